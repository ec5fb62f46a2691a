/*
 * Wraps a list of CallAction values so it can travel inside a Parcel, for example as the action
 * list of CallInfo.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The call actions that the current call state allows.
 */
public class CallActionList implements Parcelable {
    public List<CallAction> mCallActionList = new ArrayList<CallAction>();

    public CallActionList() {
    }

    private CallActionList(Parcel in) {
        // Reads the count and the entries that writeTypedList wrote. A -1 count, which is written
        // for a null list, gives back null, and entries written as null come back null.
        mCallActionList = in.createTypedArrayList(CallAction.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mCallActionList);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<CallActionList> CREATOR = new Parcelable.Creator<CallActionList>() {
        @Override
        public CallActionList createFromParcel(Parcel parcel) {
            return new CallActionList(parcel);
        }
        @Override
        public CallActionList[] newArray(int length) {
            return new CallActionList[length];
        }
    };
}
