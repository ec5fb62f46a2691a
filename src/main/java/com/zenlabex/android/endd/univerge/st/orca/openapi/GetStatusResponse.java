/*
 * Holds a success flag and a list of Event objects and moves both through a Parcel, the flag first
 * as an int, then the typed list.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of getStatus: one event per requested event type.
 */
public class GetStatusResponse implements Parcelable {
    public boolean mResult;
    public List<Event> mEventList = new ArrayList<Event>();

    public GetStatusResponse() {
    }

    private GetStatusResponse(Parcel in) {
        // Any nonzero int reads as true, matching the 1 or 0 that writeToParcel writes.
        mResult = in.readInt() != 0;
        // Reads the count and the Events written by writeTypedList. A list written as null comes
        // back null instead of the empty default.
        mEventList = in.createTypedArrayList(Event.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mResult ? 1 : 0);
        dest.writeTypedList(mEventList);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<GetStatusResponse> CREATOR = new Parcelable.Creator<GetStatusResponse>() {
        @Override
        public GetStatusResponse createFromParcel(Parcel parcel) {
            return new GetStatusResponse(parcel);
        }
        @Override
        public GetStatusResponse[] newArray(int length) {
            return new GetStatusResponse[length];
        }
    };
}
