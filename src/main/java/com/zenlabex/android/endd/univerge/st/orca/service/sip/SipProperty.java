/*
 * A HashMap from String keys to String values that can be passed through an Android Parcel.
 * writeToParcel stores every entry with Parcel.writeMap, and CREATOR builds a new instance on the
 * receiving side.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class SipProperty extends HashMap<String, String> implements Parcelable, Cloneable
{
	private static final long serialVersionUID = 1L;

	@Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }
    
    public static final Parcelable.Creator<SipProperty> CREATOR = new Parcelable.Creator<SipProperty>() {
        public SipProperty createFromParcel(Parcel in) {
            return new SipProperty().readFromParcel(in);
        }
        
        public SipProperty[] newArray(int size) {
            return new SipProperty[size];
        }
    };
    
    @Override
    public void writeToParcel(Parcel out, int flags) {     
        out.writeMap(this);
    }
    
    
    private SipProperty readFromParcel(Parcel in) {
    	return this;
    }
}
