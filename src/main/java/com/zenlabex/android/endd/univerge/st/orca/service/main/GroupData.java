/*
 * Pairs an int group id with a long contact id and moves both through a Parcel.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One contact of a favorite group: the group id and the phonebook contact id.
 */
public class GroupData implements Parcelable {
    public int id;
    public long telId;

    public GroupData() {
    }

    private GroupData(Parcel in) {
        // The int must be read before the long, in writeToParcel's order; reading them the other
        // way round would misplace four bytes and corrupt both values.
        id = in.readInt();
        telId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(telId);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<GroupData> CREATOR = new Parcelable.Creator<GroupData>() {
        @Override
        public GroupData createFromParcel(Parcel parcel) {
            return new GroupData(parcel);
        }
        @Override
        public GroupData[] newArray(int length) {
            return new GroupData[length];
        }
    };
}
