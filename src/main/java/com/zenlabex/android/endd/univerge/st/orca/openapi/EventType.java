/*
 * Names the event kinds, and passes each one through a Parcel as its ordinal int.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Kinds of events an application asks for in startSession and receives in Event.
 */
public enum EventType implements Parcelable {
    InitializeStatus,
    CallStatus,
    LoginStatus,
    DeviceStatus,
    VoiceMailStatus,
    ErrorStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<EventType> CREATOR = new Parcelable.Creator<EventType>() {
        @Override
        public EventType createFromParcel(Parcel parcel) {
            // Both sides must share the constant order, with InitializeStatus at 0 and ErrorStatus
            // at 5, so a new kind belongs at the end. Any other int throws
            // ArrayIndexOutOfBoundsException.
            return values()[parcel.readInt()];
        }
        @Override
        public EventType[] newArray(int length) {
            return new EventType[length];
        }
    };
}
