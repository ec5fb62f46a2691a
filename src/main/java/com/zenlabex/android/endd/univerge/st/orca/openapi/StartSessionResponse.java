/*
 * Carries a success flag and a session string through a Parcel, with the flag encoded as an int
 * ahead of the string.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of startSession: the new session id, or a negative code as text on failure.
 */
public class StartSessionResponse implements Parcelable {
    public boolean mResult;
    public String mSession;

    public StartSessionResponse() {
    }

    private StartSessionResponse(Parcel in) {
        // Any nonzero int reads as true. The string follows and reads back as null when null was
        // written.
        mResult = in.readInt() != 0;
        mSession = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false, which the constructor turns back with a nonzero test.
        dest.writeInt(mResult ? 1 : 0);
        dest.writeString(mSession);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<StartSessionResponse> CREATOR = new Parcelable.Creator<StartSessionResponse>() {
        @Override
        public StartSessionResponse createFromParcel(Parcel parcel) {
            return new StartSessionResponse(parcel);
        }
        @Override
        public StartSessionResponse[] newArray(int length) {
            return new StartSessionResponse[length];
        }
    };
}
