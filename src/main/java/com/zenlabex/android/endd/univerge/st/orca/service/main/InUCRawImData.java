/*
 * Holds one raw IM as plain strings (id, sender, recipient, date, text and index) plus a chatting
 * flag, and passes it as a Parcelable; nothing is parsed, so the date stays text.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class InUCRawImData implements Parcelable, Cloneable {

	public transient String id = "";
	public transient String from = "";
	public transient String to = "";
	public transient String date = "";
	public transient String message = "";
	public transient String index = "";
	/**
	 * Sent in the parcel as an int, 1 for true and 0 for false.
	 */
	public transient boolean isChatting = false;

	/**
	 * constructor
	 */
	public InUCRawImData() {
	}

	public static final Parcelable.Creator<InUCRawImData> CREATOR = new Parcelable.Creator<InUCRawImData>() {

		public InUCRawImData createFromParcel(Parcel in) {
			return new InUCRawImData().readFromParcel(in);
		}

		public InUCRawImData[] newArray(int size) {
			return new InUCRawImData[size];
		}
	};

	private void copy(InUCRawImData sorc) {
		this.id = sorc.id;
		this.from = sorc.from;
		this.to = sorc.to;
		this.date = sorc.date;
		this.message = sorc.message;
		this.index = sorc.index;
		this.isChatting = sorc.isChatting;
	}

	@Override
	protected InUCRawImData clone() throws CloneNotSupportedException {
		InUCRawImData instance = null;
		// Every field is copied; all but isChatting are String references shared with the
		// original.
		instance = (InUCRawImData) super.clone();
		instance.copy(this);
		return instance;
	}

	private InUCRawImData readFromParcel(Parcel in) {
		id = in.readString();
		from = in.readString();
		to = in.readString();
		date = in.readString();
		message = in.readString();
		index = in.readString();
		// Only 1 reads back as true; any other int gives false.
		isChatting = in.readInt() == 1 ? true : false;
		return this;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Seven values go out in the order readFromParcel reads them; a new field has to go at the
	 * same position in both.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(from);
		out.writeString(to);
		out.writeString(date);
		out.writeString(message);
		out.writeString(index);
		out.writeInt(isChatting ? 1 : 0);
	}
}
