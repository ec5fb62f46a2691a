/*
 * Holds one IM history row and moves it through a Parcel field by field, with the reading
 * constructor following writeToParcel's order exactly.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One sent or received IM as stored in the im_history table.
 */
public class ImHistory implements Parcelable {
    public int id;
    public String number;
    public String message;
    public int type;
    public int sendResult;
    public Date date;
    public int protect;
    public int read;

    public ImHistory() {
    }

    private ImHistory(Parcel in) {
        id = in.readInt();
        number = in.readString();
        message = in.readString();
        type = in.readInt();
        sendResult = in.readInt();
        long dateTime = in.readLong();
        // Long.MIN_VALUE stands for a null date, as writeToParcel writes it, so a Date set at
        // exactly that instant would also come back null.
        date = dateTime == Long.MIN_VALUE ? null : new Date(dateTime);
        protect = in.readInt();
        read = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(number);
        dest.writeString(message);
        dest.writeInt(type);
        dest.writeInt(sendResult);
        // A long cannot carry null, so the sentinel Long.MIN_VALUE marks a missing date. For
        // example, a date of 1000 ms is written as 1000 and read back as new Date(1000).
        dest.writeLong(date == null ? Long.MIN_VALUE : date.getTime());
        dest.writeInt(protect);
        dest.writeInt(read);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<ImHistory> CREATOR = new Parcelable.Creator<ImHistory>() {
        @Override
        public ImHistory createFromParcel(Parcel parcel) {
            return new ImHistory(parcel);
        }
        @Override
        public ImHistory[] newArray(int length) {
            return new ImHistory[length];
        }
    };
}
