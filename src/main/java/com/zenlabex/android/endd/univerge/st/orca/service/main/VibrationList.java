/*
 * Holds one entry of the incoming-call vibration menu, an integer id and a display name, with
 * clone support and Parcel transfer. The parcel format is the id as an int followed by the name as
 * a string, and both writeToParcel and readFromParcel keep that order.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 着信時バイブレーションリストメニュー
 */
public class VibrationList implements Parcelable,Cloneable{
	/** ID */
	public transient int id		= 0;
	/** 名称 */
	public transient String name= "";

	/**
	 * 構造体クローン
	 */
	@Override
	protected VibrationList clone() throws CloneNotSupportedException {
		// The shallow copy from super.clone already carries both fields, so copy only reassigns
		// the same values.
		VibrationList clone = (VibrationList)super.clone();
		clone.copy(this);

		return clone;
	}

	/**
	 * 内部メンバ値コピー
	 * @param org オリジナル
	 */
	private void copy(VibrationList org) {
		this.id	= org.id;
		this.name= org.name;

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

		// The id is written before the name, and readFromParcel reads them in that same order.
		dest.writeInt(id);
		dest.writeString(name);
	}

	/**
	 * クラス新規作成用.
	 */
	public static final Parcelable.Creator<VibrationList> CREATOR =
		new Parcelable.Creator<VibrationList>() {

			@Override
			public VibrationList createFromParcel(Parcel source) {
				return new VibrationList().readFromParcel(source);
			}

			@Override
			public VibrationList[] newArray(int size) {
				return new VibrationList[size];
			}
	};

	/**
	 * 内部メンバ値取得
	 * @param source パーセル
	 * @return this
	 */
	private VibrationList readFromParcel(Parcel source) {

		// The id is read before the name to match the order writeToParcel uses.
		id	= source.readInt();
		name= source.readString();

		return this;
	}
}
