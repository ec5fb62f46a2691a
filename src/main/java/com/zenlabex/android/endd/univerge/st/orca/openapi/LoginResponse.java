/*
 * Carries a success flag and an int error code through a Parcel, with the flag encoded as 1 or 0
 * ahead of the code.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of login: mErrorCode tells why a login was refused.
 */
public class LoginResponse implements Parcelable {
    public boolean mResult;
    public int mErrorCode;

    public LoginResponse() {
    }

    private LoginResponse(Parcel in) {
        // Any nonzero int reads as true, and the flag must be read before the error code, in the
        // order writeToParcel writes them.
        mResult = in.readInt() != 0;
        mErrorCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mResult ? 1 : 0);
        dest.writeInt(mErrorCode);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<LoginResponse> CREATOR = new Parcelable.Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel parcel) {
            return new LoginResponse(parcel);
        }
        @Override
        public LoginResponse[] newArray(int length) {
            return new LoginResponse[length];
        }
    };
}
