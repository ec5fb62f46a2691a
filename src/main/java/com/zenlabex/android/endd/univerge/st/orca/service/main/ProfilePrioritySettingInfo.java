/*
 * Holds an int array of priorities and passes it through a Parcel. writeIntArray records the
 * length and then the elements, and createIntArray rebuilds a new array from them; a null array is
 * written as a marker and comes back as null. clone() gives the copy its own array when the source
 * has elements.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfilePrioritySettingInfo
        implements Parcelable, Cloneable {

    public transient int[] priorityList;

    public static final Creator<ProfilePrioritySettingInfo> CREATOR
            = new Creator<ProfilePrioritySettingInfo>() {
        public ProfilePrioritySettingInfo createFromParcel(Parcel parcel) {
            return new ProfilePrioritySettingInfo().readFromParcel(parcel);
        }
        public ProfilePrioritySettingInfo[] newArray(int size) {
            return new ProfilePrioritySettingInfo[size];
        }
    };

    protected ProfilePrioritySettingInfo clone() throws CloneNotSupportedException{
        ProfilePrioritySettingInfo cloned = (ProfilePrioritySettingInfo) super.clone();
        cloned.copy(this);
        return cloned;
    }

    private void copy(ProfilePrioritySettingInfo orig) {
        // For a null or empty source, no new array is made here, so the clone keeps the reference
        // super.clone() copied. Null stays null, and an empty array is shared but holds nothing
        // that could change.
        if(orig.priorityList != null && orig.priorityList.length > 0){
            this.priorityList = new int[orig.priorityList.length];
            System.arraycopy(orig.priorityList, 0, this.priorityList, 0, orig.priorityList.length);
        }
    }

    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeIntArray(this.priorityList);
    }

    private ProfilePrioritySettingInfo readFromParcel(Parcel parcel) {
        // a fresh instance has no array yet, so the array is created from the parcel
        this.priorityList = parcel.createIntArray();
        return this;
    }
}
