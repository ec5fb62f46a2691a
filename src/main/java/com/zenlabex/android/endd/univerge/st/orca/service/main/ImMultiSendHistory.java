/*
 * Carries one multi-send IM record across processes as a Parcelable: an id, a list of numbers
 * sharing one message, and a date. The date travels as text in yyyy/MM/dd HH:mm:ss.SSS form and is
 * parsed back on read.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class ImMultiSendHistory implements Parcelable, Cloneable {

	/**
	 * transient only affects Java serialization; parcel transfer writes these fields explicitly.
	 */
	public transient int id = 0;
	public transient String[] number = null;
	public transient String message = "";
	public transient Date date = null;

	public static final Parcelable.Creator<ImMultiSendHistory> CREATOR
	  = new Parcelable.Creator<ImMultiSendHistory>() {

		public ImMultiSendHistory createFromParcel(Parcel in) {
			return new ImMultiSendHistory().readFromParcel(in);
		}

		public ImMultiSendHistory[] newArray(int size) {
			return new ImMultiSendHistory[size];
		}
	};

	/**
	 * The same instance both writes and parses the date, so both sides agree on pattern and
	 * locale; clone shares this instance with the original.
	 */
	private DateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS",
			MainControllerInfo.DATE_FORMAT_LOCALE);

	private void copy(ImMultiSendHistory sorc) {
		this.id = sorc.id;
		this.number = sorc.number;
		this.message = sorc.message;
		this.date = sorc.date;
	}

	@Override
	protected ImMultiSendHistory clone() throws CloneNotSupportedException {
		ImMultiSendHistory instance = null;
		// super.clone already copies every field, so copy reassigns the same references; the
		// number array stays shared with the original.
		instance = (ImMultiSendHistory) super.clone();
		instance.copy(this);
		return instance;
	}

	private String dateToString(Date date) {
		return df.format(date);
	}

	private ImMultiSendHistory readFromParcel(Parcel in) {

		id = in.readInt();
		number = in.createStringArray();
		message = in.readString();
		date = stringToData(in.readString());

		return this;
	}

	/**
	 * A string the format cannot parse is logged, and the record gets a null date instead of the
	 * read failing.
	 */
	private Date stringToData(String strDate) {
		Date date = null;
		try {
			date = df.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {

		// The order here must match readFromParcel exactly: id, numbers, message, date.
		out.writeInt(id);
		out.writeStringArray(number);
		out.writeString(message);
		out.writeString(dateToString(date));
	}
}
