/*
 * Holds the state of one additional-service request (number switch, number, access code, time and
 * result) and carries it through clone and Parcel. The Parcel order is isNumber, number,
 * accessCode, date text, then result. writeToParcel and readFromParcel must match that order.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdditionalServiceInfo implements Parcelable, Cloneable {
	public transient int isNumber = MainControllerInfo.ADDITIONAL_SERVICE_NUMBER_OFF;
	public transient String number = "";
	public transient String accessCode = "";
	/**
	 * Has no initializer, so it starts null and is written as a null string until set.
	 */
	public transient Date date;
	public transient int result = MainControllerInfo.ADDITIONAL_SERVICE_RESULT_UNKNOWN;
    /**
     * Formats the date text for writing and parses it back on reading; the SSS field keeps the
     * milliseconds in the text.
     */
    private DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", MainControllerInfo.DATE_FORMAT_LOCALE);
	@Override
    protected AdditionalServiceInfo clone() throws CloneNotSupportedException {
		AdditionalServiceInfo obj = (AdditionalServiceInfo)super.clone();
		obj.copy(this);
		return obj;
	}
	private void copy(AdditionalServiceInfo src) {
		this.isNumber = src.isNumber;
		this.number = src.number;
		this.accessCode = src.accessCode;
		this.date = src.date;
		this.result = src.result;
	}

	public AdditionalServiceInfo() {

	}
	private String dateToString(Date date) {
		return (date == null ? null : df.format(date));
	}
	/**
	 * Null in gives null out. A parse failure prints the stack trace and leaves the date null
	 * rather than failing the whole read.
	 */
	private Date stringToData(String date) {
		Date d = null;
		if (date == null) {
			return null;
		}
		try {
			d = df.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}
	private AdditionalServiceInfo readFromParcel(Parcel in) {
		isNumber = in.readInt();
		number = in.readString();
		accessCode = in.readString();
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
		parcel.writeInt(isNumber);
		parcel.writeString(number);
		parcel.writeString(accessCode);
		parcel.writeString(dateToString(date));
		parcel.writeInt(result);
	}

	public static final Creator<AdditionalServiceInfo> CREATOR
		= new Creator<AdditionalServiceInfo>() {
		@Override
		public AdditionalServiceInfo createFromParcel(Parcel in) {
			return new AdditionalServiceInfo().readFromParcel(in);
		}

		@Override
		public AdditionalServiceInfo[] newArray(int size) {
			return new AdditionalServiceInfo[size];
		}
	};
}
