/*
 * Holds a dial prefix setting: a number to add plus two string lists, target and noterget. It
 * passes them through a Parcel in the order target, addNumber, noterget. clone gives the copy its
 * own ArrayList for each non-null list, so changing a list in the clone leaves the source's list
 * as it was.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DialPrefixSettingInfo implements Parcelable, Cloneable {
    /**
     * Both lists start null, and a null list stays null through clone and through Parcel transfer;
     * it does not become an empty list.
     */
    public transient List<String> target;
    public transient String       addNumber;
    public transient List<String> noterget;

    public DialPrefixSettingInfo() {
        target = null;
        addNumber = "";
        noterget = null;
    }
    
    @Override
    protected DialPrefixSettingInfo clone() throws CloneNotSupportedException {
        DialPrefixSettingInfo cloneData = (DialPrefixSettingInfo)super.clone();
        cloneData.copy(this);
        return cloneData;
    }
    
    /**
     * A list is copied into a new ArrayList when it is not null. A null source list
     * keeps the null reference super.clone already copied.
     */
    private void copy(DialPrefixSettingInfo copyData) {
        if (copyData.target != null) {
            // A fresh ArrayList replaces the list reference that super.clone shared with the
            // source, so later edits to one list do not show in the other.
            this.target = new ArrayList<String>();
            this.target.clear();
            this.target.addAll(copyData.target);
        }
        this.addNumber = copyData.addNumber;            
        if (copyData.noterget != null) {
            this.noterget = new ArrayList<String>();
            this.noterget.clear();
            this.noterget.addAll(copyData.noterget);
        }
    }
    
    public static final Parcelable.Creator<DialPrefixSettingInfo> CREATOR = new Parcelable.Creator<DialPrefixSettingInfo>() {
        public DialPrefixSettingInfo createFromParcel(Parcel parcel) {
            return new DialPrefixSettingInfo().readFromParcel(parcel);
        }

        public DialPrefixSettingInfo[] newArray(int size) {
            return new DialPrefixSettingInfo[size];
        }
    };
    
    private DialPrefixSettingInfo readFromParcel(Parcel p){
        // The lists are null on a fresh instance, so they are created from the parcel
        target = p.createStringArrayList();
        addNumber = p.readString();
        noterget = p.createStringArrayList();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeStringList records a null list as length -1, and createStringArrayList turns that
        // back into null, so a null target or noterget survives the round trip.
        out.writeStringList(target);
        out.writeString(addNumber);
        out.writeStringList(noterget);
    }
}
