/*
 * Describes an activity launch target (package, class, action and int flags) plus an optional
 * array of name/value extras, and moves it through a Parcel or a clone. The Parcel layout is three
 * strings, the flags int, an int extra count, then each extra's two strings. Both reading methods
 * and writeToParcel must agree on that order. clone deep-copies the extras array by cloning each
 * element.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class ActivityIntentSetting implements Parcelable, Cloneable {
	public transient String packagegName = "";
	public transient String className = "";
	public transient String action = "android.intent.action.VIEW";
	public transient int flags = 0x10000000;
	/**
	 * Null and an empty array are treated alike: both are written as count 0 and come back as null
	 * after a Parcel round trip or a clone.
	 */
	public transient ActivityIntentExtraSetting[] extraList = null;

	@Override
    protected ActivityIntentSetting clone() throws CloneNotSupportedException {
		ActivityIntentSetting obj = (ActivityIntentSetting)super.clone();
		obj.copy(this);
		return obj;
	}
	private void copy(ActivityIntentSetting src) {
		this.packagegName = src.packagegName;
		this.className = src.className;
		this.action = src.action;
		this.flags = src.flags;

		if ((src.extraList != null) && (src.extraList.length > 0)) {
			try {
				this.extraList = new ActivityIntentExtraSetting[src.extraList.length];

				for (int i = 0; i < src.extraList.length; i++) {
					// If an element clone throws, for example because that element is null, the
					// exception is logged and the loop stops. That slot and every later slot in
					// the new array stay null.
					this.extraList[i] = src.extraList[i].clone();
				}
			}
			catch (Exception e) {
				iMeRuLogger.getLogger("MainController").e("ActivityIntentExtraSetting clone error", e);
			}
		}
		else {
			this.extraList = null;
		}
	}

	public ActivityIntentSetting() {

	}
	private ActivityIntentSetting readFromParcel(Parcel in) {
		packagegName = in.readString();
		className = in.readString();
		action = in.readString();
		flags = in.readInt();

		int size = in.readInt();

		// A count of zero or less reads no extras, so extraList keeps its default null on the
		// fresh instance.
		if (size > 0) {
			try {
				extraList = new ActivityIntentExtraSetting[size];

				for (int i = 0; i < size; i++) {
					extraList[i] = ActivityIntentExtraSetting.readFromParcel2(in);
				}
			}
			catch (Exception e) {
				iMeRuLogger.getLogger("MainController").e("ActivityIntentExtraSetting readFromParcel2 error", e);
			}
		}

		return this;
	}

	/**
	 * Static twin of readFromParcel, used by ActivitySettings to read a nested setting inline
	 * right after its presence flag.
	 */
	public static ActivityIntentSetting readFromParcel2(Parcel in) {
		ActivityIntentSetting obj = new ActivityIntentSetting();

		obj.packagegName = in.readString();
		obj.className = in.readString();
		obj.action = in.readString();
		obj.flags = in.readInt();

		int size = in.readInt();

		if (size > 0) {
			try {
				obj.extraList = new ActivityIntentExtraSetting[size];

				for (int i = 0; i < size; i++) {
					obj.extraList[i] = ActivityIntentExtraSetting.readFromParcel2(in);
				}
			}
			catch (Exception e) {
				iMeRuLogger.getLogger("MainController").e("ActivityIntentExtraSetting readFromParcel2 error", e);
			}
		}

		return obj;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(packagegName);
		parcel.writeString(className);
		parcel.writeString(action);
		// The parameter flags shadows the field, so this.flags is needed to write the stored
		// launch flags rather than the Parcel write flags.
		parcel.writeInt(this.flags);

		// Element count first, then each extra
		if ((extraList != null) && (extraList.length > 0)) {
			parcel.writeInt(extraList.length);

			for (ActivityIntentExtraSetting setting : extraList) {
				setting.writeToParcel(parcel, flags);
			}
		}
		else {
			parcel.writeInt(0);
		}
	}

	public static final Creator<ActivityIntentSetting> CREATOR
		= new Creator<ActivityIntentSetting>() {
		@Override
		public ActivityIntentSetting createFromParcel(Parcel in) {
			return new ActivityIntentSetting().readFromParcel(in);
		}

		@Override
		public ActivityIntentSetting[] newArray(int size) {
			return new ActivityIntentSetting[size];
		}
	};

}
