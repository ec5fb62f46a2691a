/*
 * Carries logging, thread-priority, history-limit and recording-size settings through clone and
 * Parcel as 21 fields: 19 ints and 2 strings. Each field appears once in copy, readFromParcel and
 * writeToParcel, at the same position in both Parcel methods. The Parcel holds no field tags or
 * count, so the reader relies purely on that order. Defaults come from MainControllerInfo
 * constants, so an instance made with the constructor starts with those values.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvancedInfo implements Parcelable, Cloneable {
	public transient int logLevel = MainControllerInfo.LOG_LEVEL_MIDDLE;
	/**
	 * logPath and logcatPass are the only strings and sit between ints in the Parcel: logPath is
	 * second, right after logLevel, and logcatPass is sixth.
	 */
	public transient String logPath = "";
	public transient int logSize = MainControllerInfo.LOG_SIZE_DEFAULT;
	public transient int generation = MainControllerInfo.LOG_GENERATION_DEFAULT;
	public transient int zipSize = MainControllerInfo.LOG_ZIP_SIZE_DEFAULT;
	public transient String logcatPass = "";
	public transient int logType = MainControllerInfo.LOG_TYPE_TEXT;
	public transient int confortNoiseLogcat = MainControllerInfo.CONFORT_NOISE_LOGCAT_OFF;
	public transient int audioTrackPositionLog = MainControllerInfo.AUDIOTRACK_POSITION_LOG_OFF;
	public transient int handoverTone = MainControllerInfo.HANDOVER_TONE_OFF;
	public transient int mainThreadPriority = MainControllerInfo.MAIN_THREAD_PRIORITY_DEFAULT;
	public transient int sipThreadPriority = MainControllerInfo.SIP_THREAD_PRIORITY_DEFAULT;
	public transient int phsThreadPriority = MainControllerInfo.PHS_THREAD_PRIORITY_DEFAULT;
	public transient int touchPanelRescueProcessA = MainControllerInfo.TOUCH_PANEL_RESCUE_PROCESS_A_ENABLE;
	public transient int favoriteMax = MainControllerInfo.FAVORITE_MAX_DEFAULT;
	public transient int callHistoryMax = MainControllerInfo.CALL_HISTORY_MAX_DEFAULT;
	public transient int imHistoryMax = MainControllerInfo.IM_HISTORY_MAX_DEFAULT;
	public transient int imProtectHistoryMax = MainControllerInfo.IM_PROTECT_HISTORY_MAX_DEFAULT;
	public transient int imMultiSendHistoryMax = MainControllerInfo.IM_MULTI_SEND_HISTORY_MAX_DEFAULT;
	public transient int localRecSize = MainControllerInfo.REC_SAVE_LOCAL_REC_SIZE;
	public transient int sdRecSize = MainControllerInfo.REC_SAVE_SD_REC_SIZE;
	@Override
    protected AdvancedInfo clone() throws CloneNotSupportedException {
		AdvancedInfo obj = (AdvancedInfo)super.clone();
		obj.copy(this);
		return obj;
	}
	/**
	 * super.clone already copied every field. Reassigning them here gives the same values, and
	 * because they are ints and immutable Strings, the clone shares no mutable state with the
	 * source.
	 */
	private void copy(AdvancedInfo src) {
		this.logLevel = src.logLevel;
		this.logPath = src.logPath;
		this.logSize = src.logSize;
		this.generation = src.generation;
		this.zipSize = src.zipSize;
		this.logcatPass = src.logcatPass;
		this.logType = src.logType;
		this.confortNoiseLogcat = src.confortNoiseLogcat;
		this.audioTrackPositionLog = src.audioTrackPositionLog;
		this.handoverTone = src.handoverTone;
		this.mainThreadPriority = src.mainThreadPriority;
		this.sipThreadPriority = src.sipThreadPriority;
		this.phsThreadPriority = src.phsThreadPriority;
		this.touchPanelRescueProcessA = src.touchPanelRescueProcessA;
		this.favoriteMax = src.favoriteMax;
		this.callHistoryMax = src.callHistoryMax;
		this.imHistoryMax = src.imHistoryMax;
		this.imProtectHistoryMax = src.imProtectHistoryMax;
		this.imMultiSendHistoryMax = src.imMultiSendHistoryMax;
		this.localRecSize = src.localRecSize;
		this.sdRecSize = src.sdRecSize;
	}

	public AdvancedInfo() {

	}
	/**
	 * Reads in exactly the writeToParcel order. For instance, swapping generation and zipSize here
	 * alone would load each into the other without any error, since both are ints.
	 */
	private AdvancedInfo readFromParcel(Parcel in) {
		logLevel = in.readInt();
		logPath  = in.readString();
		logSize  = in.readInt();
		generation  = in.readInt();
		zipSize  = in.readInt();
		logcatPass  = in.readString();
		logType  = in.readInt();
		confortNoiseLogcat  = in.readInt();
		audioTrackPositionLog  = in.readInt();
		handoverTone  = in.readInt();
		mainThreadPriority = in.readInt();
		sipThreadPriority = in.readInt();
		phsThreadPriority = in.readInt();
		touchPanelRescueProcessA = in.readInt();
		favoriteMax = in.readInt();
		callHistoryMax = in.readInt();
		imHistoryMax = in.readInt();
		imProtectHistoryMax = in.readInt();
		imMultiSendHistoryMax = in.readInt();
		localRecSize = in.readInt();
		sdRecSize = in.readInt();

		return this;
	}

	/**
	 * No file descriptors are written, so no special content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * To add a setting, append a write of its type here, the matching read at the same position in
	 * readFromParcel, and the assignment in copy. A missing read would shift every later value by
	 * one slot.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(logLevel);
		parcel.writeString(logPath);
		parcel.writeInt(logSize);
		parcel.writeInt(generation);
		parcel.writeInt(zipSize);
		parcel.writeString(logcatPass);
		parcel.writeInt(logType);
		parcel.writeInt(confortNoiseLogcat);
		parcel.writeInt(audioTrackPositionLog);
		parcel.writeInt(handoverTone);
		parcel.writeInt(mainThreadPriority);
		parcel.writeInt(sipThreadPriority);
		parcel.writeInt(phsThreadPriority);
		parcel.writeInt(touchPanelRescueProcessA);
		parcel.writeInt(favoriteMax);
		parcel.writeInt(callHistoryMax);
		parcel.writeInt(imHistoryMax);
		parcel.writeInt(imProtectHistoryMax);
		parcel.writeInt(imMultiSendHistoryMax);
		parcel.writeInt(localRecSize);
		parcel.writeInt(sdRecSize);
	}

	public static final Creator<AdvancedInfo> CREATOR
		= new Creator<AdvancedInfo>() {
		@Override
		public AdvancedInfo createFromParcel(Parcel in) {
			// Builds a default instance and then overwrites all 21 fields from the Parcel, so the
			// field defaults only matter for instances made directly.
			return new AdvancedInfo().readFromParcel(in);
		}

		@Override
		public AdvancedInfo[] newArray(int size) {
			return new AdvancedInfo[size];
		}
	};
}
