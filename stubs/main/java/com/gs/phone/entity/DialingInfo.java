// Stand-in for the desk-phone vendor SDK (com.gs), which is not published: only the members the
// app calls, keeping their state in this process so the app runs off the device.
package com.gs.phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One number the desk phone's dialer hands over with its dial intent.
 */
public class DialingInfo implements Parcelable {

    private String originNumber;

    public DialingInfo(String originNumber) {
        this.originNumber = originNumber;
    }

    public String getOriginNumber() {
        return originNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originNumber);
    }

    public static final Parcelable.Creator<DialingInfo> CREATOR = new Parcelable.Creator<DialingInfo>() {
        @Override
        public DialingInfo createFromParcel(Parcel in) {
            return new DialingInfo(in.readString());
        }

        @Override
        public DialingInfo[] newArray(int size) {
            return new DialingInfo[size];
        }
    };
}
