/*
 * Carries thirty per-route and per-tone volume levels, all floats, between components as a Parcel
 * and as independent copies via clone. writeToParcel and readFromParcel move the fields in one
 * fixed order with no names or count, so the two must change together. CREATOR constructs an empty
 * instance and lets readFromParcel fill it. No field has an initializer, so a directly constructed
 * instance reads 0.0 for every level until it is set.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * システム音量内部データクラス
 * システム音量保持
 */

public class SystemVolumeCollection implements Parcelable, Cloneable {
	/**
	 * super.clone copies all thirty floats, and copy(this) then assigns them again from this
	 * object. Since no field is a reference, the clone shares no state with the source.
	 */
	@Override
	protected SystemVolumeCollection clone() throws CloneNotSupportedException {
		SystemVolumeCollection instance = (SystemVolumeCollection) super.clone();
		instance.copy(this);
		return instance;
	}

	/**
	 * Assigns each of the thirty fields from src. It is private and called only from clone, so it
	 * always runs on the freshly cloned instance.
	 */
	private void copy(SystemVolumeCollection src){
		this.NormalSpk = src.NormalSpk;
		this.NormalMic = src.NormalMic;
		this.HandsFreeSpk = src.HandsFreeSpk;
		this.HandsFreeMic = src.HandsFreeMic;
		this.BlueToothSpk = src.BlueToothSpk;
		this.BlueToothMic = src.BlueToothMic;
		this.DialTone = src.DialTone;
		this.BusyTone = src.BusyTone;
		this.RingBackTone = src.RingBackTone;
		this.CallWaitingTone = src.CallWaitingTone;
		this.HoldTone = src.HoldTone;
		this.IncomingIdentificationTone = src.IncomingIdentificationTone;
		this.DialPushTone = src.DialPushTone;
		this.DtmfTone = src.DtmfTone;
		this.DialPushToneOfConnect = src.DialPushToneOfConnect;
		this.ServiceSetTone = src.ServiceSetTone;
		this.HoldConfirmTone = src.HoldConfirmTone;
		this.ComfortNoise = src.ComfortNoise;
		this.Speaker3GOffset = src.Speaker3GOffset;
		this.Mic3GOffset = src.Mic3GOffset;
		this.SpeakerPHSOffset = src.SpeakerPHSOffset;
		this.MicPHSOffset = src.MicPHSOffset;
		this.EarphoneSpk = src.EarphoneSpk;
		this.EarphoneMic = src.EarphoneMic;
		this.UsbSpk = src.UsbSpk;
		this.UsbMic = src.UsbMic;
		this.HdmiSpk = src.HdmiSpk;
		this.HdmiMic = src.HdmiMic;
		this.EhsSpk = src.EhsSpk;
		this.EhsMic = src.EhsMic;
	}

	/**
	 * Reads thirty floats (120 bytes) from the parcel's current position and returns this for
	 * chaining in CREATOR. Position is the only key: because every field is a float, swapping two
	 * reads, say HoldTone and CallWaitingTone, would load without error but deliver each level to
	 * the other tone.
	 */
	private SystemVolumeCollection readFromParcel(Parcel source) {

		this.NormalSpk							= source.readFloat();
		this.NormalMic							= source.readFloat();
		this.HandsFreeSpk						= source.readFloat();
		this.HandsFreeMic						= source.readFloat();
		this.BlueToothSpk						= source.readFloat();
		this.BlueToothMic						= source.readFloat();
		this.DialTone							= source.readFloat();
		this.BusyTone							= source.readFloat();
		this.RingBackTone						= source.readFloat();
		this.CallWaitingTone					= source.readFloat();

		this.HoldTone							= source.readFloat();
	    this.IncomingIdentificationTone			= source.readFloat();
	    this.DialPushTone						= source.readFloat();
	    this.DtmfTone							= source.readFloat();
	    this.DialPushToneOfConnect				= source.readFloat();
	    this.ServiceSetTone						= source.readFloat();
	    this.HoldConfirmTone					= source.readFloat();
	    this.ComfortNoise						= source.readFloat();
	    this.Speaker3GOffset					= source.readFloat();
	    this.Mic3GOffset						= source.readFloat();

	    this.SpeakerPHSOffset					= source.readFloat();
	    this.MicPHSOffset						= source.readFloat();
	    this.EarphoneSpk						= source.readFloat();
	    this.EarphoneMic						= source.readFloat();
	    this.UsbSpk								= source.readFloat();
	    this.UsbMic								= source.readFloat();
	    this.HdmiSpk							= source.readFloat();
	    this.HdmiMic							= source.readFloat();
	    this.EhsSpk								= source.readFloat();
	    this.EhsMic								= source.readFloat();

    	return this;
	}

	/**
	 * Returns 0 because the record holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Emits the thirty floats in the order readFromParcel consumes them; flags is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeFloat(this.NormalSpk);
		dest.writeFloat(this.NormalMic);
		dest.writeFloat(this.HandsFreeSpk);
		dest.writeFloat(this.HandsFreeMic);
		dest.writeFloat(this.BlueToothSpk);
		dest.writeFloat(this.BlueToothMic);
		dest.writeFloat(this.DialTone);
		dest.writeFloat(this.BusyTone);
		dest.writeFloat(this.RingBackTone);

		dest.writeFloat(this.CallWaitingTone);
		dest.writeFloat(this.HoldTone);
		dest.writeFloat(this.IncomingIdentificationTone);
		dest.writeFloat(this.DialPushTone);
		dest.writeFloat(this.DtmfTone);
		dest.writeFloat(this.DialPushToneOfConnect);
		dest.writeFloat(this.ServiceSetTone);
		dest.writeFloat(this.HoldConfirmTone);
		dest.writeFloat(this.ComfortNoise);
		dest.writeFloat(this.Speaker3GOffset);
		dest.writeFloat(this.Mic3GOffset);

		dest.writeFloat(this.SpeakerPHSOffset);
		dest.writeFloat(this.MicPHSOffset);
		dest.writeFloat(this.EarphoneSpk);
		dest.writeFloat(this.EarphoneMic);
		dest.writeFloat(this.UsbSpk);
		dest.writeFloat(this.UsbMic);
		dest.writeFloat(this.HdmiSpk); 
		dest.writeFloat(this.HdmiMic);		
		dest.writeFloat(this.EhsSpk);		
		dest.writeFloat(this.EhsMic);		
	}

	public static final Parcelable.Creator<SystemVolumeCollection> CREATOR = new Parcelable.Creator<SystemVolumeCollection>() {
		
		@Override
		public SystemVolumeCollection createFromParcel(Parcel source) {
			// The new instance starts at 0.0 everywhere, and readFromParcel then sets all thirty
			// fields, so nothing from construction survives.
			SystemVolumeCollection mInstance = new SystemVolumeCollection().readFromParcel(source);
			return mInstance;
		}
		
		@Override
		public SystemVolumeCollection[] newArray(int size) {
			// Array slots start null.
			return new SystemVolumeCollection[size];
		}
	};
	
	//各種音量設定値
	public transient float NormalSpk;					//スピーカ
	public transient float NormalMic;					//マイク
	public transient float HandsFreeSpk;				//ハンズフリー
	/**
	 * Paired with HandsFreeSpk as the second level for that route and, like every field here,
	 * defaults to 0.0.
	 */
	public transient float HandsFreeMic;
	public transient float BlueToothSpk;				//Bluetooth
	public transient float BlueToothMic;				//マイク
	public transient float DialTone;					//ダイヤルトーン音量
	public transient float BusyTone;					//話中音量
	public transient float RingBackTone;				//コール中音量
	public transient float CallWaitingTone;				//割り込み通知音量
	public transient float HoldTone;					//保留音量
	public transient float IncomingIdentificationTone;	//着信通知音量
	public transient float DialPushTone;				//ダイヤルプッシュトーン音量
	public transient float DtmfTone;					//DTMFトーン音量
	public transient float DialPushToneOfConnect;		//E.W.ConnectダイヤルプッシュトーンPC発信音
	public transient float ServiceSetTone;				//サービス設定音量
	public transient float HoldConfirmTone;				//取り出し確認音量
    public transient float ComfortNoise;				//コンフォートノイズ音量
    public transient float Speaker3GOffset;				//スピーカーオフセット（3G）
    public transient float Mic3GOffset;					//マイクオフセット（3G）
    public transient float SpeakerPHSOffset;			//スピーカーオフセット（PHS）
    public transient float MicPHSOffset;				//マイクオフセット（PHS）
    public transient float EarphoneSpk;					//イヤホン再生音量
    public transient float EarphoneMic;					//イヤホン録音音量
    public transient float UsbSpk;						//USB再生音量
    public transient float UsbMic;						//USB録音音量
    public transient float HdmiSpk;						//HDMI再生音量
    public transient float HdmiMic;						//HDMI録音音量
    public transient float EhsSpk;						//EHS再生音量
    public transient float EhsMic;						//EHS録音音量
}
