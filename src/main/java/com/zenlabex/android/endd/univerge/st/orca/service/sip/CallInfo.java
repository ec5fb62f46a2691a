/*
 * Carries one call's identifiers, number, display name, diversion, media flags and the XToneInfo
 * and XRingerInfo strings between components as a Parcelable. writeToParcel and the private Parcel
 * constructor must list the fields in the same order and with the same types, since a Parcel holds
 * no field names; CREATOR is the entry point the platform uses to rebuild an instance. Only some
 * fields have getters and setters; the rest are read and written directly.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One SIP call as SipController hands it to its clients (built from the native call info).
 */
public class CallInfo implements Parcelable {
    public String callID;
    public String conferencePartnerCallID;
    public int sphere_call_id;
    public String number;
    public String displayName;
    public String diversion;
    public boolean isAudio;
    public boolean isVideo;
    public boolean isEncodingUtf8Base64;
    public int disconnectType;
    public String URL;
    public String XToneInfo;
    public String XRingerInfo;

    public CallInfo() {
    }

    /**
     * Reads fields in exactly writeToParcel's order; a new field must go at the same place in
     * both, or every later field reads shifted data.
     */
    private CallInfo(Parcel in) {
        callID = in.readString();
        conferencePartnerCallID = in.readString();
        sphere_call_id = in.readInt();
        number = in.readString();
        displayName = in.readString();
        diversion = in.readString();
        // Booleans travel as int 1 or 0; any nonzero int reads back as true.
        isAudio = in.readInt() != 0;
        isVideo = in.readInt() != 0;
        isEncodingUtf8Base64 = in.readInt() != 0;
        disconnectType = in.readInt();
        URL = in.readString();
        XToneInfo = in.readString();
        XRingerInfo = in.readString();
    }

    public String getCallID() {
        return callID;
    }

    public void setCallID(String callID) {
        this.callID = callID;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDiversion() {
        return diversion;
    }

    public void setDiversion(String diversion) {
        this.diversion = diversion;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String url) {
        this.URL = url;
    }

    public String getXToneInfo() {
        return XToneInfo;
    }

    public void setXToneInfo(String xToneInfo) {
        this.XToneInfo = xToneInfo;
    }

    public String getXRingerInfo() {
        return XRingerInfo;
    }

    public void setXRingerInfo(String xRingerInfo) {
        this.XRingerInfo = xRingerInfo;
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callID);
        dest.writeString(conferencePartnerCallID);
        dest.writeInt(sphere_call_id);
        dest.writeString(number);
        dest.writeString(displayName);
        dest.writeString(diversion);
        dest.writeInt(isAudio ? 1 : 0);
        dest.writeInt(isVideo ? 1 : 0);
        dest.writeInt(isEncodingUtf8Base64 ? 1 : 0);
        dest.writeInt(disconnectType);
        dest.writeString(URL);
        dest.writeString(XToneInfo);
        dest.writeString(XRingerInfo);
    }

    /** Creator for Parcelable object */
    public static final Parcelable.Creator<CallInfo> CREATOR = new Parcelable.Creator<CallInfo>() {
        @Override
        public CallInfo createFromParcel(Parcel parcel) {
            return new CallInfo(parcel);
        }
        @Override
        public CallInfo[] newArray(int length) {
            // Returns an array of nulls for the platform to fill.
            return new CallInfo[length];
        }
    };
}
