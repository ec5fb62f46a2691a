/*
 * Holds face-down, face-up and swing sensor thresholds, each defaulting to a MainControllerInfo
 * constant, and moves them between processes as a Parcelable or duplicates them via clone.
 * writeToParcel and readFromParcel handle the seven fields in one fixed float/int order, and that
 * order must match on both sides or values land in the wrong fields. transient affects only Java
 * serialization, not parceling.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class SenserSettingInfo implements Parcelable, Cloneable {
	public transient float faceDownThresholdGravity = MainControllerInfo.SENSER_SETTING_FACE_DOWN_THRESHOLD_GRAVITY_DEFAULT;
	public transient int faceDownThresholdTime = MainControllerInfo.SENSER_SETTING_FACE_DOWN_THRESHOLD_TIME_DEFAULT;
	public transient int faceDownThresholdCancelTime = MainControllerInfo.SENSER_SETTING_FACE_DOWN_THRESHOLD_CANCEL_TIME_DEFAULT;
	public transient float faceUpThresholdGravity = MainControllerInfo.SENSER_SETTING_FACE_UP_THRESHOLD_GRAVITY_DEFAULT;
	public transient int faceUpThresholdTime = MainControllerInfo.SENSER_SETTING_FACE_UP_THRESHOLD_TIME_DEFAULT;
	public transient int faceUpThresholdCancelTime = MainControllerInfo.SENSER_SETTING_FACE_UP_THRESHOLD_CANCEL_TIME_DEFAULT;
	public transient float swingThresholdAcceleration = MainControllerInfo.SENSER_SETTING_SWING_THRESHOLD_ACCELERATION_DEFAULT;

	@Override
	protected SenserSettingInfo clone() throws CloneNotSupportedException {
		// super.clone already copies these primitive fields; copy then assigns them again one by
		// one.
		SenserSettingInfo retLogInfo = (SenserSettingInfo) super.clone();
		retLogInfo.copy(this);
		return retLogInfo;
	}

	private void copy(SenserSettingInfo src) {
		this.faceDownThresholdGravity = src.faceDownThresholdGravity;
		this.faceDownThresholdTime = src.faceDownThresholdTime;
		this.faceDownThresholdCancelTime = src.faceDownThresholdCancelTime;
		this.faceUpThresholdGravity = src.faceUpThresholdGravity;
		this.faceUpThresholdTime = src.faceUpThresholdTime;
		this.faceUpThresholdCancelTime = src.faceUpThresholdCancelTime;
		this.swingThresholdAcceleration = src.swingThresholdAcceleration;
	}

	/**
	 * Returns this so that CREATOR can build and fill a new instance in a single expression.
	 */
	private SenserSettingInfo readFromParcel(Parcel in) {
		faceDownThresholdGravity = in.readFloat();
		faceDownThresholdTime = in.readInt();
		faceDownThresholdCancelTime = in.readInt();
		faceUpThresholdGravity = in.readFloat();
		faceUpThresholdTime = in.readInt();
		faceUpThresholdCancelTime = in.readInt();
		swingThresholdAcceleration = in.readFloat();
		return this;
	}

	/**
	 * Android uses this creator to rebuild instances, and arrays of them, from a Parcel.
	 */
	public static final Parcelable.Creator<SenserSettingInfo> CREATOR = new Parcelable.Creator<SenserSettingInfo>() {
		@Override
		public SenserSettingInfo createFromParcel(Parcel in) {
			return new SenserSettingInfo().readFromParcel(in);
		}

		@Override
		public SenserSettingInfo[] newArray(int size) {
			return new SenserSettingInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(faceDownThresholdGravity);
		dest.writeInt(faceDownThresholdTime);
		dest.writeInt(faceDownThresholdCancelTime);
		dest.writeFloat(faceUpThresholdGravity);
		dest.writeInt(faceUpThresholdTime);
		dest.writeInt(faceUpThresholdCancelTime);
		dest.writeFloat(swingThresholdAcceleration);
	}
}
