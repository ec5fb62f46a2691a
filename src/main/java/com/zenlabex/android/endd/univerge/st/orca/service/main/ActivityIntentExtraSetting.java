/*
 * Holds one name/value string pair and carries it across a Parcel as two strings, name first. The
 * CREATOR path fills a fresh instance through the private readFromParcel. The static
 * readFromParcel2 lets a containing ActivityIntentSetting read the same two-string layout inline
 * from its own Parcel. Both readers must keep the order used by writeToParcel.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityIntentExtraSetting implements Parcelable, Cloneable {
	/**
	 * transient only affects Java serialization; the Parcel methods below write these fields by
	 * hand regardless.
	 */
	public transient String extraName = "";
	public transient String extraValue = "";

	@Override
    protected ActivityIntentExtraSetting clone() throws CloneNotSupportedException {
		ActivityIntentExtraSetting obj = (ActivityIntentExtraSetting)super.clone();
		obj.copy(this);
		return obj;
	}
	private void copy(final ActivityIntentExtraSetting obj) {
		this.extraName = obj.extraName;
		this.extraValue = obj.extraValue;
	}

	public ActivityIntentExtraSetting() {

	}
	private ActivityIntentExtraSetting readFromParcel(Parcel in) {
		extraName = in.readString();
		extraValue = in.readString();

		return this;
	}

	public static ActivityIntentExtraSetting readFromParcel2(Parcel in) {
		ActivityIntentExtraSetting obj = new ActivityIntentExtraSetting();

		obj.extraName = in.readString();
		obj.extraValue = in.readString();

		return obj;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(extraName);
		parcel.writeString(extraValue);
	}

	public static final Creator<ActivityIntentExtraSetting> CREATOR
		= new Creator<ActivityIntentExtraSetting>() {
		@Override
		public ActivityIntentExtraSetting createFromParcel(Parcel in) {
			return new ActivityIntentExtraSetting().readFromParcel(in);
		}

		@Override
		public ActivityIntentExtraSetting[] newArray(int size) {
			return new ActivityIntentExtraSetting[size];
		}
	};

}
