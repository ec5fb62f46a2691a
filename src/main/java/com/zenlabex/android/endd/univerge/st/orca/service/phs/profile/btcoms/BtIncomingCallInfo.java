/*
 * Holds the details of an incoming call and carries them between Android components as a
 * Parcelable. Strings start empty and ints start at 0. writeToParcel and readFromParcel must keep
 * the same field order (number, subAddress, pi, cs, display, signal), because a Parcel is read
 * back by position.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 着信来時電話仕様
 */
public class BtIncomingCallInfo implements Parcelable{
    public String  number;        // 発番号
    public String  subAddress;    // サブアドレス
    public int     pi;            // パケットモード識別情報
    public int     cs;            // 端末情報
    public String  display;       // 表示文字列
    public int     signal;        // 無線品質

    public BtIncomingCallInfo() {
       /*! 発番号 */
       number = "";
       /*! サブアドレス */
       subAddress = "";
       /*! パケットモード識別情報 */
       pi = 0x00;
       /*! 端末情報 */
       cs = 0x00;
       /*! 表示文字列 */
       display = "";
       /*! 無線品質 */
       signal = 0x00;
    }
    
    /**
     * Unparcels by filling a freshly constructed instance, so every constructor default is
     * overwritten by the parcelled fields.
     */
    public static final Parcelable.Creator<BtIncomingCallInfo> CREATOR = new Parcelable.Creator<BtIncomingCallInfo>() {
        public BtIncomingCallInfo createFromParcel(Parcel in) {
            return new BtIncomingCallInfo().readFromParcel(in);
        }

        public BtIncomingCallInfo[] newArray(int size) {
            return new BtIncomingCallInfo[size];
        }
    };
    
    /**
     * Copies field by field; the String fields end up referring to the same objects as in src.
     */
    private void copy(BtIncomingCallInfo src) {
        number = src.number;
        subAddress = src.subAddress;
        pi = src.pi;
        cs = src.cs;
        display = src.display;
        signal = src.signal;
    }
    
    private BtIncomingCallInfo readFromParcel(Parcel in) {
        number = in.readString();
        subAddress = in.readString();
        pi = in.readInt();
        cs = in.readInt();
        display = in.readString();
        signal = in.readInt();
        return this;
    }
    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(subAddress);
        dest.writeInt(pi);
        dest.writeInt(cs);
        dest.writeString(display);
        dest.writeInt(signal);
        
    }
}
