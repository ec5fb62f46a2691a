/*
 * Carries a device event kind and an int state through a Parcel, nesting the DeviceEventType as a
 * Parcelable ahead of the state.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which device setting changed and its new state, sent with a DeviceStatus event.
 */
public class DeviceStatus implements Parcelable {
    /**
     * Starts as None, so a new status has a type; a null written by the other side still reads
     * back as null.
     */
    public DeviceEventType mType = DeviceEventType.None;
    public int mState;

    public DeviceStatus() {
    }

    private DeviceStatus(Parcel in) {
        // writeParcelable puts the class name before the ordinal, so this read needs the enum's
        // class loader.
        mType = in.readParcelable(DeviceEventType.class.getClassLoader());
        mState = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mType, flags);
        dest.writeInt(mState);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<DeviceStatus> CREATOR = new Parcelable.Creator<DeviceStatus>() {
        @Override
        public DeviceStatus createFromParcel(Parcel parcel) {
            return new DeviceStatus(parcel);
        }
        @Override
        public DeviceStatus[] newArray(int length) {
            return new DeviceStatus[length];
        }
    };
}
