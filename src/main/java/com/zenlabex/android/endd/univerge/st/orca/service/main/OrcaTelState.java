/*
 * Holds the state of one call as public fields and moves it across process or component boundaries
 * as an Android Parcel. writeToParcel emits 40 values in a fixed order. CREATOR builds a default
 * instance and has readFromParcel pull the same values back in that same order, so writeToParcel,
 * readFromParcel and copy must change together whenever a field is added. The transient markers
 * only affect Java serialization and keep no field out of the parcel.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class OrcaTelState implements Parcelable, Cloneable {
	/**
	 * Protected, so only code in this package or a subclass can call it.
	 * CloneNotSupportedException cannot arise because the class implements Cloneable. super.clone
	 * copies every field first, and copy then reassigns the listed ones, so String fields end up
	 * shared; Strings are immutable, so later assignments on one object do not show in the other.
	 */
	@Override
	protected OrcaTelState clone() throws CloneNotSupportedException {
		OrcaTelState obj = null;
		obj = (OrcaTelState) super.clone();
		obj.copy(this);
		return obj;
	};
	/**
	 * Both call IDs start as the text "-1", not an empty string, until a caller or the parcel sets
	 * them.
	 */
	public transient String callID = "-1";
	public transient String conferencePartnerCallID = "-1";
	public transient int sphere_call_id = 0;
	/**
	 * Declared among the first fields but written as the 31st parcel value, right after
	 * callPickup; the parcel layout follows writeToParcel, not declaration order.
	 */
	public int notificationId = -1;
	public transient int callState = CallStates.IDLE;
	public transient int callHistoryId = 0;
	public transient String telNumber = "";
	public transient String name = "";
	public transient String diversion = "";
	public transient String photo = "";
	public transient String company = "";
	public transient String displayName = "";
	public transient String xRingerInfo = "";
	public transient String xUrlInfo = "";
	public transient int video = 0;
	public transient int useVideo = MainControllerInfo.VIDEO_DISABLE;
	public transient int videoSend = 0;
	public transient int videoPreview = 0;
	public transient int micMute = MainControllerInfo.MIC_MUTE_OFF;
	public transient int audioDevice = MainControllerInfo.DEVICE_TYPE_DEFAULT;
	public transient int videoDevice = 0;
	public transient int dialType = MainControllerInfo.DIAL_TYPE.NONE;
	public transient int incomingType = MainControllerInfo.INCOMINGCALL_TYPE_EXTENSION;
	public transient long callSessionStartTime = 0;
	public transient long holdSessionStartTime = 0;
	public transient String dtmf = "";
	public transient int encryption = MainControllerInfo.ENCRYPTION_OFF;
	public boolean earlyMedia = false;
	public boolean callPickup = false;
	/**
	 * drop and statusCode have no initializer and start at 0; in the parcel they come right after
	 * xUrlInfo as the 14th and 15th values.
	 */
	public transient int drop;
	public transient int statusCode;
	public boolean isHandsfree = false;
	public transient String pauseDial = "";
	public transient int oldCallState = CallStates.IDLE;
	/**
	 * realtime is neither written, read nor handled by copy. An instance rebuilt from a parcel
	 * therefore has it at 0, while clone keeps it through super.clone.
	 */
	public long realtime = 0;
	public boolean isVideoAnswer = false;
	public transient int oldAudioDevice = MainControllerInfo.DEVICE_TYPE_UNKNOWN;
	public transient boolean isEncodingUtf8Base64 = false;
	/**
	 * Starts as null; Parcel.writeString and readString carry null through, so null survives a
	 * round trip.
	 */
	public transient String customRingtone = null;
	public transient boolean isPushGroupCall = false;
	public transient boolean isCallPickUpNumber = false;

	/**
	 * Reads values in exactly the order writeToParcel wrote them. A single out-of-place read
	 * shifts every later field: swapping the drop and statusCode reads would put the status code
	 * into drop. Returns this so createFromParcel can build and fill an instance in one
	 * expression.
	 */
	private OrcaTelState readFromParcel(Parcel in) {
		this.callID = in.readString();
		this.conferencePartnerCallID = in.readString();
		this.sphere_call_id = in.readInt();
		this.callState = in.readInt();
		this.callHistoryId = in.readInt();
		this.telNumber = in.readString();
		this.name = in.readString();
		this.diversion = in.readString();
		this.photo = in.readString();
		this.company = in.readString();
		this.displayName = in.readString();
		this.xRingerInfo = in.readString();
		this.xUrlInfo = in.readString();
		this.drop = in.readInt();
		this.statusCode = in.readInt();
		this.video = in.readInt();
		this.useVideo = in.readInt();
		this.videoSend = in.readInt();
		this.videoPreview = in.readInt();
		this.micMute = in.readInt();
		this.audioDevice = in.readInt();
		this.videoDevice = in.readInt();
		this.dialType = in.readInt();
		this.incomingType = in.readInt();
		// The two start times travel as longs; reading them with readInt would misalign everything
		// after them.
		this.callSessionStartTime = in.readLong();
		this.holdSessionStartTime = in.readLong();
		this.dtmf = in.readString();
		this.encryption = in.readInt();
		// Booleans travel as ints; 1 becomes true and any other value, not only 0, becomes false.
		this.earlyMedia = in.readInt() == 1;
		this.callPickup = in.readInt() == 1;
		this.notificationId = in.readInt();
		this.isHandsfree = in.readInt() == 1;
		this.pauseDial = in.readString();
		this.oldCallState = in.readInt();
		this.isVideoAnswer = in.readInt() == 1;
		this.oldAudioDevice = in.readInt();
		this.isEncodingUtf8Base64 = in.readInt() == 1;
		this.customRingtone = in.readString();
		this.isPushGroupCall = in.readInt() == 1;
		this.isCallPickUpNumber = in.readInt() == 1;

		return this;
	}

	/**
	 * Assigns every parceled field from obj and leaves realtime alone. It is called only from
	 * clone, after super.clone has already copied all fields.
	 */
	private void copy(OrcaTelState obj) {
		this.callID = obj.callID;
		this.conferencePartnerCallID = obj.conferencePartnerCallID;
		this.sphere_call_id = obj.sphere_call_id;
		this.callState = obj.callState;
		this.callHistoryId = obj.callHistoryId;
		this.telNumber = obj.telNumber;
		this.name = obj.name;
		this.diversion = obj.diversion;
		this.photo = obj.photo;
		this.company = obj.company;
		this.displayName = obj.displayName;
		this.xRingerInfo = obj.xRingerInfo;
		this.xUrlInfo = obj.xUrlInfo;
		this.drop = obj.drop;
		this.statusCode = obj.statusCode;
		this.video = obj.video;
		this.useVideo = obj.useVideo;
		this.videoSend = obj.videoSend;
		this.videoPreview = obj.videoPreview;
		this.micMute = obj.micMute;
		this.audioDevice = obj.audioDevice;
		this.videoDevice = obj.videoDevice;
		this.dialType = obj.dialType;
		this.incomingType = obj.incomingType;
		this.callSessionStartTime = obj.callSessionStartTime;
		this.holdSessionStartTime = obj.holdSessionStartTime;
		this.dtmf = obj.dtmf;
		this.encryption = obj.encryption;
		this.earlyMedia = obj.earlyMedia;
		this.callPickup = obj.callPickup;
		this.notificationId = obj.notificationId;
		this.isHandsfree = obj.isHandsfree;
		this.pauseDial = obj.pauseDial;
		this.oldCallState = obj.oldCallState;
		this.isVideoAnswer = obj.isVideoAnswer;
		this.oldAudioDevice = obj.oldAudioDevice;
		this.isEncodingUtf8Base64 = obj.isEncodingUtf8Base64;
		this.customRingtone = obj.customRingtone;
		this.isPushGroupCall = obj.isPushGroupCall;
		this.isCallPickUpNumber = obj.isCallPickUpNumber;
	}

	/*** Parcelable *****/

	public static final Parcelable.Creator<OrcaTelState> CREATOR = new Parcelable.Creator<OrcaTelState>() {

		@Override
		public OrcaTelState createFromParcel(Parcel source) {
			// The new instance starts with the field defaults, and readFromParcel then overwrites
			// all 40 parceled fields, leaving only realtime at its default.
			return new OrcaTelState().readFromParcel(source);
		}

		@Override
		public OrcaTelState[] newArray(int size) {
			// Returns an array of nulls of the requested size.
			return new OrcaTelState[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored, and every value is written unconditionally. Booleans become 1 or 0, and
	 * the positions here define the layout readFromParcel must follow.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.callID);
		out.writeString(this.conferencePartnerCallID);
		out.writeInt(this.sphere_call_id);
		out.writeInt(this.callState);
		out.writeInt(this.callHistoryId);
		out.writeString(this.telNumber);
		out.writeString(this.name);
		out.writeString(this.diversion);
		out.writeString(this.photo);
		out.writeString(this.company);
		out.writeString(this.displayName);
		out.writeString(this.xRingerInfo);
		out.writeString(this.xUrlInfo);
		out.writeInt(this.drop);
		out.writeInt(this.statusCode);
		out.writeInt(this.video);
		out.writeInt(this.useVideo);
		out.writeInt(this.videoSend);
		out.writeInt(this.videoPreview);
		out.writeInt(this.micMute);
		out.writeInt(this.audioDevice);
		out.writeInt(this.videoDevice);
		out.writeInt(this.dialType);
		out.writeInt(this.incomingType);
		out.writeLong(this.callSessionStartTime);
		out.writeLong(this.holdSessionStartTime);
		out.writeString(this.dtmf);
		out.writeInt(this.encryption);
		out.writeInt(this.earlyMedia ? 1 : 0);
		out.writeInt(this.callPickup ? 1 : 0);
		out.writeInt(this.notificationId);
		out.writeInt(this.isHandsfree ? 1 : 0);
		out.writeString(this.pauseDial);
		out.writeInt(this.oldCallState);
		out.writeInt(this.isVideoAnswer ? 1 : 0);
		out.writeInt(this.oldAudioDevice);
		out.writeInt(this.isEncodingUtf8Base64 ? 1 : 0);
		out.writeString(this.customRingtone);
		out.writeInt(this.isPushGroupCall ? 1 : 0);
		out.writeInt(this.isCallPickUpNumber ? 1 : 0);
	}
}
