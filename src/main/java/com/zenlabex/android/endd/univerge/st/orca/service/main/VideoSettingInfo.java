/*
 * Holds three video options as int codes, each defaulting to a MainControllerInfo constant, with
 * clone support and Parcel transfer. The parcel format is three ints written and read in the same
 * order: preview flip, camera API version, and OpenGL ES encode. copy, writeToParcel and
 * readFromParcel have to stay in step whenever a field is added.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoSettingInfo implements Parcelable, Cloneable {
	/** プレビュー表示上下反転 */
	public transient int revarseAtTopAndBottomOfPreview	= MainControllerInfo.VIDEO_SETTING_REVARSE_AT_TOP_AND_BOTTOM_OF_PREVIEW_DISABLE;

	/** Camera API バージョン */
	public transient int cameraApiVer					= MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA;

    /** OpenGL ES エンコード */
    public transient int encodeOpenGLES                 = MainControllerInfo.VIDEO_SETTING_ENCODE_OPENGLES_ENABLE;

	/**
	 * 構造体クローン
	 */
	@Override
	protected VideoSettingInfo clone() throws CloneNotSupportedException {
		// super.clone already copies the three ints, and copy sets them again from the original.
		VideoSettingInfo clone = (VideoSettingInfo)super.clone();
		clone.copy(this);

		return clone;
	}

	/**
	 * 内部メンバ値コピー
	 * @param org オリジナル
	 */
	private void copy(VideoSettingInfo org) {
		this.revarseAtTopAndBottomOfPreview	= org.revarseAtTopAndBottomOfPreview;
		this.cameraApiVer					= org.cameraApiVer;
        this.encodeOpenGLES                 = org.encodeOpenGLES;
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
		// The write order here has to match the read order in readFromParcel.
		dest.writeInt(revarseAtTopAndBottomOfPreview);
        dest.writeInt(cameraApiVer);
        dest.writeInt(encodeOpenGLES);
	}

	/**
	 * クラス新規作成用.
	 */
	public static final Parcelable.Creator<VideoSettingInfo> CREATOR =
		new Parcelable.Creator<VideoSettingInfo>() {

			@Override
			public VideoSettingInfo createFromParcel(Parcel source) {
				return new VideoSettingInfo().readFromParcel(source);
			}

			@Override
			public VideoSettingInfo[] newArray(int size) {
				return new VideoSettingInfo[size];
			}
	};

	/**
	 * 内部メンバ値取得
	 * @param source パーセル
	 * @return this
	 */
	private VideoSettingInfo readFromParcel(Parcel source) {
		// Reads the three ints in the order writeToParcel wrote them.
		this.revarseAtTopAndBottomOfPreview	= source.readInt();
        this.cameraApiVer                   = source.readInt();
        this.encodeOpenGLES                 = source.readInt();

		return this;
	}
}
