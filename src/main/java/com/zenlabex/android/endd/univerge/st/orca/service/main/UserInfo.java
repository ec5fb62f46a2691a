/*
 * Holds a user's account and device settings as public fields and lets them be copied with clone
 * or passed across processes as an Android Parcel. writeToParcel and readFromParcel handle the
 * same seven fields in the same order, and CREATOR rebuilds an instance by calling readFromParcel
 * on a fresh object. The fields are marked transient, which only affects Java serialization, so
 * they still go into the parcel because each one is written explicitly.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ユーザ情報構造体
 */
public class UserInfo implements Parcelable, Cloneable {
	/** ユーザID */
	public transient String id				= "";
	/** ユーザIDに対するパスワード */
	public transient String passwd			= "";
	/** 認証用ユーザID */
	public transient String credentialUserID= "";
	/** 物理アドレス */
	public transient String macAddress		= "";
	/** UserAgent */
	public transient String customUserAgent	= "";
	/** 自動ユーザ登録 */
	public transient int auto				= 1;
	/** 通話モード */
	public transient int usePhoneMode		= MainControllerInfo.USE_PHONE_MODE_SIP_ONLY;

	/**
	 * 構造体クローン
	 */
	@Override
	protected UserInfo clone() throws CloneNotSupportedException {
		// super.clone already does a field-by-field shallow copy, so the copy call reassigns the
		// same String references and int values; any new field has to be added to copy as well as
		// to the parcel methods.
		UserInfo clone = (UserInfo)super.clone();
		clone.copy(this);

		return clone;
	}

	/**
	 * 内部メンバ値コピー
	 * @param org オリジナル
	 */
	private void copy(UserInfo org) {
		this.id					= org.id;
		this.passwd				= org.passwd;
		this.credentialUserID	= org.credentialUserID;
		this.macAddress			= org.macAddress;
		this.customUserAgent	= org.customUserAgent;
		this.auto				= org.auto;
		this.usePhoneMode		= org.usePhoneMode;
	}

	/* (非 Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/* (非 Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format, so it has to match readFromParcel exactly; swapping
		// two strings here would silently swap them on the receiving side.
		dest.writeString(id);
		dest.writeString(passwd);
		dest.writeString(credentialUserID);
		dest.writeString(macAddress);
		dest.writeString(customUserAgent);
		dest.writeInt(auto);
		dest.writeInt(usePhoneMode);
	}

	/**
	 * クラス新規作成用.
	 */
	public static final Parcelable.Creator<UserInfo> CREATOR =
		new Parcelable.Creator<UserInfo>() {

			@Override
			public UserInfo createFromParcel(Parcel source) {
				// A fresh instance starts with the field defaults, and every one of them is then
				// overwritten from the parcel.
				return new UserInfo().readFromParcel(source);
			}

			@Override
			public UserInfo[] newArray(int size) {
				return new UserInfo[size];
			}
	};

	/**
	 * 内部メンバ値取得
	 * @param source パーセル
	 * @return this
	 */
	private UserInfo readFromParcel(Parcel source) {
		// Reads in the same order writeToParcel wrote, five strings and then two ints.
		id					= source.readString();
		passwd				= source.readString();
		credentialUserID	= source.readString();
		macAddress			= source.readString();
		customUserAgent		= source.readString();
		auto				= source.readInt();
		usePhoneMode		= source.readInt();

		return this;
	}

}
