/*
 * Holds the group call details that PushMessageInfo carries in groupCallInfo, as seven strings,
 * and passes them through a Parcel. The constructor sets every field to an empty string.
 * writeToParcel and readFromParcel handle the seven strings in one fixed order. clone() copies
 * each reference, which is enough because strings are immutable.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessageGroupCallInfo
        implements Parcelable, Cloneable {

    public transient String ph_sid;
    public transient String subType;
    public transient String calr_no;
    public transient String calr_nm;
    public transient String plt_no;
    public transient String plt_nm;
    public transient String pkup_no;

    public static final Creator<PushMessageGroupCallInfo> CREATOR
            = new Creator<PushMessageGroupCallInfo>() {
        public PushMessageGroupCallInfo createFromParcel(Parcel parcel) {
            return new PushMessageGroupCallInfo().readFromParcel(parcel);
        }
        public PushMessageGroupCallInfo[] newArray(int size) {
            return new PushMessageGroupCallInfo[size];
        }
    };

    /**
     * Empty strings rather than null let callers use string methods on a fresh instance. After a
     * parcel read, a field is null only if null was written for it.
     */
    public PushMessageGroupCallInfo() {
        ph_sid = "";
        subType = "";
        calr_no = "";
        calr_nm = "";
        plt_no = "";
        plt_nm = "";
        pkup_no = "";
    }

    protected PushMessageGroupCallInfo clone() throws CloneNotSupportedException{
        PushMessageGroupCallInfo cloned = (PushMessageGroupCallInfo) super.clone();
        cloned.copy(this);
        return cloned;
    }

    private void copy(PushMessageGroupCallInfo orig) {
        this.ph_sid = orig.ph_sid;
        this.subType = orig.subType;
        this.calr_no = orig.calr_no;
        this.calr_nm = orig.calr_nm;
        this.plt_no =orig.plt_no;
        this.plt_nm =orig.plt_nm;
        this.pkup_no =orig.pkup_no;
    }

    public int describeContents() {
        return 0;
    }
    /**
     * This order is the wire format. A new field must be written and read at the same position, or
     * every later string will shift by one.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.ph_sid);
        parcel.writeString(this.subType);
        parcel.writeString(this.calr_no);
        parcel.writeString(this.calr_nm);
        parcel.writeString(this.plt_no);
        parcel.writeString(this.plt_nm);
        parcel.writeString(this.pkup_no);
    }

    private PushMessageGroupCallInfo readFromParcel(Parcel parcel) {
        this.ph_sid = parcel.readString();
        this.subType = parcel.readString();
        this.calr_no = parcel.readString();
        this.calr_nm = parcel.readString();
        this.plt_no = parcel.readString();
        this.plt_nm = parcel.readString();
        this.pkup_no = parcel.readString();

        return this;
    }
}
