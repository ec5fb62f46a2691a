/*
 * Holds the feature flags decoded from an activation key, each stored as an int that the logs
 * treat as enabled when it equals 1, and passes them across processes as a Parcelable.
 * setUseFunction decrypts key into key16 through ActivationManager and reads single digits from a
 * binary function string at fixed positions. It then derives usePush and useAdsettings from other
 * flags. copy, readFromParcel and writeToParcel each handle the same seventeen fields in the same
 * order, so a new field must be added to all three. Gson's default settings skip transient fields,
 * and every field here is transient.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

/**
 * アクティベーション情報保持
 */
public class ActivationInfo implements Parcelable, Cloneable {
    public transient String key = "";                    // 登録されているアクティベーションキー
    public transient String key16 = "";                  // アクティベーションキーを復号した16進数文字列
    /**
     * Filled from the digits at indexes 4, 5 and 6 of the function string; reservation2 also gates
     * useAdsettings.
     */
    public transient int reservation1 = 0;
    public transient int reservation2 = 0;
    public transient int reservation3 = 0;
    public transient int useOPUS = 0;
    public transient int useVideo = 0;
    public transient int useDECT = 0;
    public transient int usePHS = 0;
    public transient int useSIP = 0;
    public transient int useIM = 0;
    public transient int useNC = 0;
    public transient int use3C = 0;
    public transient int useSIPaNET = 0;
    public transient int usePush = 0;
    public transient int useAdsettings = 0;
    public transient int useAspireUA = 0;

    @Override
    protected ActivationInfo clone() throws CloneNotSupportedException {
        ActivationInfo archiveInfo = null;
        // super.clone already copies every field; copy then assigns the same seventeen fields
        // again from this. The key strings are shared between the two objects, not duplicated.
        archiveInfo = (ActivationInfo)super.clone();
        archiveInfo.copy(this);
        return archiveInfo;
    }

    private void copy(ActivationInfo value){
        this.key = value.key;
        this.key16 = value.key16;
        this.reservation1 = value.reservation1;
        this.reservation2 = value.reservation2;
        this.reservation3 = value.reservation3;
        this.useOPUS = value.useOPUS;
        this.useVideo = value.useVideo;
        this.useDECT = value.useDECT;
        this.usePHS = value.usePHS;
        this.useSIP = value.useSIP;
        this.useIM = value.useIM;
        this.useNC = value.useNC;
        this.use3C = value.use3C;
        this.useSIPaNET = value.useSIPaNET;
        this.usePush = value.usePush;
        this.useAdsettings = value.useAdsettings;
        this.useAspireUA = value.useAspireUA;
    }

    /**
     * Must read in exactly the order writeToParcel writes, two strings followed by fifteen ints,
     * or every later value shifts. It returns this so CREATOR can build and fill an object in one
     * expression.
     */
    private ActivationInfo readFromParcel(Parcel in) {
        this.key = in.readString();
        this.key16 = in.readString();
        this.reservation1 = in.readInt();
        this.reservation2 = in.readInt();
        this.reservation3 = in.readInt();
        this.useOPUS = in.readInt();
        this.useVideo = in.readInt();
        this.useDECT = in.readInt();
        this.usePHS = in.readInt();
        this.useSIP = in.readInt();
        this.useIM = in.readInt();
        this.useNC = in.readInt();
        this.use3C = in.readInt();
        this.useSIPaNET = in.readInt();
        this.usePush = in.readInt();
        this.useAdsettings = in.readInt();
        this.useAspireUA = in.readInt();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.key16);
        dest.writeInt(this.reservation1);
        dest.writeInt(this.reservation2);
        dest.writeInt(this.reservation3);
        dest.writeInt(this.useOPUS);
        dest.writeInt(this.useVideo);
        dest.writeInt(this.useDECT);
        dest.writeInt(this.usePHS);
        dest.writeInt(this.useSIP);
        dest.writeInt(this.useIM);
        dest.writeInt(this.useNC);
        dest.writeInt(this.use3C);
        dest.writeInt(this.useSIPaNET);
        dest.writeInt(this.usePush);
        dest.writeInt(this.useAdsettings);
        dest.writeInt(this.useAspireUA);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; each rebuild starts
     * from a fresh default object and then overwrites all seventeen fields.
     */
    public static final Creator<ActivationInfo> CREATOR = new Creator<ActivationInfo>() {
        @Override
        public ActivationInfo createFromParcel(Parcel source) {
            return new ActivationInfo().readFromParcel(source);
        }

        @Override
        public ActivationInfo[] newArray(int size) {
            return new ActivationInfo[size];
        }
    };

    /**
     * 機能設定
     *
     * @param funtion 機能ビット
     */
    public void setUseFunction(String funtion) {
        // key16 is derived from the current key, so key must be set before this call; a null or
        // empty key gives ACTIVATION_INVALID, which matches neither override value below.
        ActivationManager activationManager = new ActivationManager();
        key16 = activationManager.getActivationInfo16(key);
        // funtion is expected to be the 28-digit 0/1 string from
        // ActivationManager.getActivationInfo. substring(i, i+1) reads the digit at zero-based
        // index i, so a shorter string throws StringIndexOutOfBoundsException and a non-digit
        // throws NumberFormatException, both to the caller. For example, passing
        // ACTIVATION_INVALID fails here at its fifth character.
        reservation1 = Integer.parseInt(funtion.substring(4, 5));  // 予約1(4bit目)
        reservation2 = Integer.parseInt(funtion.substring(5, 6));  // 予約2(5bit目)
        reservation3 = Integer.parseInt(funtion.substring(6, 7));  // 予約3(6bit目)
        useOPUS = Integer.parseInt(funtion.substring(18, 19));
        useVideo = Integer.parseInt(funtion.substring(19, 20));
        useDECT = Integer.parseInt(funtion.substring(21, 22));
        usePHS = Integer.parseInt(funtion.substring(26, 27));
        useSIP = Integer.parseInt(funtion.substring(27, 28));
        useIM = Integer.parseInt(funtion.substring(15, 16));
        useNC = Integer.parseInt(funtion.substring(16, 17));
        useSIPaNET = Integer.parseInt(funtion.substring(22, 23));
        use3C = Integer.parseInt(funtion.substring(23, 24));

        // Push is on only when DECT, PHS and IM are all 0; for example, useDECT=0, usePHS=0 and
        // useIM=1 give usePush=0.
        if( useDECT == 0 && usePHS == 0 && useIM == 0 ) {
            usePush = 1;
        } else {
            usePush = 0;
        }

        // AdSettings needs both SIP and reservation2 to be nonzero; SIP=1 with reservation2=0
        // gives 0.
        if( useSIP != 0 && reservation2 != 0 ) {
            useAdsettings = 1;
        } else {
            useAdsettings = 0;
        }

        // AspireUA is read before the override check, so that check can reset both it and usePush.
        useAspireUA = Integer.parseInt(funtion.substring(20, 21));
        // When the decrypted key text equals either fixed string, AspireUA is forced off and Push
        // forced on, whatever the bits above said.
        if(key16.equals("FFFFFFF") || key16.equals("0FFFFFF")){
            useAspireUA = 0;
            usePush    = 1;
        }

        iMeRuLogger logger = iMeRuLogger.getLogger("MainController_Setting");
        logger.logTrace("###################################################");
        // Prints Enable only for a value of exactly 1; any other value shows Disable.
        logger.logTrace("reservation1 [" + ((1 == reservation1) ? "Enable" : "Disable") + "]");
        logger.logTrace("reservation2 [" + ((1 == reservation2) ? "Enable" : "Disable") + "]");
        logger.logTrace("reservation3 [" + ((1 == reservation3) ? "Enable" : "Disable") + "]");
        logger.logTrace("OPUS         [" + ((1 == useOPUS) ? "Enable" : "Disable") + "]");
        logger.logTrace("Video        [" + ((1 == useVideo) ? "Enable" : "Disable") + "]");
        logger.logTrace("DECT         [" + ((1 == useDECT) ? "Enable" : "Disable") + "]");
        logger.logTrace("PHS          [" + ((1 == usePHS) ? "Enable" : "Disable") + "]");
        logger.logTrace("SIP          [" + ((1 == useSIP) ? "Enable" : "Disable") + "]");
        logger.logTrace("IM           [" + ((1 == useIM) ? "Enable" : "Disable") + "]");
        logger.logTrace("NC           [" + ((1 == useNC) ? "Enable" : "Disable") + "]");
        logger.logTrace("3C           [" + ((1 == use3C) ? "Enable" : "Disable") + "]");
        logger.logTrace("SIP@Net      [" + ((1 == useSIPaNET) ? "Enable" : "Disable") + "]");
        logger.logTrace("Push         [" + ((1 == usePush) ? "Enable" : "Disable") + "]");
        logger.logTrace("AdSettings   [" + ((1 == useAdsettings) ? "Enable" : "Disable") + "]");
        logger.logTrace("AspireUA     [" + ((1 == useAspireUA) ? "Enable" : "Disable") + "]");
    }
}
