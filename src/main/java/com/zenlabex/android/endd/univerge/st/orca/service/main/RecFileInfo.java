/*
 * Carries a single file path string across processes as a Parcelable, and duplicates it with
 * clone.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 録音ファイル情報
 */
public class RecFileInfo implements Parcelable, Cloneable {
	/** 自動録音／自動送信失敗時のバックアップファイルを残す場合、保存先フルパス(GWから指定) */
	public transient String filepath;

	/* (非 Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	protected RecFileInfo clone() throws CloneNotSupportedException {
		// super.clone already copies the path reference and String is immutable, so copy only
		// repeats that assignment.
		RecFileInfo result = (RecFileInfo)super.clone();
		result.copy(this);
		return result;
	}

	/**
	 * @param src RecFileInfoインスタンス
	 */
	private void copy(RecFileInfo src) {
		filepath = src.filepath;
	}
	
	/**
	 * フィールドをParcelableから読み込む
	 * @param in Parcel
	 * @return RecFileInfoインスタンス
	 */
	private RecFileInfo readFromParcel(Parcel in) {
		// A null path written with writeString reads back as null; filepath has no initializer, so
		// a fresh instance also starts with null until this runs.
		filepath = in.readString();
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
		dest.writeString(filepath);
	}

	/**
	 * RecFileInfoインスタンスを生成するためのCreator
	 */
	public static final Parcelable.Creator<RecFileInfo> CREATOR = new  Parcelable.Creator<RecFileInfo>() {
		//インスタンスを生成する処理の定義
		@Override
		public RecFileInfo createFromParcel(Parcel in) {
			return new RecFileInfo().readFromParcel(in);
		}
		//配列を生成する処理の定義
		@Override
		public RecFileInfo[] newArray(int size) {
			return new RecFileInfo[size];
		}
	};
}
