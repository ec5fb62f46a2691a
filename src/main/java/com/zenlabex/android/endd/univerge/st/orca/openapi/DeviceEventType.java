/*
 * Names the device events a DeviceStatus can report, and passes each one through a Parcel as its
 * ordinal.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which device setting a DeviceStatus event reports.
 */
public enum DeviceEventType implements Parcelable {
    None,
    UpdateMicMute,
    UpdateDeviceChange,
    UpdateBluetoothConnect,
    UpdateTestRingtone,
    UpdateTestVibrate,
    UpdateTestLamp,
    UpdateTestHoldTone;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<DeviceEventType> CREATOR = new Parcelable.Creator<DeviceEventType>() {
        @Override
        public DeviceEventType createFromParcel(Parcel parcel) {
            // Turns the ordinal back into a constant, so both sides need the same constant order,
            // with None at 0. An int outside 0 to 7 throws ArrayIndexOutOfBoundsException.
            return values()[parcel.readInt()];
        }
        @Override
        public DeviceEventType[] newArray(int length) {
            return new DeviceEventType[length];
        }
    };
}
