/*
 * Carries one call's state across a Parcel: the constructor and writeToParcel move the nine fields
 * in the same fixed order, nesting CallParty and CallActionList as their own Parcelables.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of the call, sent with a CallStatus event.
 */
public class CallInfo implements Parcelable {
    public int mCallState;
    public CallParty mCallPartyInfo = new CallParty();
    public long mCallConnectTimestamp;
    public long mCallStateTimestamp;
    public CallActionList mCallActionList = new CallActionList();
    public String mRingerInfo;
    public int mErrorCode;
    public int mDrop;
    public int mStatusCode;

    public CallInfo() {
    }

    /**
     * Each read must follow writeToParcel's write order field by field; moving or adding a field
     * on one side only shifts every later read onto the wrong bytes.
     */
    private CallInfo(Parcel in) {
        mCallState = in.readInt();
        // readParcelable reads the class name that writeParcelable put first and loads it with
        // this loader. A null nested object written on the other side comes back null, replacing
        // the default instance.
        mCallPartyInfo = in.readParcelable(CallParty.class.getClassLoader());
        mCallConnectTimestamp = in.readLong();
        mCallStateTimestamp = in.readLong();
        mCallActionList = in.readParcelable(CallActionList.class.getClassLoader());
        mRingerInfo = in.readString();
        mErrorCode = in.readInt();
        mDrop = in.readInt();
        mStatusCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCallState);
        dest.writeParcelable(mCallPartyInfo, flags);
        dest.writeLong(mCallConnectTimestamp);
        dest.writeLong(mCallStateTimestamp);
        dest.writeParcelable(mCallActionList, flags);
        dest.writeString(mRingerInfo);
        dest.writeInt(mErrorCode);
        dest.writeInt(mDrop);
        dest.writeInt(mStatusCode);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<CallInfo> CREATOR = new Parcelable.Creator<CallInfo>() {
        @Override
        public CallInfo createFromParcel(Parcel parcel) {
            return new CallInfo(parcel);
        }
        @Override
        public CallInfo[] newArray(int length) {
            return new CallInfo[length];
        }
    };
}
