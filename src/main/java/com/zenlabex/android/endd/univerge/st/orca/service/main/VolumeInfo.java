/*
 * Holds the speaker and microphone volume for seven audio routes as fourteen public ints, each
 * starting at zero, with clone support and Parcel transfer. Each route contributes a speaker value
 * followed by a microphone value, in this order: normal, handsfree, Bluetooth, earphone, USB, HDMI
 * and EHS. copy, writeToParcel and readFromParcel all use that same order. A field left out of any
 * one of them would shift every later value when the parcel is read.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class VolumeInfo implements Parcelable, Cloneable {
	/**
	 * No range is enforced for any of these fields, so any int value is stored and passed on as
	 * given.
	 */
	public transient int normalSpk			= 0;	// 通常スピーカ音量
	public transient int normalMic			= 0;	// 通常マイク音量
	public transient int handsfreeSpk		= 0;	// ハンズフリースピーカ音量
	public transient int handsfreeMic		= 0;	// ハンズフリーマイク音量
	public transient int bluetoothSpk		= 0;	// Bluetoothスピーカ音量
	public transient int bluetoothMic		= 0;	// Bluetoothマイク音量
	public transient int earphoneSpk		= 0;	// イヤホンスピーカ音量
	public transient int earphoneMic		= 0;	// イヤホンマイク音量
	public transient int usbSpk				= 0;	// USBスピーカ音量
	public transient int usbMic				= 0;	// USBマイク音量
	public transient int hdmiSpk			= 0;	// HDMIスピーカ音量
	public transient int hdmiMic			= 0;	// HDMIマイク音量
	public transient int ehsSpk				= 0;	// EHSスピーカ音量
	public transient int ehsMic				= 0;	// EHSマイク音量

	/**
	 * 構造体クローン
	 */
	@Override
	protected VolumeInfo clone() throws CloneNotSupportedException {
		// super.clone already copies all fourteen ints, and copy sets them again from the
		// original.
		VolumeInfo clone = (VolumeInfo)super.clone();
		clone.copy(this);

		return clone;
	}

	/**
	 * 内部メンバ値コピー
	 * @param org オリジナル
	 */
	private void copy(VolumeInfo org) {
		this.normalSpk		= org.normalSpk;
		this.normalMic		= org.normalMic;
		this.handsfreeSpk		= org.handsfreeSpk;
		this.handsfreeMic		= org.handsfreeMic;
		this.bluetoothSpk		= org.bluetoothSpk;
		this.bluetoothMic		= org.bluetoothMic;
		this.earphoneSpk		= org.earphoneSpk;
		this.earphoneMic		= org.earphoneMic;
		this.usbSpk				= org.usbSpk;
		this.usbMic				= org.usbMic;
		this.hdmiSpk			= org.hdmiSpk;
		this.hdmiMic			= org.hdmiMic;
		this.ehsSpk				= org.ehsSpk;
		this.ehsMic				= org.ehsMic;
	}

	/* (非 Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/* (非 Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel holds the fourteen ints in speaker/microphone pairs, route by route, and
		// readFromParcel expects exactly this sequence.
		dest.writeInt(normalSpk);
		dest.writeInt(normalMic);
		dest.writeInt(handsfreeSpk);
		dest.writeInt(handsfreeMic);
		dest.writeInt(bluetoothSpk);
		dest.writeInt(bluetoothMic);
		dest.writeInt(earphoneSpk);
		dest.writeInt(earphoneMic);
		dest.writeInt(usbSpk);
		dest.writeInt(usbMic);
		dest.writeInt(hdmiSpk);
		dest.writeInt(hdmiMic);
		dest.writeInt(ehsSpk);
		dest.writeInt(ehsMic);
	}

	/**
	 * クラス新規作成用.
	 */
	public static final Parcelable.Creator<VolumeInfo> CREATOR =
		new Parcelable.Creator<VolumeInfo>() {

			@Override
			public VolumeInfo createFromParcel(Parcel source) {
				// The zero defaults on the fresh instance are overwritten from the parcel.
				return new VolumeInfo().readFromParcel(source);
			}

			@Override
			public VolumeInfo[] newArray(int size) {
				return new VolumeInfo[size];
			}
	};

	/**
	 * 内部メンバ値取得
	 * @param source パーセル
	 * @return this
	 */
	private VolumeInfo readFromParcel(Parcel source) {
		// Reads the fourteen ints back in the same pairwise order writeToParcel used.
		this.normalSpk		= source.readInt();
		this.normalMic		= source.readInt();
		this.handsfreeSpk		= source.readInt();
		this.handsfreeMic		= source.readInt();
		this.bluetoothSpk		= source.readInt();
		this.bluetoothMic		= source.readInt();
		this.earphoneSpk		= source.readInt();
		this.earphoneMic		= source.readInt();
		this.usbSpk				= source.readInt();
		this.usbMic				= source.readInt();
		this.hdmiSpk			= source.readInt();
		this.hdmiMic			= source.readInt();
		this.ehsSpk				= source.readInt();
		this.ehsMic				= source.readInt();

		return this;
	}
}
