/*
 * Carries the settings for one outgoing audio stream as a Parcelable, cloneable object: encode ID,
 * codec, payload type, RFC2833 payload type, destination IP, RTP and RTCP ports, SSRC values,
 * encryption and mute.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class SendAudioInfo implements Parcelable, Cloneable {
	/** ID */
	public transient int encodeId;
	/** コーデック */
	public transient int codec;
	/** ペイロードタイプ */
	public transient int payload;
	/** RFC2833ペイロードタイプ */
	public transient int rfc2833payloadType;
	/** 送信IP */
	public transient String sendIp;
	/** 送信RTPポート */
	public transient int sendRtpPort;
	/** 送信RTCPポート */
	public transient int sendRtcpPort;
	/** SSRC */
	public transient int ssrc;
	/** 送信SSRC */
	public transient int sendSsrc;
	/** 暗号化 */
	public transient int encryption;
	/** ミュート */
	public transient int mute;

	
	public SendAudioInfo() {
		
	}
	
	
	@Override
	protected SendAudioInfo clone() throws CloneNotSupportedException {
		
		// Object.clone copies the field values, so the clone and the original refer to the same
		// sendIp String and hold equal int fields.
		SendAudioInfo info = (SendAudioInfo)super.clone();
		info.copy(this);
		return info;
	}
	
	private void copy(SendAudioInfo info) {
		
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	private SendAudioInfo readFromParcel(Parcel in) {
		
		return this;
	}
	/**
	 * createFromParcel hands readFromParcel a fresh instance whose int fields are 0 and whose
	 * sendIp is null.
	 */
	public static final Parcelable.Creator<SendAudioInfo> CREATOR = new Parcelable.Creator<SendAudioInfo>() {
		public SendAudioInfo createFromParcel(Parcel in) {
			return new SendAudioInfo().readFromParcel(in);
		}
		
		public SendAudioInfo[] newArray(int size) {
		
			// newArray returns an array of nulls of the requested size, as Parcelable.Creator
			// requires.
			return new SendAudioInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		
		// Returning 0 flags no file descriptors or other special objects.
		return 0;
	}
	
	

	
}
