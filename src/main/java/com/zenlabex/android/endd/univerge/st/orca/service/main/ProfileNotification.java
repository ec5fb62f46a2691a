/*
 * Holds five public int values and declares Parcelable and clone support without moving any of
 * them. With no constructor, a new instance holds zeros. writeToParcel writes nothing and
 * readFromParcel keeps the fresh instance, so every value is 0 after a parcel round trip. clone()
 * keeps the values only through Object.clone().
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileNotification
        implements Parcelable, Cloneable {

    public transient int Incoming;
    public transient int Absence;
    public transient int IM;
    public transient int IMContext;
    public transient int BackGround;

    public static final Creator<ProfileNotification> CREATOR
            = new Creator<ProfileNotification>() {
        public ProfileNotification createFromParcel(Parcel parcel) {
            return new ProfileNotification().readFromParcel(parcel);
        }
        public ProfileNotification[] newArray(int size) {
            return new ProfileNotification[size];
        }
    };

    protected ProfileNotification clone() throws CloneNotSupportedException{
        ProfileNotification cloned = (ProfileNotification) super.clone();
        cloned.copy(this);
        return cloned;
    }

    private void copy(ProfileNotification orig) {
    }

    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel parcel, int flags) {
    }

    private ProfileNotification readFromParcel(Parcel parcel) {
        return this;
    }
}
