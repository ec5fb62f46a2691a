/*
 * Wraps a single int flag as a Parcelable so it can cross process boundaries: writeToParcel writes
 * it, and CREATOR's fresh instance reads it back through readFromParcel. clone returns a copy made
 * by super.clone and then copy.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class TerminalPushSettingInfo implements Parcelable, Cloneable{
	transient public int allowUserContactRewrite = 0; //端末単位でプッシュするアドレス帳の利用ユーザへのアドレス帳書き換え許可フラグ(0:許可しない、1:許可する)
	/**
	 * Reads the one int writeToParcel wrote; any value, not only 0 or 1, is kept as is.
	 */
	private TerminalPushSettingInfo readFromParcel(Parcel in) {
		allowUserContactRewrite = in.readInt();
		return this;
	}
	// Parcelable 実装
    @Override
    public void writeToParcel(Parcel out, int flags) {
    	out.writeInt(allowUserContactRewrite);
    }
    @Override
    public int describeContents() {
    	return 0;
    }
	public static final Parcelable.Creator<TerminalPushSettingInfo> CREATOR = new Parcelable.Creator<TerminalPushSettingInfo>() {
    	@Override
    	public TerminalPushSettingInfo createFromParcel(Parcel in) {
    		return new TerminalPushSettingInfo().readFromParcel(in);
    	}
    	@Override
    	public TerminalPushSettingInfo[] newArray(int size) {
    		return new TerminalPushSettingInfo[size];
    	}
    };
    // 浅いコピー
    @Override
    protected TerminalPushSettingInfo clone() throws CloneNotSupportedException{
    	TerminalPushSettingInfo obj = (TerminalPushSettingInfo)super.clone();
    	obj.copy(this);
    	return obj;
    }
    private void  copy( TerminalPushSettingInfo copyFrom) {
    	this.allowUserContactRewrite = copyFrom.allowUserContactRewrite;
	}
}
