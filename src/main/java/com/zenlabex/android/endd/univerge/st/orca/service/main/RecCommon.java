/*
 * Holds shared recording settings as eight ints (auto start, stop and resume tones, server saving
 * and sending, and a beep tone with its loop flag and interval) and carries them across processes
 * as a Parcelable or duplicates them with clone. writeToParcel and readFromParcel handle the
 * fields in the same order, and that order is the only thing tying the two together.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 録音共通情報
 */
public class RecCommon implements Parcelable, Cloneable {
	/** 自動録音	0(無),1(有) */
	public transient int autoStart = MainControllerInfo.REC_COMMON_AUTO_START_OFF;
	/** 停止音	0(無),1(有) */
	public transient int stop = MainControllerInfo.REC_COMMON_STOP_ENABLE;
	/** サーバ保存	0(無),1(有) */
	public transient int saveServer = MainControllerInfo.REC_COMMON_SAVE_SERVER_OFF;
	/** サーバ自動送信	0(無),1(有) */
	public transient int autoSend = MainControllerInfo.REC_COMMON_AUTO_SEND_ON;
	/** 再開音	0(無),1(有) */
	public transient int resumeTone = MainControllerInfo.REC_COMMON_RESUME_TONE_ON;
	/** ビープ音 0(無),1(有) */
	public transient int tone = MainControllerInfo.REC_COMMON_REC_TONE_OFF;
	/** ビープ音ループ	0(無),1(有) */
	public transient int toneLoop = MainControllerInfo.REC_COMMON_REC_TONE_LOOP_OFF;
	/** ビープ音間隔	"数値（5-300(秒)）" */
	public transient int toneInterval = 30;

	/* (非 Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	protected RecCommon clone() throws CloneNotSupportedException {
		// Every field is an int, so the shallow copy from super.clone is already complete;
		// copy(this) just assigns the same values again.
		RecCommon result = (RecCommon)super.clone();
		result.copy(this);
		return result;
	}

	/**
	 * @param src RecCommonインスタンス
	 */
	private void copy(RecCommon src) {
		autoStart = src.autoStart;
		stop = src.stop;
		saveServer = src.saveServer;
		autoSend = src.autoSend;
		resumeTone	= src.resumeTone;
		tone = src.tone;
		toneLoop = src.toneLoop;
		toneInterval = src.toneInterval;
	}
	
	/**
	 * フィールドをParcelableから読み込む
	 * @param in Parcel
	 * @return RecCommonインスタンス
	 */
	private RecCommon readFromParcel(Parcel in) {
		// Must mirror writeToParcel's order: autoStart, stop, saveServer, autoSend, resumeTone,
		// tone, toneLoop, toneInterval. Values are stored as read, so a toneInterval outside the
		// 5-300 second range in its field comment is kept unchanged.
		autoStart = in.readInt();
		stop = in.readInt();
		saveServer = in.readInt();
		autoSend = in.readInt();
		resumeTone	= in.readInt();
		tone = in.readInt();
		toneLoop = in.readInt();
		toneInterval = in.readInt();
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
		dest.writeInt(autoStart);
		dest.writeInt(stop);
		dest.writeInt(saveServer);
		dest.writeInt(autoSend);
		dest.writeInt(resumeTone);
		dest.writeInt(tone);
		dest.writeInt(toneLoop);
		dest.writeInt(toneInterval);
	}

	/**
	 * RecCommonインスタンスを生成するためのCreator
	 */
	public static final Parcelable.Creator<RecCommon> CREATOR = new  Parcelable.Creator<RecCommon>() {
		//インスタンスを生成する処理の定義
		@Override
		public RecCommon createFromParcel(Parcel in) {
			// readFromParcel overwrites all eight initializer defaults, so those defaults apply
			// only to instances created directly with new.
			return new RecCommon().readFromParcel(in);
		}
		//配列を生成する処理の定義
		@Override
		public RecCommon[] newArray(int size) {
			return new RecCommon[size];
		}
	};
}
