/*
 * Holds an int id and a name string that can be cloned or passed through a Parcel, where CREATOR
 * rebuilds an instance via readFromParcel, reading id then name in the order writeToParcel wrote
 * them.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomingLampList implements Parcelable, Cloneable {
    public transient int id = 0;
    public transient String name = "";

    public IncomingLampList() {
    }

    @Override
    protected IncomingLampList clone() throws CloneNotSupportedException {
        IncomingLampList obj = null;
        obj = (IncomingLampList) super.clone();
        obj.copy(this);
        return obj;

    }

    private void copy(IncomingLampList obj) {
        id = obj.id;
        // Strings are immutable, so sharing the reference gives an independent copy.
        name = obj.name;
    }

    public static final Parcelable.Creator<IncomingLampList> CREATOR = new Parcelable.Creator<IncomingLampList>() {
        @Override
        public IncomingLampList createFromParcel(Parcel in) {
            return new IncomingLampList().readFromParcel(in);
        }

        @Override
        public IncomingLampList[] newArray(int size) {
            return new IncomingLampList[size];
        }
    };

    private IncomingLampList readFromParcel(Parcel in){
        id = in.readInt();
        // Returns null if a null name was written, replacing the empty-string default.
        name = in.readString();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
