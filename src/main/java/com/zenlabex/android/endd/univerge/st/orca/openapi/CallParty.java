/*
 * Carries a call party's name and number as two strings through a Parcel, read back in the order
 * they were written.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Name and number of the other party of the call.
 */
public class CallParty implements Parcelable {
    public String mName;
    public String mNumber;

    public CallParty() {
    }

    private CallParty(Parcel in) {
        // The name must be read before the number to match writeToParcel, and a null string
        // written there reads back as null rather than empty.
        mName = in.readString();
        mNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mNumber);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<CallParty> CREATOR = new Parcelable.Creator<CallParty>() {
        @Override
        public CallParty createFromParcel(Parcel parcel) {
            return new CallParty(parcel);
        }
        @Override
        public CallParty[] newArray(int length) {
            return new CallParty[length];
        }
    };
}
