/*
 * Holds a group's id and name, passes them through a Parcel as an int followed by a String, and
 * makes independent copies through clone.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupList implements Parcelable, Cloneable {
    public transient int id;
    public transient String name;
    
    /**
     * A new group has id 0 and an empty, not null, name.
     */
    public GroupList() {
        id = 0;
        name = "";
    }
    
    @Override
    protected GroupList clone() throws CloneNotSupportedException {
        // super.clone already copies both fields, and copy sets the same values again; since
        // String is immutable, the clone and the source cannot change each other.
        GroupList cloneData = (GroupList)super.clone();
        cloneData.copy(this);
        return cloneData;
    }
    
    private void copy(GroupList copyData){
        id   = copyData.id;
        name = copyData.name;
    }
    
    public static final Parcelable.Creator<GroupList> CREATOR = new Parcelable.Creator<GroupList>() {
        public GroupList createFromParcel(Parcel parcel) {
            return new GroupList().readFromParcel(parcel);
        }
        
        public GroupList[] newArray(int size) {
            return new GroupList[size];
        }
    };
    
    /**
     * Reads id and then name, matching the order writeToParcel writes them.
     */
    private GroupList readFromParcel(Parcel p){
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
