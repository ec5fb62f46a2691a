/*
 * Holds call quality settings (codec priority arrays, the H.264 profile-level ID, video encoder
 * presets and manual values, picture recovery options, jitter-buffer coefficients and TOS values,
 * several with separate 2G and 3G copies) and moves them between processes as an Android
 * Parcelable or duplicates them through clone. writeToParcel flattens every field in one fixed
 * sequence, and CREATOR rebuilds an instance by calling readFromParcel, which reads that same
 * sequence back. Parcel values carry no names, so that order is the whole contract between the two
 * methods. clone relies on Object.clone for a field-by-field copy and then calls copy so the clone
 * gets its own codec arrays.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 品質設定
 */
public class QualityInfo implements Parcelable, Cloneable {
	/** 音声コーデック2G。（全ビットオン）0:優先順位が若い（優先順はもっとも低い）〜3:優先順位が高い（優先順はもっとも高い） */
	public transient int[] audioCodec;
	/** 音声コーデック3G。（全ビットオン）0:優先順位が若い（優先順はもっとも低い）〜3:優先順位が高い（優先順はもっとも高い） */
	public transient int[] audioCodec_3G;
	/** 映像コーデック2G。（全ビットオン）0:優先順位が若い（優先順はもっとも低い）〜3:優先順位が高い（優先順はもっとも高い） */
	public transient int[] videoCodec;
	/** 映像コーデック3G。（全ビットオン）0:優先順位が若い（優先順はもっとも低い）〜3:優先順位が高い（優先順はもっとも高い） */
	public transient int[] videoCodec_3G;
	/** H264プロファイルレベルID（ビデオコーデックにH264を含む場合のみ有効） */
	public transient String videoH264ProfileLevelId = "42800C";

	/** 送信映像品質 0:超高品質 1:高品質 2:低品質 */
	public transient int videoEncodeSettingResolution = 1;
	/** 送信映像品質(フレーム) 0:滑らか画像を優先(30FPS) 1:標準(15FPS) 2:大画面のクリア画像を優先 3:静止画を優先 */
	public transient int videoEncodeSettingFramerate = 1;
	/** 送信映像品質(ビットレート) 0:10M 1:6M 2:2M */
	public transient int videoEncodeSettingBitrate = 1;

	/** 送信映像品質(手動設定) 手動設定を利用する */
	public transient int VideoEncodeManualSettingUseManual = MainControllerInfo.VIDEO_ENCODE_SETTING_USE_MANUAL_DISABLE;

	/** 送信映像品質(手動設定) width */
	public transient int VideoEncodeManualSettingWidth = MainControllerInfo.VIDEO_ENCODE_SETTING_WIDTH_DEFAULT;
	/** 送信映像品質(手動設定) height */
	public transient int VideoEncodeManualSettingHeight = MainControllerInfo.VIDEO_ENCODE_SETTING_HEIGHT_DEFAULT;
	/** 送信映像品質(手動設定) fps */
	public transient int VideoEncodeManualSettingFps = MainControllerInfo.VIDEO_ENCODE_SETTING_FPS_DEFAULT;
	/** 送信映像品質(手動設定) bitrate */
	public transient int VideoEncodeManualSettingBitrate = MainControllerInfo.VIDEO_ENCODE_SETTING_BITRATE_DEFAULT;
	/** 送信映像品質(手動設定) I-frame interval (time) */
	public transient int videoEncodeManualSettingIFrameInterval = MainControllerInfo.VIDEO_ENCODE_SETTING_I_FRAME_INTERVAL_DEFAULT;

	/** 送信映像品質(手動設定) I-frame interval (number) */
	public transient int videoEncodeManualSettingIFrameIntervalNumber = MainControllerInfo.VIDEO_ENCODE_SETTING_I_FRAME_INTERVAL_NUMBER_DEFAULT;

	/** カメラ解像度 width (０のときはエンコーダの解像度を利用する) */
	public transient int VideoEncodeManualSettingCameraWidth = MainControllerInfo.VIDEO_ENCODE_SETTING_CAMERA_WIDTH_DEFAULT;
	/** カメラ解像度 height (０のときはエンコーダの解像度を利用する) */
	public transient int VideoEncodeManualSettingCameraHeight = MainControllerInfo.VIDEO_ENCODE_SETTING_CAMERA_HEIGHT_DEFAULT;
	/** カメラアスペクト比 width (０のときはエンコーダの解像度を利用する) */
	public transient int VideoEncodeManualSettingAspectRatioWidth = MainControllerInfo.VIDEO_ENCODE_SETTING_ASPECT_RATIO_WIDTH_DEFAULT;
	/** カメラアスペクト比 height (０のときはエンコーダの解像度を利用する) */
	public transient int VideoEncodeManualSettingAspectRatioHeight = MainControllerInfo.VIDEO_ENCODE_SETTING_ASPECT_RATIO_HEIGHT_DEFAULT;

	/** 送信映像 エンコーダへIntra Frame信号を送るインターバル パケットロス、エンコーダリセットにより画像が停止した場合の強制復帰機能 (0でリセット無効)*/
	public transient int videoPictureFastUpdateInterval = MainControllerInfo.VIDEO_PICTURE_FAST_UPDATE_INTERVAL_DEFAULT;
	/** 受信映像 パケットロス連続発生時のコマブレ防止機能 0:無効 1:有効	 */
	public transient int videoSkipLostFrame = MainControllerInfo.VIDEO_SKIP_LOST_FRAME_ENABLE; //有効

	/** 音声ジッタバッファ遅延調整  1st alpha */
	public transient double jitterBufferAlpha = 0.05;
	/** 音声ジッタバッファ遅延調整  2nd beta */
	public transient double jitterBufferBeta = 0.05;
	/** 音声ジッタバッファ遅延調整  3rd gamma */
	public transient double jitterBufferGamma = 0.001;

	/** 音声ジッタバッファ遅延調整  1st alpha */
	public transient double jitterBufferAlpha_3G = 0.05;
	/** 音声ジッタバッファ遅延調整  2nd beta */
	public transient double jitterBufferBeta_3G = 0.05;
	/** 音声ジッタバッファ遅延調整  3rd gamma */
	public transient double jitterBufferGamma_3G = 0.001;

	/** IPレベルでのQoS TOS(sip) */
	public transient int sipTos = 192;
	/** IPレベルでのQoS TOS(audio rtp) */
	public transient int audioTos = 160;
	/** IPレベルでのQoS TOS(video rtp) */
	public transient int videoTos = 160;

	/** IPレベルでのQoS TOS(sip) 3G */
	public transient int sipTos_3G = 192;
	/** IPレベルでのQoS TOS(audio rtp) 3G */
	public transient int audioTos_3G = 160;
	/** IPレベルでのQoS TOS(video rtp) 3G */
	public transient int videoTos_3G = 160;

	/* (非 Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	protected QualityInfo clone() throws CloneNotSupportedException {
		// Object.clone already copies every field value, including array references, so at this
		// point the clone shares the source's codec arrays; copy(this) then swaps non-empty arrays
		// for fresh ones and reassigns the other fields with the values they already hold.
		QualityInfo result = (QualityInfo)super.clone();
		result.copy(this);
		return result;
	}

	/**
	 * @param src QualityInfoインスタンス
	 */
	private void copy(QualityInfo src) {
		// Each codec array is duplicated only when it is non-null and has at least one element.
		// Because copy is called from clone, a null or zero-length array is left as the reference
		// super.clone copied, so a length-0 array stays the same object in both instances. A
		// source of {3, 1} becomes a new int[2] holding {3, 1}, so later element changes in one
		// instance do not show in the other.
		if( src.audioCodec != null && src.audioCodec.length > 0 ){
			audioCodec = new int[src.audioCodec.length];
			System.arraycopy(src.audioCodec, 0, this.audioCodec, 0, src.audioCodec.length);
		}
		if( src.audioCodec_3G != null && src.audioCodec_3G.length > 0 ){
			audioCodec_3G = new int[src.audioCodec_3G.length];
			System.arraycopy(src.audioCodec_3G, 0, this.audioCodec_3G, 0, src.audioCodec_3G.length);
		}
		if( src.videoCodec != null && src.videoCodec.length > 0 ){
			videoCodec = new int[src.videoCodec.length];
			System.arraycopy(src.videoCodec, 0, this.videoCodec, 0, src.videoCodec.length);
		}
		if( src.videoCodec_3G != null && src.videoCodec_3G.length > 0 ){
			videoCodec_3G = new int[src.videoCodec_3G.length];
			System.arraycopy(src.videoCodec_3G, 0, this.videoCodec_3G, 0, src.videoCodec_3G.length);
		}
		
		// String is immutable, so sharing the reference is enough; every field from here down is a
		// primitive or a double and is copied by value.
		videoH264ProfileLevelId = src.videoH264ProfileLevelId;
		videoEncodeSettingResolution = src.videoEncodeSettingResolution;
		videoEncodeSettingFramerate = src.videoEncodeSettingFramerate;
		videoEncodeSettingBitrate = src.videoEncodeSettingBitrate;
		VideoEncodeManualSettingUseManual = src.VideoEncodeManualSettingUseManual;
		VideoEncodeManualSettingWidth = src.VideoEncodeManualSettingWidth;
		VideoEncodeManualSettingHeight = src.VideoEncodeManualSettingHeight;
		VideoEncodeManualSettingFps = src.VideoEncodeManualSettingFps;
		VideoEncodeManualSettingBitrate = src.VideoEncodeManualSettingBitrate;
		videoEncodeManualSettingIFrameInterval = src.videoEncodeManualSettingIFrameInterval;
		videoEncodeManualSettingIFrameIntervalNumber = src.videoEncodeManualSettingIFrameIntervalNumber;
		VideoEncodeManualSettingCameraWidth = src.VideoEncodeManualSettingCameraWidth;
		VideoEncodeManualSettingCameraHeight = src.VideoEncodeManualSettingCameraHeight;
		VideoEncodeManualSettingAspectRatioWidth = src.VideoEncodeManualSettingAspectRatioWidth;
		VideoEncodeManualSettingAspectRatioHeight = src.VideoEncodeManualSettingAspectRatioHeight;

		videoPictureFastUpdateInterval = src.videoPictureFastUpdateInterval;
		videoSkipLostFrame = src.videoSkipLostFrame;
		
		jitterBufferAlpha = src.jitterBufferAlpha;
		jitterBufferBeta = src.jitterBufferBeta;
		jitterBufferGamma = src.jitterBufferGamma;
		jitterBufferAlpha_3G = src.jitterBufferAlpha_3G;
		jitterBufferBeta_3G = src.jitterBufferBeta_3G;
		jitterBufferGamma_3G = src.jitterBufferGamma_3G;
		
		sipTos = src.sipTos;
		audioTos = src.audioTos;
		videoTos = src.videoTos;
		
		sipTos_3G = src.sipTos_3G;
		audioTos_3G = src.audioTos_3G;
		videoTos_3G = src.videoTos_3G;
	}
	
	/**
	 * フィールドをParcelableから読み込む
	 * @param in Parcel
	 * @return QualityInfoインスタンス
	 */
	private QualityInfo readFromParcel(Parcel in) {
		// Reads must follow writeToParcel field for field, since a Parcel is read back in the same
		// sequence it was written. Swapping two reads, or adding a field to only one of the two
		// methods, shifts every later value into the wrong setting. createIntArray returns null
		// where writeIntArray was given null, so a missing codec list survives the round trip as
		// null.
		audioCodec = in.createIntArray();
		audioCodec_3G = in.createIntArray();
		videoCodec = in.createIntArray();
		videoCodec_3G = in.createIntArray();
		
		// readString returns null when null was written, so after unparceling the profile-level ID
		// can be null even though its field initializer gives it a value.
		videoH264ProfileLevelId = in.readString();
		videoEncodeSettingResolution = in.readInt();
		videoEncodeSettingFramerate = in.readInt();
		videoEncodeSettingBitrate = in.readInt();
		VideoEncodeManualSettingUseManual = in.readInt();
		VideoEncodeManualSettingWidth = in.readInt();
		VideoEncodeManualSettingHeight= in.readInt();
		VideoEncodeManualSettingFps = in.readInt();
		VideoEncodeManualSettingBitrate = in.readInt();
		videoEncodeManualSettingIFrameInterval = in.readInt();
		videoEncodeManualSettingIFrameIntervalNumber = in.readInt();
		VideoEncodeManualSettingCameraWidth = in.readInt();
		VideoEncodeManualSettingCameraHeight = in.readInt();
		VideoEncodeManualSettingAspectRatioWidth = in.readInt();
		VideoEncodeManualSettingAspectRatioHeight = in.readInt();
		
		videoPictureFastUpdateInterval = in.readInt();
		videoSkipLostFrame = in.readInt();
		
		// The six jitter-buffer coefficients come back as doubles, the 2G alpha, beta and gamma
		// first and then the 3G set, matching the writeDouble calls.
		jitterBufferAlpha = in.readDouble();
		jitterBufferBeta = in.readDouble();
		jitterBufferGamma = in.readDouble();
		jitterBufferAlpha_3G = in.readDouble();
		jitterBufferBeta_3G = in.readDouble();
		jitterBufferGamma_3G = in.readDouble();
		
		sipTos = in.readInt();
		audioTos = in.readInt();
		videoTos = in.readInt();
		
		sipTos_3G = in.readInt();
		audioTos_3G = in.readInt();
		videoTos_3G = in.readInt();
		
		// Returning this lets CREATOR construct and fill an instance in a single expression.
		return this;
	}
	/* (非 Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		// Zero declares that the flattened data holds no file descriptors; only ints, doubles,
		// strings and int arrays are written.
		return 0;
	}
	/* (非 Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes every field in the order readFromParcel expects; flags is not consulted.
		// writeIntArray records a length (or a null marker) before the elements, so each codec
		// array may have any length, including zero. The transient modifier only affects Java
		// serialization and has no effect here, because each field is written explicitly.
		dest.writeIntArray(audioCodec);
		dest.writeIntArray(audioCodec_3G);
		dest.writeIntArray(videoCodec);
		dest.writeIntArray(videoCodec_3G);
		
		dest.writeString(videoH264ProfileLevelId);
		dest.writeInt(videoEncodeSettingResolution);
		dest.writeInt(videoEncodeSettingFramerate);
		dest.writeInt(videoEncodeSettingBitrate);
		dest.writeInt(VideoEncodeManualSettingUseManual);
		dest.writeInt(VideoEncodeManualSettingWidth);
		dest.writeInt(VideoEncodeManualSettingHeight);
		dest.writeInt(VideoEncodeManualSettingFps);
		dest.writeInt(VideoEncodeManualSettingBitrate);
		dest.writeInt(videoEncodeManualSettingIFrameInterval);
		dest.writeInt(videoEncodeManualSettingIFrameIntervalNumber);
		dest.writeInt(VideoEncodeManualSettingCameraWidth);
		dest.writeInt(VideoEncodeManualSettingCameraHeight);
		dest.writeInt(VideoEncodeManualSettingAspectRatioWidth);
		dest.writeInt(VideoEncodeManualSettingAspectRatioHeight);

		dest.writeInt(videoPictureFastUpdateInterval);
		dest.writeInt(videoSkipLostFrame);
		
		dest.writeDouble(jitterBufferAlpha);
		dest.writeDouble(jitterBufferBeta);
		dest.writeDouble(jitterBufferGamma);
		dest.writeDouble(jitterBufferAlpha_3G);
		dest.writeDouble(jitterBufferBeta_3G);
		dest.writeDouble(jitterBufferGamma_3G);
		
		// The TOS values go out as plain ints, the 2G trio before the 3G trio, matching the reads
		// in readFromParcel.
		dest.writeInt(sipTos);
		dest.writeInt(audioTos);
		dest.writeInt(videoTos);
		
		dest.writeInt(sipTos_3G);
		dest.writeInt(audioTos_3G);
		dest.writeInt(videoTos_3G);
	}

	/**
	 * QualityInfoインスタンスを生成するためのCreator
	 */
	public static final Parcelable.Creator<QualityInfo> CREATOR = new  Parcelable.Creator<QualityInfo>() {
		//インスタンスを生成する処理の定義
		@Override
		public QualityInfo createFromParcel(Parcel p) {
			// The new instance first receives the field-initializer defaults, then readFromParcel
			// overwrites every field, so no default survives unparceling; the defaults matter only
			// for objects built with new and filled in by hand.
			return new QualityInfo().readFromParcel(p);
		}
		//配列を生成する処理の定義
		@Override
		public QualityInfo[] newArray(int size) {
			// Returns an array of the requested size whose slots are all null.
			return new QualityInfo[size];
		}
	};
}
