/*
 * Holds the destination for automatic recording and sending (an address, a port, a protocol code
 * and three credential strings) and passes it across processes as a Parcelable or copies it with
 * clone. writeToParcel and readFromParcel both use the order ip, port, protocol, companyId,
 * userId, password, and that order is the parcel format.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 録音サーバ情報
 */
public class RecServerInfo implements Parcelable, Cloneable {
	/** 自動録音、自動送信先サーバアドレス */
	public transient String ip;
	/** 自動録音、自動送信先サーバポート */
	public transient int port;
	/** 自動録音、自動送信プロトコル 1(TCP),2(UDP) */
	public transient int protocol;
	/** 自動録音、自動送信先サーバ企業ID */
	public transient String companyId;
	/** 自動録音、自動送信先サーバユーザID */
	public transient String userId;
	/** 自動録音、自動送信先サーバパスワード */
	public transient String password;

	/* (非 Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	protected RecServerInfo clone() throws CloneNotSupportedException {
		// The fields are ints and Strings, so super.clone already yields an equivalent object;
		// copy assigns the same values again.
		RecServerInfo result = (RecServerInfo)super.clone();
		result.copy(this);
		return result;
	}

	/**
	 * @param src RecServerInfoインスタンス
	 */
	private void copy(RecServerInfo src) {
		ip = src.ip;
		port = src.port;
		protocol = src.protocol;
		companyId	= src.companyId;
		userId = src.userId;
		password = src.password;
	}
	
	/**
	 * フィールドをParcelableから読み込む
	 * @param in Parcel
	 * @return RecServerInfo インスタンス
	 */
	private RecServerInfo readFromParcel(Parcel in) {
		// No field has an initializer, so a new instance starts with null strings and zero ints.
		// readString returns null wherever null was written, so any of the four strings may be
		// null after unparceling.
		ip = in.readString();
		port = in.readInt();
		protocol = in.readInt();
		companyId = in.readString();
		userId	= in.readString();
		password = in.readString();
		return this;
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
		dest.writeString(ip);
		dest.writeInt(port);
		dest.writeInt(protocol);
		dest.writeString(companyId);
		dest.writeString(userId);
		dest.writeString(password);
	}

	/**
	 * RecServerInfo インスタンスを生成するためのCreator
	 */
	public static final Parcelable.Creator<RecServerInfo> CREATOR = new  Parcelable.Creator<RecServerInfo>() {
		//インスタンスを生成する処理の定義
		@Override
		public RecServerInfo createFromParcel(Parcel in) {
			// All six fields come from the parcel, so the new instance keeps none of its zero or
			// null starting values.
			return new RecServerInfo().readFromParcel(in);
		}
		//配列を生成する処理の定義
		@Override
		public RecServerInfo[] newArray(int size) {
			return new RecServerInfo[size];
		}
	};
}
