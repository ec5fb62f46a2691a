/*
 * Holds an RTP and RTCP port pair as a Parcelable, cloneable value.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class PortInfo implements Parcelable, Cloneable {
	
	/** RTPポート */
	public transient int rtp;
	/** RTCPポート */
	public transient int rtcp;
	
	public PortInfo() {
		
	}
	
	
	@Override
	protected PortInfo clone() throws CloneNotSupportedException {
		
		// Object.clone copies both int fields into the new instance, so the clone carries the same
		// rtp and rtcp values.
		PortInfo info = (PortInfo)super.clone();
		info.copy(this);
		return info;
	}
	
	private void copy(PortInfo info) {
		
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	private PortInfo readFromParcel(Parcel in) {
		
		return this;
	}
	/**
	 * Android looks up this static CREATOR to rebuild instances from a Parcel, starting each time
	 * from a fresh default instance.
	 */
	public static final Parcelable.Creator<PortInfo> CREATOR = new Parcelable.Creator<PortInfo>() {
		public PortInfo createFromParcel(Parcel in) {
			return new PortInfo().readFromParcel(in);
		}
		
		public PortInfo[] newArray(int size) {
		
			return new PortInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		
		// Returning 0 flags no special contents such as file descriptors.
		return 0;
	}
	
	

	
}
