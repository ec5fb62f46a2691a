/*
 * Carries three ints, exLine, trunk and extention, through a Parcel, written and read in that
 * order. clone copies all three through copy, on top of the field copy super.clone already made.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class PhsRingerTransformInfo implements Parcelable, Cloneable {

	/**
	 * Protected, so only the package or a subclass can clone. The Cloneable interface rules out
	 * CloneNotSupportedException.
	 */
	@Override
	protected PhsRingerTransformInfo clone() throws CloneNotSupportedException {
		PhsRingerTransformInfo obj = null;
		obj = (PhsRingerTransformInfo) super.clone();
		obj.copy(this);
		return obj;
	};
	public static final int TYPE_EX = 0;
	public static final int TYPE_TRUNK = 1;
	public static final int TYPE_EXTENTION = 2;

	/**
	 * All three values start at 0 on an instance built in code.
	 */
	public transient int exLine = 0;

	public transient int trunk = 0;

	public transient int extention = 0;

	/**
	 * Must read in the order writeToParcel writes: exLine, trunk, extention. Swapping two reads
	 * would swap those values silently.
	 */
	private PhsRingerTransformInfo readFromParcel(Parcel in) {
		this.exLine = in.readInt();
		this.trunk = in.readInt();
		this.extention = in.readInt();
		return this;
	}

	private void copy(PhsRingerTransformInfo obj) {
		this.exLine = obj.exLine;
		this.trunk = obj.trunk;
		this.extention = obj.extention;
	}

	/*** Parcelable *****/

	public static final Parcelable.Creator<PhsRingerTransformInfo> CREATOR = new Parcelable.Creator<PhsRingerTransformInfo>() {

		@Override
		public PhsRingerTransformInfo createFromParcel(Parcel source) {
			// A fresh instance with zero defaults is filled by readFromParcel and returned.
			return new PhsRingerTransformInfo().readFromParcel(source);
		}

		@Override
		public PhsRingerTransformInfo[] newArray(int size) {
			return new PhsRingerTransformInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.exLine);
		out.writeInt(this.trunk);
		out.writeInt(this.extention);
	}
}
