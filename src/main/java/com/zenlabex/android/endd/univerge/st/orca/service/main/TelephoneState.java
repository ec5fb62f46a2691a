/*
 * Holds a snapshot of one phone terminal's registration, call, media, device and tone state as
 * public mutable fields, and moves it between components through Android's Parcel. writeToParcel
 * flattens the fields in a fixed sequence, and CREATOR builds a default instance whose private
 * readFromParcel reads them back in that same sequence, so the two lists must stay in lockstep.
 * clone gives a shallow copy that shares strings and the ImHistory object with the source. Fields
 * left out of the parcel sequence keep their declared initial values on the receiving side.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.media.AudioManager;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The transient modifiers only affect Java object serialization and Parcel ignores them, so
 * whether a field crosses a process boundary depends only on whether readFromParcel and
 * writeToParcel list it.
 */
public class TelephoneState implements Parcelable, Cloneable {
	transient public int updateInfoType = MainControllerInfo.UPDATE_TYPE_NONE ;						//通話終了時等にDB情報をhold/ongoingセッションに通知する
	transient public int init ;
	transient public int login ;
	transient public int login_system ;
	transient public boolean forceDeregistration ;
	transient public int callState;
	transient public int callHistoryId ;
	/**
	 * String fields start as empty strings, but after unparcelling they hold whatever the sender
	 * wrote, which may be null if the sender had set null.
	 */
	transient public String telNumber = "";
	transient public String name = "";
	/**
	 * Neither parcel method nor copy touches diversion, so an unparcelled instance has it empty,
	 * while clone still carries it through super.clone.
	 */
	transient public String diversion = "";
	transient public String photo = "";
	transient public String company = "";
	transient public String displayName = "";
	transient public String xRingerInfo = "";
	transient public String xUrlInfo = "";
	transient public int drop = 0;
	transient public int statusCode;

	transient public int rec;
	/**
	 * Starts at 300 and is one of only three long fields, with the two session start times; its
	 * writeLong/readLong pair must keep that width, because reading it as an int would misalign
	 * every later field.
	 */
	transient public long remainRecTime = 300L;

	transient public int video;
	transient public int useVideo;
	transient public int videoSend;
	transient public int videoPreview;

	transient public int micMute;
	transient public int audioDevice;
	transient public int videoDevice;
	transient public int terminalCallState;
	/**
	 * Defaults to the platform's normal ringer mode constant, so an instance built without parcel
	 * data reports normal ringing.
	 */
	transient public int extraRingerMode = AudioManager.RINGER_MODE_NORMAL;
	
	transient public int proximityState; // Proximityセンサの状態(Proximity、NoProximity、Disable)を表す

	transient public int earphoneConnect;
	transient public int bluetooth;
	transient public int headsetOffHook;
	/**
	 * Unlike the other hook and connection ints, which start at zero, this starts at
	 * MainControllerInfo.HANDSET_OFF_HOOK.
	 */
	transient public int handsetOffHook = MainControllerInfo.HANDSET_OFF_HOOK;

	transient public int testRingtone;// Music Player機能
	transient public int testVibrate;// Vibrator機能
	transient public int testLed;// LED機能
	transient public int testHoldtone;// 保留音機能

	transient public int im; // InstantMessaging機能
	transient public int imReceive ;
	transient public int imUpdate ;
	/**
	 * Nested Parcelable written with writeParcelable and read with ImHistory's class loader; it
	 * may be null, and clone shares the same object instead of copying it.
	 */
	transient public ImHistory imHistory ;
	transient public String isActivated = "ACTIVATION_INVALID" ; // Activation状態

	transient public int profile ; // プロファイル取得状態
	transient public int pwLock ; // パスワードロック状態を表す
	transient public int reinit ; // DB再作成状態(1:DB再作成指示)を表す
	/**
	 * Starts at 1, while profile, pwLock and reinit beside it start at 0.
	 */
	transient public int error = 1 ;

	transient public int dialType = MainControllerInfo.DIAL_TYPE.NONE ;
	transient public int incomingType = MainControllerInfo.INCOMINGCALL_TYPE_EXTENSION ;
	/**
	 * Not transient, yet neither parcelled nor set in copy, so a received instance holds
	 * CALL_HISTORY_DROP_UNKNOWN here.
	 */
	public int dropType = MainControllerInfo.CALL_HISTORY_DROP_UNKNOWN ;// Notify cancel判定
	/**
	 * Starts at -1 and is also outside the parcel sequence, so it is -1 again on the receiving
	 * side.
	 */
	public int notificationId = -1 ;
	transient public int phsConnectState = 2 ;
	transient public int phsSoWriteState = MainControllerInfo.PHS_SO_WRITE_STATE_NONE ;

	transient public int isMessageExists = MainControllerInfo.MWI.MESSAGE_NOT_EXISTS ; // C通通話Activity用(変更があった場合の通知用)

	transient public int sphere_call_id;
	transient public String callID = "";
	public String transferCallID = "";
	transient public long callSessionStartTime = 0;
	transient public long holdSessionStartTime = 0;

	transient public String dtmf = "";
	transient public int encryption= MainControllerInfo.ENCRYPTION_OFF;
	public boolean earlyMedia = false;
	public boolean callPickup = false;
	/**
	 * The only String field whose initial value is null; Parcel.writeString accepts null, so a
	 * null value survives the round trip as null.
	 */
	transient public String customRingtone = null; // カスタム着信音

	/**
	 * Each tone flag is parcelled as 1 or 0 and read back as true only when the int equals 1.
	 */
	transient public boolean isPlay_Dial_Tone = false;
	transient public boolean isPlay_Busy_Tone = false;
	transient public boolean isPlay_ServiceSet_Tone = false;
	transient public boolean isPlay_RingBack_Tone = false;
	transient public boolean isPlay_Hold_Tone = false;
	transient public boolean isPlay_CallWaiting_Tone = false;
	transient public boolean isPlay_HandOver_Tone = false;

	public String holdCallNumber = "";
	public String holdCallName = "";
	public String holdCallPhoto = "";
	public String holdCallDisplayName = "";
	public String holdCallXRingerInfo = "";
	/**
	 * Starts as the string "-1", whereas callID and transferCallID start empty.
	 */
	transient public String conferencePartnerCallID = "-1";
	transient public String conferencePartnerTelNumber = "";

	transient public int missedCallCount ;

	transient public int spinelVolumeHeadset;
	transient public int spinelVolumeEhsHeadset;
	transient public int spinelVolumeSpeaker;

	transient public boolean isHandsfree;

	transient public String pauseDial = "";	// リダイアル時のポーズ処理で利用する

	/**
	 * Starts at CallStates.IDLE, not zero.
	 */
	transient public int oldCallState = CallStates.IDLE;

	transient public boolean isIpdtg = false;				//ipdtg通話判定  最後の発呼処理が、IPDTGの場合はtrue
	transient public boolean isEncodingUtf8Base64 = false;	//文字コードのエンコード判定
	transient public boolean isUcLogin = false;
	transient public String inUcBadge = "";	// バッジ数
	/**
	 * Absent from both parcel methods and from copy, so only clone carries it over, through
	 * super.clone.
	 */
	transient public boolean willUCReconnect = false;
	transient public int packetLostRate = 0;

	transient public int hdmiConnect = MainControllerInfo.HDMI_CONNECT_OFF;		//HDMI接続判定(0:未接続、1:接続)
	transient public int ehsOffHook = 0;
	transient public int usbConnect = MainControllerInfo.USB_CONNECT_OFF;
	transient public int ehsConnect = MainControllerInfo.EHS_CONNECT_OFF;
	
	transient public boolean isPushGroupCall = false;
	transient public boolean isCallPickUpNumber = false;

	/**
	 * Each read advances the parcel position, so the order here must match writeToParcel exactly;
	 * inserting, removing or reordering a line on one side only gives every later field the wrong
	 * value. Returns this so CREATOR can construct and fill an instance in one expression, and
	 * fields it skips keep their initializer values.
	 */
	private TelephoneState readFromParcel(Parcel in) {
		updateInfoType = in.readInt();
		init = in.readInt();
		login = in.readInt();
		login_system = in.readInt();
		// Any int other than 1, for example 2 or -1, reads as false.
		forceDeregistration = in.readInt() == 1 ? true : false;
		callState = in.readInt();
		callHistoryId = in.readInt();
		telNumber = in.readString();
		name = in.readString();
		photo = in.readString();
		company = in.readString();
		displayName = in.readString();
		xRingerInfo = in.readString();
		xUrlInfo = in.readString();
		drop = in.readInt();
		statusCode = in.readInt();
		rec = in.readInt();
		remainRecTime = in.readLong();
		video = in.readInt();
		useVideo = in.readInt();
		videoSend = in.readInt();
		videoPreview = in.readInt();
		micMute = in.readInt();
		audioDevice = in.readInt();
		videoDevice = in.readInt();
		terminalCallState = in.readInt();
		extraRingerMode = in.readInt();
		proximityState = in.readInt();
		earphoneConnect = in.readInt();
		bluetooth = in.readInt();
		headsetOffHook = in.readInt();
		handsetOffHook = in.readInt();
		testRingtone = in.readInt();
		testVibrate = in.readInt();
		testLed = in.readInt();
		testHoldtone = in.readInt();
		im = in.readInt();
		imReceive = in.readInt();
		imUpdate = in.readInt();
		// ImHistory's class loader lets the nested object be recreated; a null written by the
		// sender comes back as null.
		imHistory = in.readParcelable(ImHistory.class.getClassLoader());
		isActivated = in.readString();
		profile = in.readInt();
		pwLock = in.readInt();
		reinit = in.readInt();
		error = in.readInt();
		dialType = in.readInt();
		incomingType = in.readInt();
		phsConnectState = in.readInt();
		phsSoWriteState = in.readInt();
		isMessageExists = in.readInt();
		sphere_call_id = in.readInt();
		callID = in.readString();
		transferCallID = in.readString();
		callSessionStartTime = in.readLong();
		holdSessionStartTime = in.readLong();
		dtmf = in.readString();
		encryption = in.readInt();
		earlyMedia = in.readInt()==1;
		callPickup = in.readInt()==1;
		customRingtone = in.readString();
		isPlay_Dial_Tone = in.readInt()==1;
		isPlay_Busy_Tone = in.readInt()==1;
		isPlay_ServiceSet_Tone = in.readInt()==1;
		isPlay_RingBack_Tone = in.readInt()==1;
		isPlay_Hold_Tone = in.readInt()==1;
		isPlay_CallWaiting_Tone = in.readInt()==1;
		isPlay_HandOver_Tone = in.readInt()==1;
		holdCallNumber = in.readString();
		holdCallName = in.readString();
		holdCallPhoto = in.readString();
		holdCallDisplayName = in.readString();
		holdCallXRingerInfo = in.readString();
		conferencePartnerCallID = in.readString();
		conferencePartnerTelNumber = in.readString();
		missedCallCount = in.readInt();

		spinelVolumeHeadset = in.readInt();
		spinelVolumeEhsHeadset = in.readInt();
		spinelVolumeSpeaker = in.readInt();
		isHandsfree = in.readInt()==1;

		pauseDial = in.readString();

		oldCallState = in.readInt();

		isIpdtg = in.readInt()==1;
		isEncodingUtf8Base64 = in.readInt()==1;
		isUcLogin = in.readInt()==1;
		inUcBadge = in.readString();

		packetLostRate = in.readInt();
		hdmiConnect = in.readInt();

		ehsOffHook = in.readInt();
		usbConnect = in.readInt();
		ehsConnect = in.readInt();
		
		isPushGroupCall = in.readInt()==1;
		isCallPickUpNumber = in.readInt()==1;
		return this;
	}
	// Parcelable 実装
    @Override
    public void writeToParcel(Parcel out, int flags) {
    	// flags is ignored here; the sequence below is the wire layout readFromParcel mirrors,
    	// starting with updateInfoType as the first int and ending with isCallPickUpNumber.
    	out.writeInt(updateInfoType);
    	out.writeInt(init);
    	out.writeInt(login);
    	out.writeInt(login_system);
    	// Booleans go out as 1 or 0 because readFromParcel treats only 1 as true.
    	out.writeInt(forceDeregistration ? 1 : 0 );
    	out.writeInt(callState);
    	out.writeInt(callHistoryId);
    	out.writeString(telNumber);
    	out.writeString(name);
    	out.writeString(photo);
    	out.writeString(company);
    	out.writeString(displayName);
    	out.writeString(xRingerInfo);
    	out.writeString(xUrlInfo);
    	out.writeInt(drop);
    	out.writeInt(statusCode);
    	out.writeInt(rec);
    	out.writeLong(remainRecTime);
    	out.writeInt(video);
    	out.writeInt(useVideo);
    	out.writeInt(videoSend);
    	out.writeInt(videoPreview);
    	out.writeInt(micMute);
    	out.writeInt(audioDevice);
    	out.writeInt(videoDevice);
    	out.writeInt(terminalCallState);
    	out.writeInt(extraRingerMode);
    	out.writeInt(proximityState);
    	out.writeInt(earphoneConnect);
    	out.writeInt(bluetooth);
    	out.writeInt(headsetOffHook);
    	out.writeInt(handsetOffHook);
    	out.writeInt(testRingtone);
    	out.writeInt(testVibrate);
    	out.writeInt(testLed);
    	out.writeInt(testHoldtone);
    	out.writeInt(im);
    	out.writeInt(imReceive);
    	out.writeInt(imUpdate);
    	// Flags 0 is passed on to ImHistory's own writeToParcel, and a null imHistory is written
    	// as a null marker.
    	out.writeParcelable(imHistory, 0);
    	out.writeString(isActivated);
    	out.writeInt(profile);
    	out.writeInt(pwLock);
    	out.writeInt(reinit);
    	out.writeInt(error);
    	out.writeInt(dialType);
    	out.writeInt(incomingType);
    	out.writeInt(phsConnectState);
    	out.writeInt(phsSoWriteState);
    	out.writeInt(isMessageExists);
    	out.writeInt(sphere_call_id);
    	out.writeString(callID);
    	out.writeString(transferCallID);
    	out.writeLong(callSessionStartTime);
    	out.writeLong(holdSessionStartTime);
    	out.writeString(dtmf);
    	out.writeInt(encryption);
		out.writeInt(earlyMedia ? 1 : 0);
		out.writeInt(callPickup ? 1 : 0);
		out.writeString(customRingtone);
		out.writeInt(isPlay_Dial_Tone ? 1 : 0);
		out.writeInt(isPlay_Busy_Tone ? 1 : 0);
		out.writeInt(isPlay_ServiceSet_Tone ? 1 : 0);
		out.writeInt(isPlay_RingBack_Tone ? 1 : 0);
		out.writeInt(isPlay_Hold_Tone ? 1 : 0);
		out.writeInt(isPlay_CallWaiting_Tone ? 1 : 0);
		out.writeInt(isPlay_HandOver_Tone ? 1 : 0);
		out.writeString(holdCallNumber);
		out.writeString(holdCallName);
		out.writeString(holdCallPhoto);
		out.writeString(holdCallDisplayName);
		out.writeString(holdCallXRingerInfo);
		out.writeString(conferencePartnerCallID);
		out.writeString(conferencePartnerTelNumber);
		out.writeInt(missedCallCount);

		out.writeInt(spinelVolumeHeadset);
		out.writeInt(spinelVolumeEhsHeadset);
		out.writeInt(spinelVolumeSpeaker);
		out.writeInt(isHandsfree ? 1 : 0);

		out.writeString(pauseDial);

		out.writeInt(oldCallState);

		out.writeInt(isIpdtg ? 1 : 0);
		out.writeInt(isEncodingUtf8Base64 ? 1 : 0);
		out.writeInt(isUcLogin ? 1 : 0);
		out.writeString(inUcBadge);

		out.writeInt(packetLostRate);
		out.writeInt(hdmiConnect);

		out.writeInt(ehsOffHook);
		out.writeInt(usbConnect);
		out.writeInt(ehsConnect);
		
		out.writeInt(isPushGroupCall ? 1 : 0);
		out.writeInt(isCallPickUpNumber ? 1 : 0);
    }

    @Override
    public int describeContents() {
    	// No file descriptors are carried, so no content flags are reported.
    	return 0;
    }

	public static final Parcelable.Creator<TelephoneState> CREATOR = new Parcelable.Creator<TelephoneState>() {
    	@Override
    	public TelephoneState createFromParcel(Parcel in) {
    		// The default-constructed instance supplies initializer values for every field
    		// readFromParcel does not read.
    		return new TelephoneState().readFromParcel(in);
    	}
    	@Override
    	public TelephoneState[] newArray(int size) {
    		// Returns an array of nulls of the requested length, used when Parcel reads a typed
    		// array.
    		return new TelephoneState[size];
    	}
    };
    // 浅いコピー
    @Override
    protected TelephoneState clone() throws CloneNotSupportedException{
    	// super.clone already copies every field shallowly, including those copy does not list;
    	// copy then reassigns the listed fields with the same references, so strings and imHistory
    	// stay shared.
    	TelephoneState obj = (TelephoneState)super.clone();
    	obj.copy(this);
    	return obj;
    }
    /**
     * Assigns the listed fields from copyFrom; it is called only on a fresh clone, so the fields
     * it omits, such as diversion, dropType, notificationId and willUCReconnect, keep what
     * super.clone put there.
     */
    private void  copy( TelephoneState copyFrom) {
		this.updateInfoType = copyFrom.updateInfoType;
		this.init = copyFrom.init;
		this.login = copyFrom.login;
		this.login_system = copyFrom.login_system;
		this.forceDeregistration = copyFrom.forceDeregistration;
		this.callState = copyFrom.callState;
		this.callHistoryId = copyFrom.callHistoryId;
		this.telNumber = copyFrom.telNumber;
		this.name = copyFrom.name;
		this.photo = copyFrom.photo;
		this.company = copyFrom.company;
		this.displayName = copyFrom.displayName;
		this.xRingerInfo = copyFrom.xRingerInfo;
		this.xUrlInfo = copyFrom.xUrlInfo;
		this.drop = copyFrom.drop;
		this.statusCode = copyFrom.statusCode;
		this.rec = copyFrom.rec;
		this.remainRecTime = copyFrom.remainRecTime;
		this.video = copyFrom.video;
    	this.useVideo = copyFrom.useVideo;
    	this.videoSend = copyFrom.videoSend;
    	this.videoPreview = copyFrom.videoPreview;
		this.micMute = copyFrom.micMute;
		this.audioDevice = copyFrom.audioDevice;
		this.videoDevice = copyFrom.videoDevice;
		this.terminalCallState = copyFrom.terminalCallState;
		this.extraRingerMode = copyFrom.extraRingerMode;
		this.proximityState = copyFrom.proximityState;
		this.earphoneConnect = copyFrom.earphoneConnect;
		this.bluetooth = copyFrom.bluetooth;
		this.headsetOffHook =copyFrom.headsetOffHook;
		this.handsetOffHook =copyFrom.handsetOffHook;
		this.testRingtone =copyFrom.testRingtone;
		this.testVibrate =copyFrom.testVibrate;
		this.testLed =copyFrom.testLed;
		this.testHoldtone =copyFrom.testHoldtone;
		this.im = copyFrom.im;
		this.imReceive = copyFrom.imReceive;
		this.imUpdate = copyFrom.imUpdate;
		this.imHistory = copyFrom.imHistory ;
		this.isActivated = copyFrom.isActivated;
		this.profile = copyFrom.profile;
		this.pwLock = copyFrom.pwLock;
		this.reinit = copyFrom.reinit;
		this.error = copyFrom.error;
		this.dialType = copyFrom.dialType;
		this.incomingType = copyFrom.incomingType;
		this.phsConnectState = copyFrom.phsConnectState ;
		this.phsSoWriteState = copyFrom.phsSoWriteState ;
		this.isMessageExists = copyFrom.isMessageExists;
		this.sphere_call_id = copyFrom.sphere_call_id;
		this.callID = copyFrom.callID ;
		this.transferCallID = copyFrom.transferCallID ;
		this.callSessionStartTime = copyFrom.callSessionStartTime;
		this.holdSessionStartTime = copyFrom.holdSessionStartTime;
		this.dtmf = copyFrom.dtmf;
		this.encryption = copyFrom.encryption;
		this.earlyMedia = copyFrom.earlyMedia;
		this.callPickup = copyFrom.callPickup;
		this.customRingtone = copyFrom.customRingtone;
		this.isPlay_Dial_Tone = copyFrom.isPlay_Dial_Tone;
		this.isPlay_Busy_Tone = copyFrom.isPlay_Busy_Tone;
		this.isPlay_ServiceSet_Tone = copyFrom.isPlay_ServiceSet_Tone;
		this.isPlay_RingBack_Tone = copyFrom.isPlay_RingBack_Tone;
		this.isPlay_Hold_Tone = copyFrom.isPlay_Hold_Tone;
		this.isPlay_CallWaiting_Tone = copyFrom.isPlay_CallWaiting_Tone;
		this.isPlay_HandOver_Tone = copyFrom.isPlay_HandOver_Tone;
		this.holdCallNumber = copyFrom.holdCallNumber;
		this.holdCallName = copyFrom.holdCallName;
		this.holdCallPhoto = copyFrom.holdCallPhoto;
		this.holdCallDisplayName = copyFrom.holdCallDisplayName;
		this.holdCallXRingerInfo = copyFrom.holdCallXRingerInfo;
		this.conferencePartnerCallID = copyFrom.conferencePartnerCallID;
		this.conferencePartnerTelNumber = copyFrom.conferencePartnerTelNumber;
		this.missedCallCount = copyFrom.missedCallCount;

		this.spinelVolumeHeadset = copyFrom.spinelVolumeHeadset;
		this.spinelVolumeEhsHeadset = copyFrom.spinelVolumeEhsHeadset;
		this.spinelVolumeSpeaker = copyFrom.spinelVolumeSpeaker;
		this.isHandsfree = copyFrom.isHandsfree;

		this.pauseDial = copyFrom.pauseDial;

		this.oldCallState = copyFrom.oldCallState;

		this.isIpdtg = copyFrom.isIpdtg;
		this.isEncodingUtf8Base64 = copyFrom.isEncodingUtf8Base64;
		this.isUcLogin = copyFrom.isUcLogin;
		this.inUcBadge = copyFrom.inUcBadge;

		this.packetLostRate = copyFrom.packetLostRate;
		this.hdmiConnect = copyFrom.hdmiConnect;

		this.ehsOffHook = copyFrom.ehsOffHook;
		this.usbConnect = copyFrom.usbConnect;
		this.ehsConnect = copyFrom.ehsConnect;
		
		this.isPushGroupCall = copyFrom.isPushGroupCall;
		this.isCallPickUpNumber = copyFrom.isCallPickUpNumber;
	}
}
