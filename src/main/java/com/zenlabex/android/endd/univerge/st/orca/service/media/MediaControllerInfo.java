package com.zenlabex.android.endd.univerge.st.orca.service.media;

/**
 * Shared media constants. Each RTCP default is its RTP port plus one, the usual RTP pairing.
 * SUCCESS is 1 and ERROR is -1, unlike AudioRecordManager.start, which returns 0 on success.
 * INITIALIZE_UNINITIALIZE is 0, so an unset int state reads as released. The PLAYTONE results are
 * negative and distinct from ERROR.
 */
public final class MediaControllerInfo {

	/** AUDIO RTPポート(デフォルト) */
	public static final int AUDIO_RTP_PORT_DEFAULT = 60000;
	/** AUDIO RTCPポート(デフォルト) */
	public static final int AUDIO_RTCP_PORT_DEFAULT = 60001;

	/** AUDIO TOS(デフォルト) */
	public static final int AUDIO_TOS_DEFAULT = 60000;
	
	/** VIDEO RTPポート(デフォルト) */
	public static final int VIDEO_RTP_PORT_DEFAULT = 60010;
	/** VIDEO RTCPポート(デフォルト) */
	public static final int VIDEO_RTCP_PORT_DEFAULT = 60011;

	/** VIDEO TOS(デフォルト) */
	public static final int VIDEO_TOS_DEFAULT = 60001;

	/** 成功コード */
	public static final int SUCCESS = 1;
	/** 失敗コード */
	public static final int ERROR = -1;


	/** MICの音量(デフォルト) */
	public static final int MIC_VOLUME_DEFAULT = 1;
	/** SPKの音量(デフォルト) */
	public static final int SPK_VOLUME_DEFAULT = 1;


	/** 音声録音再開ﾀｲﾌﾟ ユーザ操作 : 1 */
	public static final int REC_RESTART_TYPE_USER = 1;
	/** 音声録音再開ﾀｲﾌﾟ UNHOLD : 2 */
	public static final int REC_RESTART_TYPE_UNHOLD = 2;
	/** 音声録音再開ﾀｲﾌﾟ UNHELD : 3 */
	public static final int REC_RESTART_TYPE_UNHELD = 3;
	/** 音声録音再開ﾀｲﾌﾟ 転送先接続 : 4 */
	public static final int REC_RESTART_TYPE_TRANSFER_CONNECT = 4;


	/** 音声録音停止ﾀｲﾌﾟ ユーザ操作 : 1 */
	public static final int REC_STOP_TYPE_USER = 1;
	/** 音声録音停止ﾀｲﾌﾟ HOLD : 2 */
	public static final int REC_STOP_TYPE_HOLD = 2;
	/** 音声録音停止ﾀｲﾌﾟ HELD : 3 */
	public static final int REC_STOP_TYPE_HELD = 3;
	/** 音声録音停止ﾀｲﾌﾟ 転送中 : 4 */
	public static final int REC_STOP_TYPE_TRANSFER = 4;

	
	/** Media初期化待ち */
	public static final int INITIALIZE_INITIALIZE_WAIT = 1;
	/** Media初期化完了 */
	public static final int INITIALIZE_INITIALIZE = 2;
	/** Media解放待ち */
	public static final int INITIALIZE_UNINITIALIZE_WAIT = 3;
	/** Media解放完了 */
	public static final int INITIALIZE_UNINITIALIZE = 0;

	/** HOLDトーン再生結果 ファイルオープン異常 */
	public static final int PLAYTONE_FILEOPENERROR = -2;
	/** HOLDトーン再生結果 Wavファイル異常 */
	public static final int PLAYTONE_BADWAVEFILE = -3;

}
