/*
 * Holds four public strings and declares Parcelable and clone support without moving any of them.
 * writeToParcel writes nothing and readFromParcel returns the fresh instance unchanged, so after a
 * parcel round trip all four strings are null. clone() still carries the values over, because
 * Object.clone() copies every field before the empty copy() runs.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileJudgeInfo
        implements Parcelable, Cloneable {

    public transient String ExLineExceptionNumber;
    public transient String ExLineTargetNumber;
    public transient String TrunkExceptionNumber;
    public transient String TrunkTargetNumber;


    public static final Creator<ProfileJudgeInfo> CREATOR
            = new Creator<ProfileJudgeInfo>() {
        public ProfileJudgeInfo createFromParcel(Parcel parcel) {
            return new ProfileJudgeInfo().readFromParcel(parcel);
        }
        public ProfileJudgeInfo[] newArray(int size) {
            return new ProfileJudgeInfo[size];
        }
    };

    protected ProfileJudgeInfo clone() throws CloneNotSupportedException{
        ProfileJudgeInfo cloned = (ProfileJudgeInfo) super.clone();
        cloned.copy(this);
        return cloned;
    }

    private void copy(ProfileJudgeInfo orig) {
    }

    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel parcel, int flags) {
    }

    private ProfileJudgeInfo readFromParcel(Parcel parcel) {
        return this;
    }
}
