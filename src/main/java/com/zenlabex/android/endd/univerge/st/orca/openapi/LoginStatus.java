/*
 * Carries a login state, an active profile id and the profile name through a Parcel, as two ints
 * followed by a string.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Login state and the active profile, sent with a LoginStatus event.
 */
public class LoginStatus implements Parcelable {
    public int mLoginStatus;
    public int mActiveProfileId;
    public String mActiveProfileName;

    public LoginStatus() {
    }

    private LoginStatus(Parcel in) {
        // Both ints are read before the string, as they were written. Swapping the two int fields
        // on one side alone would raise no error but would exchange the state and the profile id.
        mLoginStatus = in.readInt();
        mActiveProfileId = in.readInt();
        mActiveProfileName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLoginStatus);
        dest.writeInt(mActiveProfileId);
        dest.writeString(mActiveProfileName);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<LoginStatus> CREATOR = new Parcelable.Creator<LoginStatus>() {
        @Override
        public LoginStatus createFromParcel(Parcel parcel) {
            return new LoginStatus(parcel);
        }
        @Override
        public LoginStatus[] newArray(int length) {
            return new LoginStatus[length];
        }
    };
}
