/*
 * Carries two strings, a version and an API level, through a Parcel in a fixed order.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of getVersion: the engine version and the latest API level.
 */
public class GetVersionResponse implements Parcelable {
    /**
     * Both fields stay null until set, and writeString passes null through, so a reader gets null,
     * not an empty string, when nothing was filled in.
     */
    public String mVersion;
    public String mAPILevel;

    public GetVersionResponse() {
    }

    private GetVersionResponse(Parcel in) {
        // The version is read first because writeToParcel writes it first; swapping the order on
        // either side swaps the two values.
        mVersion = in.readString();
        mAPILevel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVersion);
        dest.writeString(mAPILevel);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<GetVersionResponse> CREATOR = new Parcelable.Creator<GetVersionResponse>() {
        @Override
        public GetVersionResponse createFromParcel(Parcel parcel) {
            return new GetVersionResponse(parcel);
        }
        @Override
        public GetVersionResponse[] newArray(int length) {
            return new GetVersionResponse[length];
        }
    };
}
