/*
 * Describes a received video stream as a Parcelable, cloneable value object: its session ID, codec
 * type, profile, level and frame width and height.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class RecvVideoInfo implements Parcelable, Cloneable {
	/** ID */
	public transient int sessionId;
	/** 映像コーデック種別 */
	public transient int codecType;
	/** プロファイル */
	public transient int profile;
	/** レベル */
	public transient int level;
	/** 映像サイズ X */
	public transient int width;
	/** 映像サイズ Y */
	public transient int height;
	 
	
	public RecvVideoInfo() {
		
	}
	
	
	@Override
	protected RecvVideoInfo clone() throws CloneNotSupportedException {
		
		// Object.clone copies all six int fields, so the clone matches the original field for
		// field.
		RecvVideoInfo info = (RecvVideoInfo)super.clone();
		info.copy(this);
		return info;
	}
	
	private void copy(RecvVideoInfo info) {
		
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	private RecvVideoInfo readFromParcel(Parcel in) {
		
		return this;
	}
	/**
	 * Parcel rebuilding passes a new default instance, whose fields all start at 0, to
	 * readFromParcel and returns that instance.
	 */
	public static final Parcelable.Creator<RecvVideoInfo> CREATOR = new Parcelable.Creator<RecvVideoInfo>() {
		public RecvVideoInfo createFromParcel(Parcel in) {
			return new RecvVideoInfo().readFromParcel(in);
		}
		
		public RecvVideoInfo[] newArray(int size) {
		
			// newArray returns an array of nulls of the requested size, as Parcelable.Creator
			// requires.
			return new RecvVideoInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		
		// Returning 0 flags no file descriptors or other special objects.
		return 0;
	}
	
	

	
}
