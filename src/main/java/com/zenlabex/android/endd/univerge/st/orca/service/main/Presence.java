/*
 * Holds three strings, extensionNumber, status and msnSubStatus, and carries them through a Parcel
 * in that order. clone copies them through copy, leaving the same immutable String objects shared
 * by both instances.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class Presence implements Parcelable, Cloneable {
	@Override
	protected Presence clone() throws CloneNotSupportedException {
		Presence obj = null;
		obj = (Presence) super.clone();
		obj.copy(this);
		return obj;
	};
	/**
	 * All three start as "" on an instance built in code.
	 */
	public transient String extensionNumber = "";
	public transient String status = "";
	public transient String msnSubStatus = "";

	/**
	 * Reads in the order writeToParcel writes; a string written as null comes back null rather
	 * than "".
	 */
	private Presence readFromParcel(Parcel in) {
		this.extensionNumber = in.readString();
		this.status = in.readString();
		this.msnSubStatus = in.readString();
		return this;
	}

	private void copy(Presence obj) {
		this.extensionNumber = obj.extensionNumber;
		this.status = obj.status;
		this.msnSubStatus = obj.msnSubStatus;
	}

	/*** Parcelable *****/

	public static final Parcelable.Creator<Presence> CREATOR = new Parcelable.Creator<Presence>() {

		@Override
		public Presence createFromParcel(Parcel source) {
			// Builds an instance with "" defaults and overwrites all three strings from the
			// parcel.
			return new Presence().readFromParcel(source);
		}

		@Override
		public Presence[] newArray(int size) {
			return new Presence[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.extensionNumber);
		out.writeString(this.status);
		out.writeString(this.msnSubStatus);
	}
}
