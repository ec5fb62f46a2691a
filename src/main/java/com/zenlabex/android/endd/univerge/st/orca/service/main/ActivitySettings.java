/*
 * Groups two int levels with eight optional launch settings, one per event, and carries them
 * through clone and Parcel. Writing puts the two ints first. Then, for each setting, it writes a 1
 * followed by the setting's own layout, or just a 0 when the setting is null. Reading walks the
 * same eight slots in the same order, so any reordering or new field must change writeToParcel and
 * readFromParcel together. clone replaces each non-null nested setting with its own clone, so the
 * copy holds separate setting objects.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class ActivitySettings implements Parcelable, Cloneable {
	public transient int notification = 1;
	public transient int toastLevel = 1;
	public transient ActivityIntentSetting start = null;
	public transient ActivityIntentSetting restart = null;
	public transient ActivityIntentSetting makecall = null;
	public transient ActivityIntentSetting incomingcall = null;
	public transient ActivityIntentSetting connected = null;
	public transient ActivityIntentSetting endcall = null;
	public transient ActivityIntentSetting refusalReasonImMessage = null;
	public transient ActivityIntentSetting kpResetProfile = null;

	@Override
    protected ActivitySettings clone() throws CloneNotSupportedException {
		ActivitySettings obj = (ActivitySettings)super.clone();
		obj.copy(this);
		return obj;
	}
	/**
	 * super.clone has already copied every reference; this method overwrites them one by one. If a
	 * nested clone throws, the exception is logged and the fields after it keep the references
	 * shared with the source.
	 */
	private void copy(ActivitySettings obj) {
		try {
			this.notification = obj.notification;
			this.toastLevel = obj.toastLevel;

			this.start = obj.start != null ? obj.start.clone() : null;
			this.restart = obj.restart != null ? obj.restart.clone() : null;
			this.makecall = obj.makecall != null ? obj.makecall.clone() : null;
			this.incomingcall = obj.incomingcall != null ? obj.incomingcall.clone() : null;
			this.connected = obj.connected != null ? obj.connected.clone() : null;
			this.endcall = obj.endcall != null ? obj.endcall.clone() : null;
			this.refusalReasonImMessage = obj.refusalReasonImMessage != null ? obj.refusalReasonImMessage.clone() : null;
			this.kpResetProfile = obj.kpResetProfile != null ? obj.kpResetProfile.clone() : null;
		}
		catch (CloneNotSupportedException e) {
			iMeRuLogger.getLogger("MainController").e("ActivityIntentSetting clone error", e);
		}
	}

	public ActivitySettings() {

	}
	// A leading 1 marks a present setting, 0 a null one
	private ActivityIntentSetting readActivityIntentSettingFromParcel(Parcel in) {
		ActivityIntentSetting obj = null;
		// Any flag other than 1, not only 0, yields null. The nested body is read by the static
		// readFromParcel2 because no nested instance exists yet to call an instance reader on.
		int flag = in.readInt();

		if (flag == 1) {
			obj = ActivityIntentSetting.readFromParcel2(in);
		}

		return obj;
	}
	/**
	 * Each helper call consumes one presence flag and, when that flag is 1, one whole nested
	 * setting. The assignment order below must therefore mirror writeToParcel exactly.
	 */
	private ActivitySettings readFromParcel(Parcel in) {
		notification = in.readInt();
		toastLevel = in.readInt();
		start = readActivityIntentSettingFromParcel(in);
		restart = readActivityIntentSettingFromParcel(in);
		makecall = readActivityIntentSettingFromParcel(in);
		incomingcall = readActivityIntentSettingFromParcel(in);
		connected = readActivityIntentSettingFromParcel(in);
		endcall = readActivityIntentSettingFromParcel(in);
		refusalReasonImMessage = readActivityIntentSettingFromParcel(in);
		kpResetProfile = readActivityIntentSettingFromParcel(in);

		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the presence flag that readActivityIntentSettingFromParcel expects; the nested
	 * writeToParcel itself writes no such flag.
	 */
	public void writeActivityIntentSettingToParcel(Parcel parcel, int flags, ActivityIntentSetting obj) {
		if (obj != null) {
			parcel.writeInt(1);
			obj.writeToParcel(parcel, flags);
		}
		else {
			parcel.writeInt(0);
		}
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(notification);
		parcel.writeInt(toastLevel);
		writeActivityIntentSettingToParcel(parcel, flags, start);
		writeActivityIntentSettingToParcel(parcel, flags, restart);
		writeActivityIntentSettingToParcel(parcel, flags, makecall);
		writeActivityIntentSettingToParcel(parcel, flags, incomingcall);
		writeActivityIntentSettingToParcel(parcel, flags, connected);
		writeActivityIntentSettingToParcel(parcel, flags, endcall);
		writeActivityIntentSettingToParcel(parcel, flags, refusalReasonImMessage);
		writeActivityIntentSettingToParcel(parcel, flags, kpResetProfile);
	}

	public static final Creator<ActivitySettings> CREATOR
		= new Creator<ActivitySettings>() {
		@Override
		public ActivitySettings createFromParcel(Parcel in) {
			return new ActivitySettings().readFromParcel(in);
		}

		@Override
		public ActivitySettings[] newArray(int size) {
			return new ActivitySettings[size];
		}
	};

}
