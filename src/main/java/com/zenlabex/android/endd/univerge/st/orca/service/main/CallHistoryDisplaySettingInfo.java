/*
 * Carries the call-history display settings between components as a Parcelable: a display mode,
 * on/off values for the local and server history sources, and three strings. writeToParcel and
 * readFromParcel use one fixed field order that must stay in step. clone returns a separate object
 * whose fields can be reassigned without affecting the source.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class CallHistoryDisplaySettingInfo implements Parcelable, Cloneable {
	/**
	 * These defaults apply only to objects built directly; one built from a parcel gets every
	 * field from the stream.
	 */
	public transient int callHistoryDisplayMode = 0;
	public transient int useLocalCallhistory = MainControllerInfo.CALL_HISTORY_DISPLAY_USE_LOCAL_CALL_HISTORY_ON;
	public transient int useServerCallhistory = MainControllerInfo.CALL_HISTORY_DISPLAY_USE_SERVER_CALL_HISTORY_OFF;
	/**
	 * The strings start empty, but if null was written they read back as null.
	 */
	public transient String kp_callhistory = "";
	public transient String kp_callhistory_transfer = "";
	public transient String kp_callhistory_org = "";

	@Override
	protected CallHistoryDisplaySettingInfo clone() 
			throws CloneNotSupportedException {
		CallHistoryDisplaySettingInfo clone =
				(CallHistoryDisplaySettingInfo) super.clone();
		// super.clone has already copied every field, and copy assigns the same values again. All
		// fields are ints or immutable Strings, so the clone shares nothing that either object can
		// change.
		clone.copy( this );
		return clone;
	}

	private void copy( CallHistoryDisplaySettingInfo org ) {
		this.callHistoryDisplayMode = org.callHistoryDisplayMode;
		this.useLocalCallhistory = org.useLocalCallhistory;
		this.useServerCallhistory = org.useServerCallhistory;
		this.kp_callhistory = org.kp_callhistory;
		this.kp_callhistory_transfer = org.kp_callhistory_transfer;
		this.kp_callhistory_org = org.kp_callhistory_org;
	}

	private CallHistoryDisplaySettingInfo readFromParcel( Parcel inParcel ) {
		this.callHistoryDisplayMode = inParcel.readInt();
		this.useLocalCallhistory = inParcel.readInt();
		this.useServerCallhistory = inParcel.readInt();
		this.kp_callhistory = inParcel.readString();
		this.kp_callhistory_transfer = inParcel.readString();
		this.kp_callhistory_org = inParcel.readString();

		return this;
	}

	public static final Parcelable.Creator<CallHistoryDisplaySettingInfo> CREATOR
			= new Parcelable.Creator<CallHistoryDisplaySettingInfo>() {
		public CallHistoryDisplaySettingInfo createFromParcel( Parcel inParcel ) {
			// readFromParcel overwrites the defaults the constructor set, so a parcelled object
			// never keeps them.
			return new CallHistoryDisplaySettingInfo().readFromParcel( inParcel );
		}

		public CallHistoryDisplaySettingInfo[] newArray( int size ) {
			return new CallHistoryDisplaySettingInfo[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	/**
	 * Fields go out in the same order readFromParcel consumes them: the three ints, then the three
	 * strings.
	 */
	public void writeToParcel( Parcel outParcel, int flags ) {
		outParcel.writeInt( this.callHistoryDisplayMode );
		outParcel.writeInt( this.useLocalCallhistory );
		outParcel.writeInt( this.useServerCallhistory );
		outParcel.writeString( this.kp_callhistory );
		outParcel.writeString( this.kp_callhistory_transfer );
		outParcel.writeString( this.kp_callhistory_org );
	}
}
