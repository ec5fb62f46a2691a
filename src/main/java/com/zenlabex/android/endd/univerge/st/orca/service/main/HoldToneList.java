/*
 * Holds a hold tone entry's id and name, passes them through a Parcel as an int followed by a
 * String, and gives independent copies through clone.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class HoldToneList implements Parcelable, Cloneable {
    public transient int id;
    public transient String name;
    
    /**
     * Defaults are id 0 and an empty name rather than null.
     */
    public HoldToneList() {
        id = 0;
        name = "";
    }
    
    @Override
    protected HoldToneList clone() throws CloneNotSupportedException {
        // Both fields are already copied by super.clone; copy assigns them again, and because the
        // name String is immutable, the clone and source stay independent.
        HoldToneList cloneData = (HoldToneList)super.clone();
        cloneData.copy(this);
        return cloneData;
    }
    
    private void copy(HoldToneList copyData){
        id   = copyData.id;
        name = copyData.name;
    }
    
    public static final Parcelable.Creator<HoldToneList> CREATOR = new Parcelable.Creator<HoldToneList>() {
        public HoldToneList createFromParcel(Parcel parcel) {
            return new HoldToneList().readFromParcel(parcel);
        }
        
        public HoldToneList[] newArray(int size) {
            return new HoldToneList[size];
        }
    };
    
    /**
     * Must read id before name, the order writeToParcel writes them; reversing the order would
     * read the int and string data into the wrong fields.
     */
    private HoldToneList readFromParcel(Parcel p){
        id   = p.readInt();
        name = p.readString();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
    }
}
