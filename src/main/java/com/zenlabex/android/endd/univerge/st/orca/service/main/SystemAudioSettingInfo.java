package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * オーディオシステム設定内部データクラス
 * オーディオシステム設定保持
 */

public class SystemAudioSettingInfo implements Parcelable, Cloneable  {

	/**
	 * Clone of the whole setting set. super.clone() already copies every field and copy() then
	 * sets the same values again, so the result is the same either way. All fields are primitives,
	 * so the clone shares no state with the source.
	 */
	@Override
	protected SystemAudioSettingInfo clone() throws CloneNotSupportedException {
		SystemAudioSettingInfo instance = (SystemAudioSettingInfo) super.clone();
		instance.copy(this);
		return instance;
	}

	/**
	 * Lists the same fields, in the same order, as readFromParcel and writeToParcel. When a field
	 * is added, keep all three lists in step.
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
	 * Fills this instance from a parcel written by writeToParcel. Reads must match the write order
	 * and types exactly: 41 ints and 3 floats (44 × 4 = 176 bytes), with the floats at positions
	 * 20, 23 and 26. A swapped type or order raises no error. It just puts every later value into
	 * the wrong field.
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
		// Float slot 20. It must stay readFloat to match writeFloat at the same position.
		this.sysJitterBufferCopyGain				= source.readFloat();

		this.sysSortBufferThreshold					= source.readInt();
		this.sysComfortNoiseSize					= source.readInt();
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

		// Returns this so CREATOR can chain it onto a freshly constructed instance.
		return this;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * The order of writes here is the wire format that readFromParcel expects. The flags argument
	 * is not used.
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

	public static final Parcelable.Creator<SystemAudioSettingInfo> CREATOR = new Parcelable.Creator<SystemAudioSettingInfo>() {

		@Override
		public SystemAudioSettingInfo createFromParcel(Parcel source) {
			// Field initializers run first, then every field is overwritten from the parcel. The
			// defaults below therefore only apply to instances built directly, never to
			// unmarshalled ones.
			SystemAudioSettingInfo mInstance = new SystemAudioSettingInfo().readFromParcel(source);
			return mInstance;
		}

		@Override
		public SystemAudioSettingInfo[] newArray(int size) {
			// Slots in the returned array start as null.
			return new SystemAudioSettingInfo[size];
		}
	};


	/**
	 * transient only affects Java serialization. Parcel copies exactly the fields listed in
	 * writeToParcel, so transient has no effect on what crosses the parcel.
	 */
	public transient int sysAudioMode							= 1;		// オーディオモード (0:NNMode, 1:AutoMode, 2:EHSSipOnlyMode, 3:不正)
	public transient int sysAudioSource							= 3;		// オーディオソース (0:デフォルト, 1:MIC, 2:カメラマイク, 3:ボイスコール, 4:ハンズフリー(ソフトトーカ))
	public transient int sysBluetooth							= 0;		// Bluetooth (0:使用しない, 1:使用する)
	public transient int sysAudioTrackLowLatencyMode			= 1;		// AudioTrack LowLatencyMode (0:未指定, 1:使用しない, 2:使用する)
	public transient int sysAudioTrackLowLatencyModeStereo		= 0;		// AudioTrack LowLatencyModeステレオ (0:無効, 1:有効)
	public transient int sysAudioTrackBufferOptimization		= 1;		// AudioTrack AudioTrackバッファ最適化 (0:無効, 1:有効)
	public transient int sysAudioTrackBufferSize				= 200;		// AudioTrack AudioTrackバッファサイズ (バッファサイズ)
	public transient int sysAudioTrackWatchInterval				= 1;		// AudioTrack モニタリング間隔(ms)
	public transient int sysAudioEHSType						= 0;		// AudioEHS (0:自動, 1:固定)
	public transient int sysAudioUseHook						= 1;		// AudioHook機能 (0:無効, 1:有効)

	public transient int sysAudioRtpPacketLossDetectionThreshold= 5;		// AudioTrack AudioRTPパケットロス検出閾値
	public transient int sysAudioThreadPriority					= -2;		// Audio再生・録音スレッドの優先度
	public transient int sysAudioSocketThreadPriority			= -1;		// Audioデータ送受信スレッドの優先度
	/**
	 * The jitter buffer defaults order as lower limit 20 < lower safe 30 < upper safe 130 < max
	 * size 300, with the upper limit at 800.
	 */
	public transient int sysJitterBufferSizeMax					= 300;		// ジッタバッファMAXサイズ
	public transient int sysJitterBufferUpperLimit				= 800;		// ジッタバッファ上限閾値
	public transient int sysJitterBufferLowerLimit				= 20;		// ジッタバッファ下限閾値
	public transient int sysJitterBufferUpperSafe				= 130;		// ジッタバッファ上安全域閾値
	public transient int sysJitterBufferLowerSafe				= 30;		// ジッタバッファ下安全域閾値
	public transient int sysJitterBufferControllerType			= 2;		// ジッタバッファ制御タイプ
	public transient float sysJitterBufferCopyGain				= 0.7f;		// ジッタバッファ制御ゲイン

	public transient int sysSortBufferThreshold					= 2;		// Rtpデータ再送待ち閾値
	public transient int sysComfortNoiseSize					= 0;		// コンフォートノイズデータサイズ
	public transient float sysComfortNoisePlayGain				= 0.01f;	// コンフォートノイズ再生ゲイン
	public transient int sysCopyLastDataSize					= 4;		// 前データコピーサイズ
	public transient int sysCopyLastDataPlayMax					= 25;		// 前データコピー再生最大サイズ
	public transient float sysCopyLastDataPlayGain				= 0.7f;		// 前データコピー再生ゲイン
	public transient int sysRtpReceiveQueueSize					= 40;		// Rtpパケット受信データサイズ
	public transient int sysEncLpfType							= 2;		// エンコードデータ LPFタイプ
	public transient int sysDecLpfType							= 2;		// デコードデータ LPFタイプ
	public transient int sysEncHpfType							= 0;		// エンコードデータ HPFタイプ

	public transient int sysDecHpfType							= 0;		// デコードデータ HPFタイプ
	public transient int sysAcousticEchoCanceler				= 0;		// エコーキャンセラ切替
	public transient int sysNoiseSuppressor						= 0;		// ノイズサプレス切替
	public transient int sysAutomaticGainControl				= 0;		// 自動ゲイン調整切替
	public transient int sysAudioRescueProcessA					= 0;		// クロック補正
	public transient int sysAudioRescueProcessB					= 1;		// 自動ジッタバッファ制御
	public transient int sysAudioRescueProcessC					= 0;		// 補間時無設定
	public transient int sysAudioRescueProcessD					= 100;		// ストールタイマ
	public transient int sysAudioRescueProcessE					= 20;		// ビジーウェイト閾値
	public transient int sysAudioRescueProcessF					= 0;		// 無効
	public transient int sysAudioRescueProcessG					= 0;		// 無効

	public transient int sysAudioRescueProcessH					= 0;		// 無効
	public transient int sysAudioRescueProcessI					= 0;		// 無効
	public transient int sysAudioRescueProcessJ					= 0;		// 無効
}
