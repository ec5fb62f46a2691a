/*
 * Describes one configuration-file import entry and passes it as a Parcelable. It holds a path, a
 * date and two int codes that default to the NOT_UPDATE terminal value and the OTHER setting type.
 * The date is sent as formatted text and parsed back with the same pattern.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class ImportConfigureFileHistory implements Parcelable {

	public transient int id = 0;
	public transient String path = "";
	public transient Date date = null;
	public transient int terminal = MainControllerInfo.IMPORT_CONFIGURE_FILE_HISTORY_TERMINAL_NOT_UPDATE;
	public transient int type = MainControllerInfo.IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_OTHER;

	public static final Parcelable.Creator<ImportConfigureFileHistory> CREATOR = new Parcelable.Creator<ImportConfigureFileHistory>() {

		public ImportConfigureFileHistory createFromParcel(Parcel in) {
			return new ImportConfigureFileHistory().readFromParcel(in);
		}

		public ImportConfigureFileHistory[] newArray(int size) {
			return new ImportConfigureFileHistory[size];
		}
	};

	/**
	 * Formats and parses with one pattern and locale, so the text written by writeToParcel is what
	 * stringToData expects.
	 */
	private DateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS",
			MainControllerInfo.DATE_FORMAT_LOCALE);

	private void copy(ImportConfigureFileHistory sorc) {
		this.id = sorc.id;
		this.path = sorc.path;
		this.date = sorc.date;
		this.terminal = sorc.terminal;
		this.type = sorc.type;
	}

	/**
	 * Expects a non-null date; writeToParcel passes the field straight through.
	 */
	private String dateToString(Date date) {
		return df.format(date);
	}

	private ImportConfigureFileHistory readFromParcel(Parcel in) {

		this.id = in.readInt();
		this.path = in.readString();
		this.date = stringToData(in.readString());
		this.terminal = in.readInt();
		this.type = in.readInt();

		return this;
	}

	private Date stringToData(String strDate) {
		Date date = null;
		try {
			// An unparseable string leaves date null after the stack trace is printed.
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

		// The write order is id, path, date text, terminal, type, which is the order
		// readFromParcel reads back.
		out.writeInt(id);
		out.writeString(path);
		out.writeString(dateToString(date));
		out.writeInt(terminal);
		out.writeInt(type);
	}

}
