/*
 * Holds the video-call options as int codes defined in MainControllerInfo, with clone support and
 * Parcel transfer. Each of the seven fields starts from a MainControllerInfo constant. copy,
 * writeToParcel and readFromParcel all handle the same seven fields in the same order: start,
 * send, preview, zoom, portrait, audio device when stopping, and picture when stopping. Adding a
 * field means updating all three methods, or the parcel will be read out of step.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoCallSettingInfo implements Parcelable, Cloneable {
	/** 起動時映像送信 */
	public transient int start						= MainControllerInfo.VIDEO_CALL_SETTING_START_DISABLE;
	/** 映像送信 */
	public transient int send						= MainControllerInfo.VIDEO_CALL_SETTING_SEND_ENABLE;
	/** 自映像表示 */
	public transient int preview					= MainControllerInfo.VIDEO_CALL_SETTING_PREVIEW_ENABLE;
	/** ズーム */
	public transient int zoom						= MainControllerInfo.VIDEO_CALL_SETTING_ZOOM_ENABLE;
	/** 縦固定撮影 */
	public transient int portrait					= MainControllerInfo.VIDEO_CALL_SETTING_PORTRAIT_DISABLE;
	/** 停止時音声デバイス */
	public transient int audioDeviceWhenStopping	= MainControllerInfo.VIDEO_CALL_SETTING_AUDIO_DEVIDE_WHEN_STOPPING_ENABLE;
	/** 停止時送信画像 */
	public transient int pictureWhenStopping		= MainControllerInfo.VIDEO_CALL_SETTING_PICTURE_WHEN_STOPPING_ENABLE;

	/**
	 * 構造体クローン
	 */
	@Override
	protected VideoCallSettingInfo clone() throws CloneNotSupportedException {
		// The shallow copy from super.clone already carries every int, so copy simply reassigns
		// the same values.
		VideoCallSettingInfo clone = (VideoCallSettingInfo)super.clone();
		clone.copy(this);

		return clone;
	}

	/**
	 * 内部メンバ値コピー
	 * @param org オリジナル
	 */
	private void copy(VideoCallSettingInfo org) {
		this.start						= org.start;
		this.send						= org.send;
		this.preview					= org.preview;
		this.zoom						= org.zoom;
		this.portrait					= org.portrait;
		this.audioDeviceWhenStopping	= org.audioDeviceWhenStopping;
		this.pictureWhenStopping		= org.pictureWhenStopping;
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
		// These seven ints form the parcel format, and their order must match readFromParcel.
		dest.writeInt(start);
		dest.writeInt(send);
		dest.writeInt(preview);
		dest.writeInt(zoom);
		dest.writeInt(portrait);
		dest.writeInt(audioDeviceWhenStopping);
		dest.writeInt(pictureWhenStopping);
	}

	/**
	 * クラス新規作成用.
	 */
	public static final Parcelable.Creator<VideoCallSettingInfo> CREATOR =
		new Parcelable.Creator<VideoCallSettingInfo>() {

			@Override
			public VideoCallSettingInfo createFromParcel(Parcel source) {
				// The defaults on the fresh instance are all overwritten from the parcel.
				return new VideoCallSettingInfo().readFromParcel(source);
			}

			@Override
			public VideoCallSettingInfo[] newArray(int size) {
				return new VideoCallSettingInfo[size];
			}
	};

	/**
	 * 内部メンバ値取得
	 * @param source パーセル
	 * @return this
	 */
	private VideoCallSettingInfo readFromParcel(Parcel source) {
		// Reads the ints in the same order writeToParcel wrote them.
		this.start						= source.readInt();
		this.send						= source.readInt();
		this.preview					= source.readInt();
		this.zoom						= source.readInt();
		this.portrait					= source.readInt();
		this.audioDeviceWhenStopping	= source.readInt();
		this.pictureWhenStopping		= source.readInt();

		return this;
	}
}
