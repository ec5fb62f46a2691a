/*
 * Holds the audio engine tuning values as one flat record that is passed between components as a
 * Parcel and duplicated with clone. writeToParcel emits 44 four-byte values in a fixed order: 41
 * ints and three floats. CREATOR builds a default instance and readFromParcel overwrites each
 * field in that same order, so the two lists must be edited together. clone and the private copy
 * method give callers an independent snapshot, and no deep copy is needed because every field is a
 * primitive. The field initializers, mostly MainControllerInfo constants, are the values a
 * directly constructed instance starts with.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * オーディオシステム設定内部データクラス
 * オーディオシステム設定保持
 */

public class SystemAudioSettingInfo implements Parcelable, Cloneable  {

	/**
	 * Object.clone already duplicates every primitive field, and copy(this) then assigns the same
	 * values from the source again. The clone therefore matches the source field for field, and
	 * later edits to either object do not reach the other. Because the class implements Cloneable,
	 * super.clone does not throw here, although the signature still declares
	 * CloneNotSupportedException for callers.
	 */
	@Override
	protected SystemAudioSettingInfo clone() throws CloneNotSupportedException {
		SystemAudioSettingInfo instance = (SystemAudioSettingInfo) super.clone();
		instance.copy(this);
		return instance;
	}

	/**
	 * Assigns all 44 fields from src in the same order as the parcel layout; plain assignment is a
	 * full copy because no field is a reference.
	 */
	private void copy(SystemAudioSettingInfo src){
		this.sysAudioMode = src.sysAudioMode;
		this.sysAudioSource = src.sysAudioSource;
		this.sysBluetooth = src.sysBluetooth;
		this.sysAudioTrackLowLatencyMode = src.sysAudioTrackLowLatencyMode;
		this.sysAudioTrackLowLatencyModeStereo = src.sysAudioTrackLowLatencyModeStereo;
		this.sysAudioTrackBufferOptimization = src.sysAudioTrackBufferOptimization;
		this.sysAudioTrackBufferSize = src.sysAudioTrackBufferSize;
		this.sysAudioTrackWatchInterval = src.sysAudioTrackWatchInterval;
		this.sysAudioEHSType = src.sysAudioEHSType;
		this.sysAudioUseHook = src.sysAudioUseHook;
		this.sysAudioRtpPacketLossDetectionThreshold = src.sysAudioRtpPacketLossDetectionThreshold;
		this.sysAudioThreadPriority = src.sysAudioThreadPriority;
		this.sysAudioSocketThreadPriority = src.sysAudioSocketThreadPriority;
		this.sysJitterBufferSizeMax = src.sysJitterBufferSizeMax;
		this.sysJitterBufferUpperLimit = src.sysJitterBufferUpperLimit;
		this.sysJitterBufferLowerLimit = src.sysJitterBufferLowerLimit;
		this.sysJitterBufferUpperSafe = src.sysJitterBufferUpperSafe;
		this.sysJitterBufferLowerSafe = src.sysJitterBufferLowerSafe;
		this.sysJitterBufferControllerType = src.sysJitterBufferControllerType;
		this.sysJitterBufferCopyGain = src.sysJitterBufferCopyGain;
		this.sysSortBufferThreshold = src.sysSortBufferThreshold;
		this.sysComfortNoiseSize = src.sysComfortNoiseSize;
		this.sysComfortNoisePlayGain = src.sysComfortNoisePlayGain;
		this.sysCopyLastDataSize = src.sysCopyLastDataSize;
		this.sysCopyLastDataPlayMax = src.sysCopyLastDataPlayMax;
		this.sysCopyLastDataPlayGain = src.sysCopyLastDataPlayGain;
		this.sysRtpReceiveQueueSize = src.sysRtpReceiveQueueSize;
		this.sysEncLpfType = src.sysEncLpfType;
		this.sysDecLpfType = src.sysDecLpfType;
		this.sysEncHpfType = src.sysEncHpfType;
		this.sysDecHpfType = src.sysDecHpfType;
		this.sysAcousticEchoCanceler = src.sysAcousticEchoCanceler;
		this.sysNoiseSuppressor = src.sysNoiseSuppressor;
		this.sysAutomaticGainControl = src.sysAutomaticGainControl;
		this.sysAudioRescueProcessA = src.sysAudioRescueProcessA;
		this.sysAudioRescueProcessB = src.sysAudioRescueProcessB;
		this.sysAudioRescueProcessC = src.sysAudioRescueProcessC;
		this.sysAudioRescueProcessD = src.sysAudioRescueProcessD;
		this.sysAudioRescueProcessE = src.sysAudioRescueProcessE;
		this.sysAudioRescueProcessF = src.sysAudioRescueProcessF;
		this.sysAudioRescueProcessG = src.sysAudioRescueProcessG;
		this.sysAudioRescueProcessH = src.sysAudioRescueProcessH;
		this.sysAudioRescueProcessI = src.sysAudioRescueProcessI;
		this.sysAudioRescueProcessJ = src.sysAudioRescueProcessJ;
	}

	/**
	 * Fills this instance from the parcel's current read position and returns this so CREATOR can
	 * chain it after the constructor. Parcel values carry no names, only position, so the reads
	 * must mirror writeToParcel exactly. Dropping the sysAudioUseHook read, for example, would
	 * load the packet loss threshold into sysAudioUseHook and shift every field after it by one
	 * slot.
	 */
	private SystemAudioSettingInfo readFromParcel(Parcel source) {

		this.sysAudioMode							= source.readInt();
		this.sysAudioSource							= source.readInt();
		this.sysBluetooth							= source.readInt();
		this.sysAudioTrackLowLatencyMode			= source.readInt();
		this.sysAudioTrackLowLatencyModeStereo		= source.readInt();
		this.sysAudioTrackBufferOptimization		= source.readInt();
		this.sysAudioTrackBufferSize				= source.readInt();
		this.sysAudioTrackWatchInterval				= source.readInt();
		this.sysAudioEHSType						= source.readInt();
		this.sysAudioUseHook						= source.readInt();

		this.sysAudioRtpPacketLossDetectionThreshold= source.readInt();
		this.sysAudioThreadPriority					= source.readInt();
		this.sysAudioSocketThreadPriority			= source.readInt();
		this.sysJitterBufferSizeMax					= source.readInt();
		this.sysJitterBufferUpperLimit				= source.readInt();
		this.sysJitterBufferLowerLimit				= source.readInt();
		this.sysJitterBufferUpperSafe				= source.readInt();
		this.sysJitterBufferLowerSafe				= source.readInt();
		this.sysJitterBufferControllerType			= source.readInt();
		// Slot 20 is a float. Reading it with readInt would not fail but would return the float's
		// raw bits as an int, so each read must match its write in type as well as position.
		this.sysJitterBufferCopyGain				= source.readFloat();

		this.sysSortBufferThreshold					= source.readInt();
		this.sysComfortNoiseSize					= source.readInt();
		// Floats also sit at slot 23 here and slot 26 for sysCopyLastDataPlayGain; every other
		// slot is an int.
		this.sysComfortNoisePlayGain				= source.readFloat();
		this.sysCopyLastDataSize					= source.readInt();
		this.sysCopyLastDataPlayMax					= source.readInt();
		this.sysCopyLastDataPlayGain				= source.readFloat();
		this.sysRtpReceiveQueueSize					= source.readInt();
		this.sysEncLpfType							= source.readInt();
		this.sysDecLpfType							= source.readInt();
		this.sysEncHpfType							= source.readInt();

		this.sysDecHpfType							= source.readInt();
		this.sysAcousticEchoCanceler				= source.readInt();
		this.sysNoiseSuppressor						= source.readInt();
		this.sysAutomaticGainControl				= source.readInt();
		this.sysAudioRescueProcessA					= source.readInt();
		this.sysAudioRescueProcessB					= source.readInt();
		this.sysAudioRescueProcessC					= source.readInt();
		this.sysAudioRescueProcessD					= source.readInt();
		this.sysAudioRescueProcessE					= source.readInt();
		this.sysAudioRescueProcessF					= source.readInt();

		this.sysAudioRescueProcessG					= source.readInt();
		this.sysAudioRescueProcessH					= source.readInt();
		this.sysAudioRescueProcessI					= source.readInt();
		this.sysAudioRescueProcessJ					= source.readInt();

		// Every field has now been overwritten, so no initializer default survives a round trip
		// through a Parcel.
		return this;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor, so the parcel needs no descriptor
		// handling.
		return 0;
	}

	/**
	 * Writes the 44 values with no header, version or count, giving 176 bytes of payload at four
	 * bytes each, and ignores flags. The receiver can only decode this with a readFromParcel of
	 * identical order and types, so both ends must share the same field list.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(this.sysAudioMode);
		dest.writeInt(this.sysAudioSource);
		dest.writeInt(this.sysBluetooth);
		dest.writeInt(this.sysAudioTrackLowLatencyMode);
		dest.writeInt(this.sysAudioTrackLowLatencyModeStereo);
		dest.writeInt(this.sysAudioTrackBufferOptimization);
		dest.writeInt(this.sysAudioTrackBufferSize);
		dest.writeInt(this.sysAudioTrackWatchInterval);
		dest.writeInt(this.sysAudioEHSType);
		dest.writeInt(this.sysAudioUseHook);

		dest.writeInt(this.sysAudioRtpPacketLossDetectionThreshold);
		dest.writeInt(this.sysAudioThreadPriority);
		dest.writeInt(this.sysAudioSocketThreadPriority);
		dest.writeInt(this.sysJitterBufferSizeMax);
		dest.writeInt(this.sysJitterBufferUpperLimit);
		dest.writeInt(this.sysJitterBufferLowerLimit);
		dest.writeInt(this.sysJitterBufferUpperSafe);
		dest.writeInt(this.sysJitterBufferLowerSafe);
		dest.writeInt(this.sysJitterBufferControllerType);
		dest.writeFloat(this.sysJitterBufferCopyGain);

		dest.writeInt(this.sysSortBufferThreshold);
		dest.writeInt(this.sysComfortNoiseSize);
		dest.writeFloat(this.sysComfortNoisePlayGain);
		dest.writeInt(this.sysCopyLastDataSize);
		dest.writeInt(this.sysCopyLastDataPlayMax);
		dest.writeFloat(this.sysCopyLastDataPlayGain);
		dest.writeInt(this.sysRtpReceiveQueueSize);
		dest.writeInt(this.sysEncLpfType);
		dest.writeInt(this.sysDecLpfType);
		dest.writeInt(this.sysEncHpfType);

		dest.writeInt(this.sysDecHpfType);
		dest.writeInt(this.sysAcousticEchoCanceler);
		dest.writeInt(this.sysNoiseSuppressor);
		dest.writeInt(this.sysAutomaticGainControl);
		dest.writeInt(this.sysAudioRescueProcessA);
		dest.writeInt(this.sysAudioRescueProcessB);
		dest.writeInt(this.sysAudioRescueProcessC);
		dest.writeInt(this.sysAudioRescueProcessD);
		dest.writeInt(this.sysAudioRescueProcessE);
		dest.writeInt(this.sysAudioRescueProcessF);

		dest.writeInt(this.sysAudioRescueProcessG);
		dest.writeInt(this.sysAudioRescueProcessH);
		dest.writeInt(this.sysAudioRescueProcessI);
		dest.writeInt(this.sysAudioRescueProcessJ);
	}

	/**
	 * The Android runtime looks up this public static CREATOR field by name to rebuild instances
	 * from a Parcel, so it must keep this exact name and modifiers.
	 */
	public static final Parcelable.Creator<SystemAudioSettingInfo> CREATOR = new Parcelable.Creator<SystemAudioSettingInfo>() {

		@Override
		public SystemAudioSettingInfo createFromParcel(Parcel source) {
			// The constructor first applies every field initializer, and readFromParcel then
			// replaces all of them with the parcel's values.
			SystemAudioSettingInfo mInstance = new SystemAudioSettingInfo().readFromParcel(source);
			return mInstance;
		}

		@Override
		public SystemAudioSettingInfo[] newArray(int size) {
			// Returns an array of the requested length whose slots are all null until filled.
			return new SystemAudioSettingInfo[size];
		}
	};


	/**
	 * Each initializer below is what a directly constructed instance carries until a caller
	 * assigns it or a parcel read replaces it. The transient modifier only matters to Java object
	 * serialization and has no effect on parceling, because writeToParcel names each field
	 * explicitly.
	 */
	public transient int sysAudioMode							= 1;		// オーディオモード (0:NNMode, 1:AutoMode, 2:EHSSipOnlyMode, 3:不正)
	public transient int sysAudioSource							= 3;		// オーディオソース (0:デフォルト, 1:MIC, 2:カメラマイク, 3:ボイスコール, 4:ハンズフリー(ソフトトーカ))
	public transient int sysBluetooth							= MainControllerInfo.AUDIO_SETTING_BLUETOOTH_DISABLE;		// Bluetooth (0:使用しない, 1:使用する)
	public transient int sysAudioTrackLowLatencyMode			= 1;		// AudioTrack LowLatencyMode (0:未指定, 1:使用しない, 2:使用する)
	public transient int sysAudioTrackLowLatencyModeStereo		= MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_STEREO_DISABLE;		// AudioTrack LowLatencyModeステレオ (0:無効, 1:有効)
	public transient int sysAudioTrackBufferOptimization		= MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_ENABLE;		// AudioTrack AudioTrackバッファ最適化 (0:無効, 1:有効)
	public transient int sysAudioTrackBufferSize				= MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_BUFFER_SIZE_DEFAULT;		// AudioTrack AudioTrackバッファサイズ (バッファサイズ)
	public transient int sysAudioTrackWatchInterval				= MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_WATCH_INTERVAL_DEFAULT;		// AudioTrack モニタリング間隔(ms)
	public transient int sysAudioEHSType						= 0;		// AudioEHS (0:自動, 1:固定)
	public transient int sysAudioUseHook						= MainControllerInfo.AUDIO_SETTING_USE_HOOK_ENABLE;		// AudioHook機能 (0:無効, 1:有効)

	/**
	 * The remaining defaults come from MainControllerInfo constants, so changing a default means
	 * changing that constant or this initializer, not the parcel code.
	 */
	public transient int sysAudioRtpPacketLossDetectionThreshold= MainControllerInfo.AUDIO_SETTING_RTP_PACKET_LOSS_DETECTION_THRESHOLD_DEFAULT;		// AudioTrack AudioRTPパケットロス検出閾値
	public transient int sysAudioThreadPriority					= MainControllerInfo.AUDIO_SETTING_THREAD_PRIORITY_DEFAULT;		// Audio再生・録音スレッドの優先度
	public transient int sysAudioSocketThreadPriority			= MainControllerInfo.AUDIO_SETTING_SOCKET_THREAD_PRIORITY_DEFAULT;		// Audioデータ送受信スレッドの優先度
	public transient int sysJitterBufferSizeMax					= MainControllerInfo.AUDIO_SETTING_JITTER_BUFFER_SIZE_MAX_DEFAULT;		// ジッタバッファMAXサイズ
	public transient int sysJitterBufferUpperLimit				= MainControllerInfo.AUDIO_SETTING_JITTER_BUFFER_UPPER_LIMIT_DEFAULT;		// ジッタバッファ上限閾値
	public transient int sysJitterBufferLowerLimit				= MainControllerInfo.AUDIO_SETTING_JITTER_BUFFER_LOWER_LIMIT_DEFAULT;		// ジッタバッファ下限閾値
	public transient int sysJitterBufferUpperSafe				= MainControllerInfo.AUDIO_SETTING_JITTER_BUFFER_UPPER_SAFE_DEFAULT;		// ジッタバッファ上安全域閾値
	public transient int sysJitterBufferLowerSafe				= MainControllerInfo.AUDIO_SETTING_JITTER_BUFFER_LOWER_SAFE_DEFAULT;		// ジッタバッファ下安全域閾値
	public transient int sysJitterBufferControllerType			= MainControllerInfo.AUDIO_SETTING_JITTER_BUFFER_CONTROLLER_TYPE_NEW;		// ジッタバッファ制御タイプ
	public transient float sysJitterBufferCopyGain				= MainControllerInfo.AUDIO_SETTING_JITTER_BUFFER_COPY_GAIN_DEFAULT;		// ジッタバッファ制御ゲイン

	public transient int sysSortBufferThreshold					= MainControllerInfo.AUDIO_SETTING_SORT_BUFFER_THRESHOLD_DEFAULT;		// Rtpデータ再送待ち閾値
	public transient int sysComfortNoiseSize					= MainControllerInfo.AUDIO_SETTING_COMFORT_NOISE_SIZE_DEFAULT;		// コンフォートノイズデータサイズ
	/**
	 * This field, sysJitterBufferCopyGain and sysCopyLastDataPlayGain are the only floats.
	 * Changing any of their types requires changing the matching read and write calls in both
	 * parcel methods.
	 */
	public transient float sysComfortNoisePlayGain				= MainControllerInfo.AUDIO_SETTING_COMFORT_NOISE_PLAY_GAIN_DEFAULT;	// コンフォートノイズ再生ゲイン
	public transient int sysCopyLastDataSize					= MainControllerInfo.AUDIO_SETTING_COPY_LAST_DATA_SIZE_DEFAULT;		// 前データコピーサイズ
	public transient int sysCopyLastDataPlayMax					= MainControllerInfo.AUDIO_SETTING_COPY_LAST_DATA_PLAY_MAX_DEFAULT;		// 前データコピー再生最大サイズ
	public transient float sysCopyLastDataPlayGain				= MainControllerInfo.AUDIO_SETTING_COPY_LAST_DATA_PLAY_GAIN_DEFAULT;		// 前データコピー再生ゲイン
	public transient int sysRtpReceiveQueueSize					= MainControllerInfo.AUDIO_SETTING_RTP_RECEIVE_QUEUE_SIZE_DEFAULT;		// Rtpパケット受信データサイズ
	public transient int sysEncLpfType							= MainControllerInfo.AUDIO_SETTING_LPF_TYPE_WIDE;		// エンコードデータ LPFタイプ
	public transient int sysDecLpfType							= MainControllerInfo.AUDIO_SETTING_LPF_TYPE_WIDE;		// デコードデータ LPFタイプ
	public transient int sysEncHpfType							= MainControllerInfo.AUDIO_SETTING_HPF_TYPE_DISABLE;		// エンコードデータ HPFタイプ

	public transient int sysDecHpfType							= MainControllerInfo.AUDIO_SETTING_HPF_TYPE_DISABLE;		// デコードデータ HPFタイプ
	public transient int sysAcousticEchoCanceler				= MainControllerInfo.AUDIO_SETTING_AEC_DISABLE;		// エコーキャンセラ切替
	public transient int sysNoiseSuppressor						= MainControllerInfo.AUDIO_SETTING_NS_DISABLE;		// ノイズサプレス切替
	public transient int sysAutomaticGainControl				= MainControllerInfo.AUDIO_SETTING_AGC_DISABLE;		// 自動ゲイン調整切替
	/**
	 * The ten sysAudioRescueProcess fields, A through J, occupy the last ten parcel slots, 35 to
	 * 44, in letter order. A new field added after J leaves the earlier slots unchanged but must
	 * still be added to copy and to both parcel methods.
	 */
	public transient int sysAudioRescueProcessA					= MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_A_DISABLE;		// クロック補正
	public transient int sysAudioRescueProcessB					= MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_B_ENABLE;		// 自動ジッタバッファ制御
	public transient int sysAudioRescueProcessC					= MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_C_DEFAULT;		// 補間時無設定
	public transient int sysAudioRescueProcessD					= MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_D_DEFAULT;		// ストールタイマ
	public transient int sysAudioRescueProcessE					= MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_E_DEFAULT;		// ビジーウェイト閾値
	public transient int sysAudioRescueProcessF					= MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_F_DISABLE;		// 無効
	public transient int sysAudioRescueProcessG					= MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_G_DEFAULT;		// 無効

	public transient int sysAudioRescueProcessH					= MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_H_DISABLE;		// 無効
	public transient int sysAudioRescueProcessI					= MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_I_DEFAULT;		// 無効
	public transient int sysAudioRescueProcessJ					= MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_J_DISABLE;		// 無効
}
