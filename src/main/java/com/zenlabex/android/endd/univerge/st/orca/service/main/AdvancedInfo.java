package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tuning values for logging, thread priorities, history limits and recording sizes. The parcel
 * carries all 21 fields in declaration order: 19 ints, with logPath and logcatPass as strings.
 */
public class AdvancedInfo implements Parcelable, Cloneable {
	public transient int logLevel = 2;
	public transient String logPath = "";
	public transient int logSize = 700;
	public transient int generation = 10;
	public transient int zipSize = 50;
	public transient String logcatPass = "";
	public transient int logType = 0;
	public transient int confortNoiseLogcat = 0;
	public transient int audioTrackPositionLog = 0;
	public transient int handoverTone = 0;
	/**
	 * Negative values are valid defaults here. No range check is made on any field, either here or
	 * when reading the parcel.
	 */
	public transient int mainThreadPriority = -2;
	public transient int sipThreadPriority = 7;
	public transient int phsThreadPriority = -2;
	public transient int touchPanelRescueProcessA = 1;
	public transient int favoriteMax = 100;
	public transient int callHistoryMax = 100;
	public transient int imHistoryMax = 500;
	public transient int imProtectHistoryMax = 100;
	public transient int imMultiSendHistoryMax = 10;
	public transient int localRecSize = 300;
	public transient int sdRecSize = 0;
	@Override
    protected AdvancedInfo clone() throws CloneNotSupportedException {
		AdvancedInfo obj = (AdvancedInfo)super.clone();
		obj.copy(this);
		return obj;
	}
	/**
	 * super.clone already copies every field, because all are primitives or Strings. This list
	 * repeats that copy, so a field left out of it is still cloned.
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
	 * Reads the fields in writeToParcel order. The two strings sit at positions 2 and 6, and a
	 * wrong read type there shifts everything after.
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

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Add new fields at the same position here and in readFromParcel; appending at the end of both
	 * keeps the layout aligned.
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
			return new AdvancedInfo().readFromParcel(in);
		}

		@Override
		public AdvancedInfo[] newArray(int size) {
			return new AdvancedInfo[size];
		}
	};
}
