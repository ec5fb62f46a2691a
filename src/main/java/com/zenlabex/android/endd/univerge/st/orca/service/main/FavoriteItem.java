/*
 * Holds one favorite entry (profile, group, display position, contact id, phone number id and a
 * type) and sends it through a Parcel as int, int, int, String, String, int, with readFromParcel
 * reading in the same order.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class FavoriteItem implements Parcelable {
    public transient int profile_id;
    public transient int group_id;
    public transient int display_index;
    public transient String contact_id;
    public transient String phone_number_id;
    public transient int favorite_type;

    /**
     * The two id strings start as null, not as empty strings; Parcel's writeString and readString
     * carry a null through unchanged.
     */
    public FavoriteItem() {
        profile_id = 0;
        group_id = 0;
        display_index = 0;
        contact_id = null;
        phone_number_id = null;
        favorite_type = 0;
    }

    public static final Creator<FavoriteItem> CREATOR = new Creator<FavoriteItem>() {
        public FavoriteItem createFromParcel(Parcel parcel) {
            return new FavoriteItem().readFromParcel(parcel);
        }

        public FavoriteItem[] newArray(int size) {
            return new FavoriteItem[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel writes them; reordering either side would shift
     * values into the wrong fields.
     */
    private FavoriteItem readFromParcel(Parcel p) {
        profile_id = p.readInt();
        group_id = p.readInt();
        display_index = p.readInt();
        contact_id = p.readString();
        phone_number_id = p.readString();
        favorite_type = p.readInt();
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(profile_id);
        dest.writeInt(group_id);
        dest.writeInt(display_index);
        dest.writeString(contact_id);
        dest.writeString(phone_number_id);
        dest.writeInt(favorite_type);
    }
}
