/*
 * Holds one push message for passing between components: type and subtype strings, a profile id, a
 * service-running flag, an optional group call part, a token and the Firebase RemoteMessage
 * itself. The constructor sets -100 as the profile id, empty strings and nulls. writeToParcel and
 * readFromParcel use the same field order. The nested objects go through the Parcel as
 * Parcelables. clone() shares them between the copies rather than cloning them.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.messaging.RemoteMessage;

/**
 * プッシュメッセージ格納用の情報
 */
public class PushMessageInfo
        implements Parcelable, Cloneable {

    /** プッシュタイプ */
    public transient String pushType;
    /** プッシュProfileID */
    public transient int pushProfileId;
    public transient String pushSubType;
    /** サービスが起動しているかどうか */
    public transient boolean isServiceRunning;
    /** グループコール情報 */
    public transient PushMessageGroupCallInfo groupCallInfo;

    public transient String token;

    public transient RemoteMessage remoteMessage;

    public static final Creator<PushMessageInfo> CREATOR
            = new Creator<PushMessageInfo>() {
        public PushMessageInfo createFromParcel(Parcel parcel) {
            return new PushMessageInfo().readFromParcel(parcel);
        }
        public PushMessageInfo[] newArray(int size) {
            return new PushMessageInfo[size];
        }
    };

    public PushMessageInfo() {
        pushType = "";
        pushProfileId = -100;
        pushSubType = "";
        isServiceRunning = false;
        groupCallInfo = null;
        token = "";
        remoteMessage = null;
    }

    protected PushMessageInfo clone() throws CloneNotSupportedException{
        PushMessageInfo cloned = (PushMessageInfo) super.clone();
        cloned.copy(this);
        return cloned;
    }

    private void copy(PushMessageInfo orig) {
        this.pushType = orig.pushType;
        this.pushProfileId = orig.pushProfileId;
        this.pushSubType = orig.pushSubType;
        this.isServiceRunning = orig.isServiceRunning;
        // groupCallInfo and remoteMessage are copied by reference, so a change made through one
        // copy's groupCallInfo shows in the other.
        this.groupCallInfo = orig.groupCallInfo;
        this.token = orig.token;
        this.remoteMessage = orig.remoteMessage;
    }

    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.pushType);
        parcel.writeInt(this.pushProfileId);
        parcel.writeString(this.pushSubType);
        // The boolean goes as 1 or 0, and readFromParcel turns only 1 back into true.
        parcel.writeInt(this.isServiceRunning ? 1 : 0);
        // writeParcelable records the object's class before its data, or a null marker, so a null
        // groupCallInfo or remoteMessage comes back as null; a flags value of 0 asks for no
        // special write behaviour.
        parcel.writeParcelable(this.groupCallInfo, 0);
        parcel.writeString(this.token);
        parcel.writeParcelable(this.remoteMessage, 0);
    }

    private PushMessageInfo readFromParcel(Parcel parcel) {
        this.pushType = parcel.readString();
        this.pushProfileId = parcel.readInt();
        this.pushSubType = parcel.readString();
        this.isServiceRunning = parcel.readInt() == 1;
        // Each nested object is read with its own class's loader so the Parcel can resolve the
        // class name it stored.
        this.groupCallInfo = parcel.readParcelable(PushMessageGroupCallInfo.class.getClassLoader());
        this.token = parcel.readString();
        this.remoteMessage = parcel.readParcelable(RemoteMessage.class.getClassLoader());

        return this;
    }

}
