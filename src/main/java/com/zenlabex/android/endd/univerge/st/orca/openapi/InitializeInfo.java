/*
 * Wraps one int state so it can cross a Parcel; the constructor reads the single int that
 * writeToParcel writes.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of the engine's initialization, sent with an InitializeStatus event.
 */
public class InitializeInfo implements Parcelable {
    /**
     * Left at 0 by the no-argument constructor. Neither side checks its range, so any int passes
     * through unchanged.
     */
    public int mState;

    public InitializeInfo() {
    }

    private InitializeInfo(Parcel in) {
        mState = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mState);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<InitializeInfo> CREATOR = new Parcelable.Creator<InitializeInfo>() {
        @Override
        public InitializeInfo createFromParcel(Parcel parcel) {
            return new InitializeInfo(parcel);
        }
        @Override
        public InitializeInfo[] newArray(int length) {
            return new InitializeInfo[length];
        }
    };
}
