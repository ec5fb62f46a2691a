/*
 * Records one additional-service attempt as a name, a number, a timestamp and an int result, and
 * carries it through clone and Parcel. The Date travels as text built by a per-instance formatter
 * whose pattern includes milliseconds, and readFromParcel parses it back through that same
 * pattern. Name, number, date text and result must stay in that order on both sides.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdditionalServiceHistory implements Parcelable, Cloneable {
	public transient String name = "";
	public transient String number = "";
	public transient Date date = null;
	public transient int result = MainControllerInfo.ADDITIONAL_SERVICE_RESULT_NG;
    /**
     * Never written to the Parcel; each instance builds its own. super.clone leaves a clone
     * holding this same formatter object, just as copy leaves both sharing one Date object.
     */
    private DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", MainControllerInfo.DATE_FORMAT_LOCALE);
	@Override
    protected AdditionalServiceHistory clone() throws CloneNotSupportedException {
		AdditionalServiceHistory obj = (AdditionalServiceHistory)super.clone();
		obj.copy(this);
		return obj;
	}
	private void copy(AdditionalServiceHistory src) {
		this.name = src.name;
		this.number = src.number;
		this.date = src.date;
		this.result = src.result;
	}

	public AdditionalServiceHistory() {

	}
	private String dateToString(Date date) {
		return (date == null ? null : df.format(date));
	}
	/**
	 * A null string gives a null date. Unparsable text prints the stack trace and also gives null,
	 * so the record still loads, only without a date.
	 */
	private Date stringToData(String date) {
		Date d = null;
		if (date == null) {
			return d;
		}
		try {
			d = df.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}
	private AdditionalServiceHistory readFromParcel(Parcel in) {
		name = in.readString();
		number = in.readString();
		date = stringToData(in.readString());
		result = in.readInt();
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(name);
		parcel.writeString(number);
		parcel.writeString(dateToString(date));
		parcel.writeInt(result);
	}

	public static final Creator<AdditionalServiceHistory> CREATOR
		= new Creator<AdditionalServiceHistory>() {
		@Override
		public AdditionalServiceHistory createFromParcel(Parcel in) {
			return new AdditionalServiceHistory().readFromParcel(in);
		}

		@Override
		public AdditionalServiceHistory[] newArray(int size) {
			return new AdditionalServiceHistory[size];
		}
	};
}
