/*
 * Records one profile export, with an id, a profile id, a path and a date, and sends it through a
 * Parcel. The date travels as text: writeToParcel formats it with the instance's pattern down to
 * milliseconds, and readFromParcel parses it back, so a Date keeps its value to the millisecond.
 * There is no clone here, and copy is private.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExportProfileHistory implements Parcelable {
    public transient int id;
    public transient int profileId;
    public transient String path;
    public transient Date date;
    /**
     * Every instance builds its own formatter with the locale constant from MainControllerInfo, so
     * formatting and parsing follow the same pattern and locale rules.
     */
    private DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", MainControllerInfo.DATE_FORMAT_LOCALE);

    public ExportProfileHistory() {
        id = 0;
        profileId = 0;
        path = "";
        date = null;
    }

    private void copy(ExportProfileHistory copyData){
        id        = copyData.id;
        profileId = copyData.profileId;
        path      = copyData.path;
        date      = copyData.date;
    }

    public static final Parcelable.Creator<ExportProfileHistory> CREATOR = new Parcelable.Creator<ExportProfileHistory>() {
        public ExportProfileHistory createFromParcel(Parcel parcel) {
            return new ExportProfileHistory().readFromParcel(parcel);
        }
        
        public ExportProfileHistory[] newArray(int size) {
            return new ExportProfileHistory[size];
        }
    };
    
    private ExportProfileHistory readFromParcel(Parcel p){
        id        = p.readInt();
        profileId = p.readInt();
        path      = p.readString();
        // A null string gives a null date. Text that fails to parse also leaves date null, after
        // the stack trace is printed.
        date      = stringToData(p.readString());
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(profileId);
        out.writeString(path);
        out.writeString(dateToString(date));
    }

    /**
     * Returns null for a null date, so writeString sends a null string, which stringToData maps
     * back to a null date.
     */
    private String dateToString(Date date) { return date == null ? null : df.format(date); }

    private Date stringToData(String date ) {
        Date returnDate = null;
        if (date == null) {
            return null;
        }
        try {
            returnDate = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnDate;
    }
}
