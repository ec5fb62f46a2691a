/*
 * Wraps a single int error code so it can be sent through a Parcel; the constructor reads back
 * exactly the one int that writeToParcel writes.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error code sent with an ErrorStatus event.
 */
public class ErrorStatus implements Parcelable {
    /**
     * Defaults to 0 when built with the no-argument constructor, and neither side checks its
     * range.
     */
    public int mErrorCode;

    public ErrorStatus() {
    }

    private ErrorStatus(Parcel in) {
        mErrorCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mErrorCode);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<ErrorStatus> CREATOR = new Parcelable.Creator<ErrorStatus>() {
        @Override
        public ErrorStatus createFromParcel(Parcel parcel) {
            return new ErrorStatus(parcel);
        }
        @Override
        public ErrorStatus[] newArray(int length) {
            return new ErrorStatus[length];
        }
    };
}
