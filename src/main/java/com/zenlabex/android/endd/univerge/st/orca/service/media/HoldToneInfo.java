/*
 * Value object for hold-tone settings: an id, a WAV flag, a name and a path, all public and
 * transient so that Java serialization skips them. It can be cloned and passed between Android
 * components through the Parcelable CREATOR.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HOLDトーン情報クラス.
 *
 */
public class HoldToneInfo implements Parcelable, Cloneable {
	
	/** ID */
	public transient int id = 0;
	/** WAVフラグ */
	public transient int wavFlag = 0;
	/** ファイル名 */
	public transient String name = null;
	/** ファイルパス */
	public transient String path = null;
	
	@Override
	protected HoldToneInfo clone() throws CloneNotSupportedException {
		HoldToneInfo copy = (HoldToneInfo)super.clone();
		copy.copy(this);
		return copy;
	}
	
	private void copy(HoldToneInfo src) {
	}
	
	/**
	 * Each createFromParcel starts from a fresh instance with default field values and returns
	 * whatever readFromParcel leaves in it.
	 */
	public static final Parcelable.Creator<HoldToneInfo> CREATOR =
			new Parcelable.Creator<HoldToneInfo>() {
		@Override
		public HoldToneInfo createFromParcel(Parcel in) {
			return new HoldToneInfo().readFromParcel(in);
		}

		@Override
		public HoldToneInfo[] newArray(int size) {
			return new HoldToneInfo[size];
		}
	};

	/**
	 * パーセルから読み込み.
	 */
	private HoldToneInfo readFromParcel(Parcel in) {
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	}

}
