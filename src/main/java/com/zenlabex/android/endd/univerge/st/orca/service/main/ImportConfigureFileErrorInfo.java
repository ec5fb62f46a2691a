/*
 * Holds an import result code together with an element, an item id and key, a profile, two flags
 * and a list of profile ids, and moves them between processes as a Parcelable with a shallow
 * clone.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class ImportConfigureFileErrorInfo implements Parcelable, Cloneable {

	public transient int result = 0;
	public transient String element = "";
	public transient int itemId = 0;
	public transient String itemKey = "";
	public transient String profile = "";
	/**
	 * Both flags start at their OFF constants on a fresh instance.
	 */
	public transient int reinitialize = MainControllerInfo.IMPORT_CONFIGURE_FILE_REINITIALIZE_OFF;
	public transient int relogin = MainControllerInfo.IMPORT_CONFIGURE_FILE_RELOGIN_OFF;
	public transient int[] importProfileList = null;

	public static final Parcelable.Creator<ImportConfigureFileErrorInfo> CREATOR = new Parcelable.Creator<ImportConfigureFileErrorInfo>() {

		public ImportConfigureFileErrorInfo createFromParcel(Parcel in) {
			return new ImportConfigureFileErrorInfo().readFromParcel(in);
		}

		public ImportConfigureFileErrorInfo[] newArray(int size) {
			return new ImportConfigureFileErrorInfo[size];
		}
	};

	private void copy(ImportConfigureFileErrorInfo sorc) {
		this.result = sorc.result;
		this.element = sorc.element;
		this.itemId = sorc.itemId;
		this.itemKey = sorc.itemKey;
		this.profile = sorc.profile;
		this.reinitialize = sorc.reinitialize;
		this.relogin = sorc.relogin;
		this.importProfileList = sorc.importProfileList;
	}

	@Override
	protected ImportConfigureFileErrorInfo clone() throws CloneNotSupportedException {
		ImportConfigureFileErrorInfo instance = null;
		// The clone is shallow: it shares importProfileList with the original, so changing an
		// element through one shows in the other.
		instance = (ImportConfigureFileErrorInfo) super.clone();
		instance.copy(this);
		return instance;
	}

	private ImportConfigureFileErrorInfo readFromParcel(Parcel in) {

		// Fields are read as int, string, int, string, string, int, int, int array, exactly as
		// writeToParcel writes them; any mismatch would shift every later value.
		this.result = in.readInt();
		this.element = in.readString();
		this.itemId = in.readInt();
		this.itemKey = in.readString();
		this.profile = in.readString();
		this.reinitialize = in.readInt();
		this.relogin = in.readInt();
		// the list is null on a fresh instance, so it is created from the parcel
		this.importProfileList = in.createIntArray();

		return this;
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(result);
		out.writeString(element);
		out.writeInt(itemId);
		out.writeString(itemKey);
		out.writeString(profile);
		out.writeInt(reinitialize);
		out.writeInt(relogin);
		// A null list is written as a marker that createIntArray turns back into null, so null
		// survives the round trip.
		out.writeIntArray(importProfileList);
	}

}
