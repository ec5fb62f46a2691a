/*
 * Holds address-book options as three int switches and four strings, copied field by field in
 * clone and carried through a Parcel as a fixed sequence. The Parcel layout is
 * useLocalAddressbook, useServerAddressbook, the four kp_ strings, then
 * useLocalAddressbookRingtone. readFromParcel reads them by position, so inserting a field in only
 * one of the two methods would shift every later value. All fields are ints or immutable Strings,
 * so copy reassigns the values super.clone already duplicated.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressbookSettingInfo implements Parcelable, Cloneable {
	public transient int useLocalAddressbook = MainControllerInfo.ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_ON;
	public transient int useServerAddressbook = MainControllerInfo.ADDRESSBOOK_SETTING_USE_SERVER_ADDRESSBOOK_OFF;
	public transient String kp_addressbook = "";
	public transient String kp_addressbook_transfer = "";
	public transient String kp_addressbook_org = "";
	public transient String kp_addressbook_transfer_org = "";
	public transient int useLocalAddressbookRingtone = MainControllerInfo.ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_RINGTONE_OFF;
	@Override
    protected AddressbookSettingInfo clone() throws CloneNotSupportedException {
		AddressbookSettingInfo obj = (AddressbookSettingInfo)super.clone();
		obj.copy(this);
		return obj;
	}
	/**
	 * Must list the same fields as the Parcel methods; a field added elsewhere but missed here
	 * would still be copied by super.clone.
	 */
	private void copy(AddressbookSettingInfo src) {
		this.useLocalAddressbook = src.useLocalAddressbook;
		this.useServerAddressbook = src.useServerAddressbook;
		this.kp_addressbook = src.kp_addressbook;
		this.kp_addressbook_transfer = src.kp_addressbook_transfer;
		this.kp_addressbook_org = src.kp_addressbook_org;
		this.kp_addressbook_transfer_org = src.kp_addressbook_transfer_org;
		this.useLocalAddressbookRingtone = src.useLocalAddressbookRingtone;
	}

	public AddressbookSettingInfo() {

	}
	/**
	 * Strings can come back null if null was written, because Parcel.writeString accepts null.
	 */
	private AddressbookSettingInfo readFromParcel(Parcel in) {
		useLocalAddressbook = in.readInt();
		useServerAddressbook = in.readInt();
		kp_addressbook = in.readString();
		kp_addressbook_transfer = in.readString();
		kp_addressbook_org = in.readString();
		kp_addressbook_transfer_org = in.readString();
		useLocalAddressbookRingtone = in.readInt();

		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(useLocalAddressbook);
		parcel.writeInt(useServerAddressbook);
		parcel.writeString(kp_addressbook);
		parcel.writeString(kp_addressbook_transfer);
		parcel.writeString(kp_addressbook_org);
		parcel.writeString(kp_addressbook_transfer_org);
		parcel.writeInt(useLocalAddressbookRingtone);
	}

	public static final Creator<AddressbookSettingInfo> CREATOR
		= new Creator<AddressbookSettingInfo>() {
		@Override
		public AddressbookSettingInfo createFromParcel(Parcel in) {
			return new AddressbookSettingInfo().readFromParcel(in);
		}

		@Override
		public AddressbookSettingInfo[] newArray(int size) {
			return new AddressbookSettingInfo[size];
		}
	};
}
