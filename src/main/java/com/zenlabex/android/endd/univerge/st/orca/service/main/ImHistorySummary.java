/*
 * Carries one number's IM summary through a Parcel: the latest message's fields followed by five
 * counters, read back in the exact order writeToParcel writes them.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Per-number summary of the IM history: the latest message and counts by kind.
 */
public class ImHistorySummary implements Parcelable {
    /**
     * Nothing here derives or checks the last and sum fields; they arrive already filled in and
     * pass through unchanged.
     */
    public String number;
    public int lastId;
    public int lastType;
    public int lastSendResult;
    public Date lastDate;
    public String lastMessage;
    public int lastProtect;
    public int lastRead;
    public int sumRecv;
    public int sumSend;
    public int sumProtect;
    public int sumSendError;
    public int sumUnread;

    public ImHistorySummary() {
    }

    private ImHistorySummary(Parcel in) {
        number = in.readString();
        lastId = in.readInt();
        lastType = in.readInt();
        lastSendResult = in.readInt();
        long lastDateTime = in.readLong();
        // Long.MIN_VALUE marks a missing date, so a lastDate of null written by writeToParcel
        // returns null here, and any other value becomes a new Date.
        lastDate = lastDateTime == Long.MIN_VALUE ? null : new Date(lastDateTime);
        lastMessage = in.readString();
        lastProtect = in.readInt();
        lastRead = in.readInt();
        // The five counters are read in the same order they are written. Since all of them are
        // ints, a swap on one side would go unnoticed and misreport the counts.
        sumRecv = in.readInt();
        sumSend = in.readInt();
        sumProtect = in.readInt();
        sumSendError = in.readInt();
        sumUnread = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeInt(lastId);
        dest.writeInt(lastType);
        dest.writeInt(lastSendResult);
        dest.writeLong(lastDate == null ? Long.MIN_VALUE : lastDate.getTime());
        dest.writeString(lastMessage);
        dest.writeInt(lastProtect);
        dest.writeInt(lastRead);
        dest.writeInt(sumRecv);
        dest.writeInt(sumSend);
        dest.writeInt(sumProtect);
        dest.writeInt(sumSendError);
        dest.writeInt(sumUnread);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<ImHistorySummary> CREATOR = new Parcelable.Creator<ImHistorySummary>() {
        @Override
        public ImHistorySummary createFromParcel(Parcel parcel) {
            return new ImHistorySummary(parcel);
        }
        @Override
        public ImHistorySummary[] newArray(int length) {
            return new ImHistorySummary[length];
        }
    };
}
