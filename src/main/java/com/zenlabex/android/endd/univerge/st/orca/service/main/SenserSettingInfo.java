package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sensor thresholds carried across processes. writeToParcel and readFromParcel must use the same
 * order and types: float, int, int, float, int, int, float. transient affects only Java
 * serialization, not the parcel.
 */
public class SenserSettingInfo implements Parcelable, Cloneable {
	public transient float faceDownThresholdGravity = 7.0f;
	public transient int faceDownThresholdTime = 1000;
	public transient int faceDownThresholdCancelTime = 1000;
	public transient float faceUpThresholdGravity = 9.0f;
	public transient int faceUpThresholdTime = 1000;
	public transient int faceUpThresholdCancelTime = 1000;
	public transient float swingThresholdAcceleration = 0.1f;

	@Override
	protected SenserSettingInfo clone() throws CloneNotSupportedException {
		SenserSettingInfo retLogInfo = (SenserSettingInfo) super.clone();
		// Any new field must be added to copy, readFromParcel and writeToParcel alike.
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

	public static final Parcelable.Creator<SenserSettingInfo> CREATOR = new Parcelable.Creator<SenserSettingInfo>() {
		@Override
		public SenserSettingInfo createFromParcel(Parcel in) {
			// Starts from a new instance, so every default is overwritten by the parcel.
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
