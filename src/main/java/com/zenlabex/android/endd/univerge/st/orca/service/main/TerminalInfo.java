/*
 * Carries a terminal's identifying strings and two reimport flags through Parcel: writeToParcel
 * emits four strings then two ints, and readFromParcel, called by CREATOR on a fresh instance,
 * reads them back in that order. clone returns a shallow copy through super.clone and copy.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class TerminalInfo implements Parcelable, Cloneable{
	transient public String terminalId = "";
	transient public String modelNo = "";
	transient public String androidVersion = "";
	transient public String bildNo = "";
	transient public int imrReimportFlag = 0; // IMR再取り込み要求フラグ(0:再取り込み要求しない、1:再取り込み要求する)
	transient public int dialPlanReimportFlag = 0;// DialPlan再取り込み要求フラグ(0:再取り込み要求しない、1:再取り込み要求する)
	/**
	 * Must mirror writeToParcel's order, terminalId, modelNo, androidVersion, bildNo, then the two
	 * flags; it returns this so CREATOR can fill a new instance in one expression.
	 */
	private TerminalInfo readFromParcel(Parcel in) {
		terminalId = in.readString();
		modelNo = in.readString();
		androidVersion = in.readString();
		bildNo = in.readString();
		imrReimportFlag = in.readInt();
		dialPlanReimportFlag = in.readInt();
		return this;
	}
	// Parcelable 実装
    @Override
    public void writeToParcel(Parcel out, int flags) {
    	out.writeString(terminalId);
    	out.writeString(modelNo);
    	out.writeString(androidVersion);
    	out.writeString(bildNo);
    	// The flags travel as plain ints, so values other than 0 and 1 pass through unchanged.
    	out.writeInt(imrReimportFlag);
    	out.writeInt(dialPlanReimportFlag);
    }
    @Override
    public int describeContents() {
    	return 0;
    }
	public static final Parcelable.Creator<TerminalInfo> CREATOR = new Parcelable.Creator<TerminalInfo>() {
    	@Override
    	public TerminalInfo createFromParcel(Parcel in) {
    		return new TerminalInfo().readFromParcel(in);
    	}
    	@Override
    	public TerminalInfo[] newArray(int size) {
    		return new TerminalInfo[size];
    	}
    };
    // 浅いコピー
    @Override
    protected TerminalInfo clone() throws CloneNotSupportedException{
    	TerminalInfo obj = (TerminalInfo)super.clone();
    	obj.copy(this);
    	return obj;
    }
    private void  copy( TerminalInfo copyFrom) {
    	this.terminalId = copyFrom.terminalId;
    	this.modelNo = copyFrom.modelNo;
    	this.androidVersion = copyFrom.androidVersion;
    	this.bildNo = copyFrom.bildNo;
    	this.imrReimportFlag = copyFrom.imrReimportFlag;
    	this.dialPlanReimportFlag = copyFrom.dialPlanReimportFlag;
	}
}
