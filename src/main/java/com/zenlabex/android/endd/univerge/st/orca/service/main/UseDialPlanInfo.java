/*
 * Carries the dial plan id and plan type as a Parcelable pair: writeToParcel writes planId then
 * type, and readFromParcel, run by CREATOR on a new instance, reads them in that order. clone
 * gives a field-for-field copy.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class UseDialPlanInfo implements Parcelable, Cloneable{
	transient public int planId = 0; // 使用するダイヤルプランID
	transient public int type = 1; // 使用するプランの種別(1:ダイヤルプラン)
	/**
	 * Swapping these two reads would put the type into planId; a default instance starts at plan
	 * 0, type 1.
	 */
	private UseDialPlanInfo readFromParcel(Parcel in) {
		planId = in.readInt();
		type = in.readInt();
		return this;
	}
	// Parcelable 実装
    @Override
    public void writeToParcel(Parcel out, int flags) {
    	out.writeInt(planId);
    	out.writeInt(type);
    }
    @Override
    public int describeContents() {
    	return 0;
    }
	public static final Parcelable.Creator<UseDialPlanInfo> CREATOR = new Parcelable.Creator<UseDialPlanInfo>() {
    	@Override
    	public UseDialPlanInfo createFromParcel(Parcel in) {
    		return new UseDialPlanInfo().readFromParcel(in);
    	}
    	@Override
    	public UseDialPlanInfo[] newArray(int size) {
    		return new UseDialPlanInfo[size];
    	}
    };
    // 浅いコピー
    @Override
    protected UseDialPlanInfo clone() throws CloneNotSupportedException{
    	UseDialPlanInfo obj = (UseDialPlanInfo)super.clone();
    	obj.copy(this);
    	return obj;
    }
    private void  copy( UseDialPlanInfo copyFrom) {
    	this.planId = copyFrom.planId;
    	this.type = copyFrom.type;
	}
}
