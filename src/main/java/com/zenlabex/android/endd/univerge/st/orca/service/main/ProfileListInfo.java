/*
 * Holds one profile list entry (an int id, a name, an int transceiver value and a profile id
 * string) and passes it through a Parcel. The constructor sets zero and empty-string defaults.
 * writeToParcel and readFromParcel handle the fields in the same order (int, string, int, string)
 * and must stay in step. clone() copies the four fields after Object.clone().
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileListInfo
        implements Parcelable, Cloneable {

    /**
     * The transient modifier only affects Java serialization; Parcel transport goes through
     * writeToParcel and readFromParcel.
     */
    public transient int id;
    public transient String name;
    public transient int transceiver;
    public transient String kp_profileId;


    public static final Creator<ProfileListInfo> CREATOR
            = new Creator<ProfileListInfo>() {
        public ProfileListInfo createFromParcel(Parcel parcel) {
            return new ProfileListInfo().readFromParcel(parcel);
        }
        public ProfileListInfo[] newArray(int size) {
            return new ProfileListInfo[size];
        }
    };

    public ProfileListInfo() {
        id = 0;
        name = "";
        transceiver = 0;
        kp_profileId = "";
    }

    protected ProfileListInfo clone() throws CloneNotSupportedException{
        ProfileListInfo cloned = (ProfileListInfo) super.clone();
        cloned.copy(this);
        return cloned;
    }

    private void copy(ProfileListInfo orig) {
        this.id = orig.id;
        this.name = orig.name;
        this.transceiver = orig.transceiver;
        this.kp_profileId =orig.kp_profileId;
    }

    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.transceiver);
        parcel.writeString(this.kp_profileId);
    }

    /**
     * The reads must follow the write order exactly. readString returns null for a string that was
     * written as null, even though the constructor never sets one.
     */
    private ProfileListInfo readFromParcel(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.transceiver = parcel.readInt();
        this.kp_profileId = parcel.readString();

        return this;
    }
}
