/*
 * Holds recording save settings (a play mode, three path strings and a maximum recording time in
 * seconds) and moves them across processes as a Parcelable or duplicates them with clone. Both
 * parcel methods use one shared order: play, terminalPath, sdcardPath, copyPath, maxTime.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 録音保存情報
 */
public class RecSaveInfo implements Parcelable, Cloneable {
	/** 録音再生	0(無),1(有) */
	public transient int play = MainControllerInfo.REC_SAVE_INFO_PLAY_ON_TERMINAL;

	/** 端末 外部パス */
	public transient String terminalPath = null;
	/** SD キャッシュフォルダまでの絶対パスを含むファイル名*/
	public transient String sdcardPath = null;
	/** コピー先 (録音後、Pathの場所からこの場所にコピー保存)*/
	public transient String copyPath = null;
	/** デフォルト maxTime 録音時間(秒)*/
	public transient int maxTime = 300;

	/* (非 Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	protected RecSaveInfo clone() throws CloneNotSupportedException {
		// All fields are ints or immutable Strings, so the shallow super.clone copy is already
		// complete; copy reassigns the same values.
		RecSaveInfo result = (RecSaveInfo)super.clone();
		result.copy(this);
		return result;
	}

	/**
	 * @param src RecSaveInfoインスタンス
	 */
	private void copy(RecSaveInfo src) {
		play = src.play;
		terminalPath = src.terminalPath;
		sdcardPath = src.sdcardPath;
		copyPath = src.copyPath;
		maxTime = src.maxTime;
	}
	
	/**
	 * フィールドをParcelableから読み込む
	 * @param in Parcel
	 * @return RecSaveInfoインスタンス
	 */
	private RecSaveInfo readFromParcel(Parcel in) {
		// Reads must match writeToParcel's order. The three paths default to null, and readString
		// returns null for any path that was null when written, so callers may receive null paths
		// here.
		play = in.readInt();
		terminalPath = in.readString();
		sdcardPath = in.readString();
		copyPath = in.readString();
		maxTime = in.readInt();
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
		dest.writeInt(play);
		dest.writeString(terminalPath);
		dest.writeString(sdcardPath);
		dest.writeString(copyPath);
		dest.writeInt(maxTime);
	}

	/**
	 * RecSaveInfoインスタンスを生成するためのCreator
	 */
	public static final Parcelable.Creator<RecSaveInfo> CREATOR = new  Parcelable.Creator<RecSaveInfo>() {
		//インスタンスを生成する処理の定義
		@Override
		public RecSaveInfo createFromParcel(Parcel in) {
			// Defaults such as maxTime = 300 are replaced by whatever the parcel carries.
			return new RecSaveInfo().readFromParcel(in);
		}
		//配列を生成する処理の定義
		@Override
		public RecSaveInfo[] newArray(int size) {
			return new RecSaveInfo[size];
		}
	};
}
