/*
 * Carries one shortcut entry, with its number, name and access code, as a Parcelable and Cloneable
 * value; writeToParcel and readFromParcel use the same int, string, string order, which must stay
 * in step.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ショートカット情報クラス
 */
public class ShortcutInfo implements Parcelable, Cloneable {
	/** Shortcut 番号 */
	public transient int shortcutId = 0;
	/** 代表名称 */
	public transient String name = "";
	/** アクセスコード */
	public transient String accessCode = "";

	@Override
	protected ShortcutInfo clone() throws CloneNotSupportedException {
		ShortcutInfo retLogInfo = (ShortcutInfo) super.clone();
		retLogInfo.copy(this);
		return retLogInfo;
	}

	/**
	 * Strings are copied by reference; String is immutable, so the clone cannot see later changes
	 * made through the original's fields.
	 */
	private void copy(ShortcutInfo src) {
		this.shortcutId = src.shortcutId;
		this.name = src.name;
		this.accessCode = src.accessCode;
	}

	private ShortcutInfo readFromParcel(Parcel in) {
		shortcutId = in.readInt();
		name = in.readString();
		accessCode = in.readString();
		return this;
	}

	public static final Parcelable.Creator<ShortcutInfo> CREATOR = new Parcelable.Creator<ShortcutInfo>() {
		@Override
		public ShortcutInfo createFromParcel(Parcel in) {
			return new ShortcutInfo().readFromParcel(in);
		}

		@Override
		public ShortcutInfo[] newArray(int size) {
			return new ShortcutInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(shortcutId);
		dest.writeString(name);
		dest.writeString(accessCode);
	}
}
