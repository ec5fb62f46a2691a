/*
 * Keeps three integer display settings (notification, toast level and whether the communication
 * state display is on) and passes them through a Parcel as three ints in that order; clone makes
 * an independent instance.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class DisplaySettingInfo implements Parcelable, Cloneable {
    public transient int notification;
    public transient int toastLevel;
    public transient int enableCommunicationStateDisplay;
    
    /**
     * New instances start with notification and toastLevel at 1 and the communication state
     * display at 0.
     */
    public DisplaySettingInfo() {
        notification = 1;
        toastLevel = 1;
        enableCommunicationStateDisplay = 0;
    }
    
    @Override
    protected DisplaySettingInfo clone() throws CloneNotSupportedException {
        // All fields are ints, so the field copy made by super.clone already makes the clone
        // independent; copy writes the same values again.
        DisplaySettingInfo cloneData = (DisplaySettingInfo)super.clone();
        cloneData.copy(this);
        return cloneData;
    }
    
    private void copy(DisplaySettingInfo copyData) {
        notification = copyData.notification;
        toastLevel = copyData.toastLevel;
        enableCommunicationStateDisplay = copyData.enableCommunicationStateDisplay;
    }
    
    public static final Parcelable.Creator<DisplaySettingInfo> CREATOR = new Parcelable.Creator<DisplaySettingInfo>() {
        public DisplaySettingInfo createFromParcel(Parcel parcel) {
            return new DisplaySettingInfo().readFromParcel(parcel);
        }

        public DisplaySettingInfo[] newArray(int size) {
            return new DisplaySettingInfo[size];
        }
    };
    
    /**
     * Reads the three ints in the order writeToParcel writes them; a different order would move
     * toastLevel into notification, for example.
     */
    private DisplaySettingInfo readFromParcel(Parcel p){
        notification = p.readInt();
        toastLevel   = p.readInt();
        enableCommunicationStateDisplay = p.readInt();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(notification);
        out.writeInt(toastLevel);
        out.writeInt(enableCommunicationStateDisplay);
    }
}
