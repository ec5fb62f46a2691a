/*
 * Defines the integer IDs for events placed on an event queue, plus eventIdToString, which turns
 * an ID into a text label for logging. Every ID is a public static final int with a literal value,
 * so it is a compile-time constant. That lets it serve as a switch case label, and it is copied
 * into calling classes when they compile, so a changed value takes effect only after those callers
 * are rebuilt. IDs are grouped by numeric band. eventIdToString maps each ID that has a case to
 * the constant's name and gives UNKNOWN for any other int. The class holds no fields that change;
 * the method builds a new string on each call.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

/**
 * イベントキューで扱うイベントIDの定義
 */
public class StatesManagerQueueEvent {

	// 1000番台:ログイン、ログアウト
	// 2000番台:電話、メール、その他
	// 2100番台:電話
	// 2200番台:録音
	// 2300番台:インジケータ
	// 2400番台:ステータスバー表示関連
	// 3000番台:メール
	// 4000番台:付加SV
	// 5000番台:起動関係
	// 6000番台:外部連携
	// 7000番台:静的情報
	//10000番台:コールバック

    /** ログイン開始要求 */
    public static final int EVENT_LOGIN = 1001;
    /** ログイン結果 */
    public static final int EVENT_LOGIN_RESULT = 1002;
    /** ログアウト開始要求 */
    public static final int EVENT_LOGOUT = 1003;
    /** ログアウト結果 */
    public static final int EVENT_LOGOUT_RESULT = 1004;
    /** ログインキャンセル */
    public static final int EVENT_LOGIN_CANCEL = 1005;
    /** 再ログイン */
	public static final int EVENT_RELOGIN = 1006;
    /** ログイン時のログインプロファイル切替 */
	public static final int EVENT_LOGIN_CHANGE_PROFILE = 1007;

    /** ダイヤルプッシュイベント */
    public static final int EVENT_DIAL_PUSH = 2301;
    /** マイクを押した場合のイベント */
    public static final int EVENT_MIC_MUTE = 2302;
    /** デバイス切り替え時イベント */
    public static final int EVENT_CHANGE_AUDIO_DEVICE = 2303;
	/**表示の切り替え イベント */
	public static final int EVENT_CHANGE_APP_DISPLAY = 2304;
    /** 音声デバイスIDLE設定イベント */
    public static final int EVENT_SET_AUDIO_DEVICE_IDLE = 2305;
	/** 音量の変更 イベント */
	public static final int EVENT_CHANGE_AUDIO_VOLUME = 2306;

    /** 着信イベント */
    public static final int EVENT_CALL_INCOMING = 2021;
    /** 着信再接続イベント */
    public static final int EVENT_CALL_INCOMING_RECONNECT = 2022;
    /** 応答イベント */
    public static final int EVENT_CALL_ANSWER = 2023;
    /** 着信停止イベント */
    public static final int EVENT_CALL_INCOMING_ACTION_STOP = 2024;

    /** 発信中 */
    public static final int EVENT_CALL_OUTGOING = 2016;
    /** 転送時の発信中 */
    public static final int EVENT_CALL_OUTGOING_TRANSFER = 2017;
    /** 付加サービスの発信 */
    public static final int EVENT_CALL_OUTGOING_ADDITIONAL_SERVICE = 2018;
    /** 発信イベント */
    public static final int EVENT_CALL_DIAL = 2011;
    /** 転送時の発信 */
    public static final int EVENT_CALL_DIAL_TRANSFER = 2012;
    /** 付加サービスの発信 */
    public static final int EVENT_CALL_DIAL_ADDITIONAL_SERVICE = 2013;
    /** コールピックアップの発信 */
    public static final int EVENT_CALL_DIAL_CALLPICKUP = 2014;
    /** VMの発信 */
    public static final int EVENT_CALL_DIAL_VM = 2015;

    /** 接続イベント */
    public static final int EVENT_CALL_CONNECT = 2031;
    /** 応答接続が完了*/
    public static final int EVENT_CALL_CONNECT_ANSWER = 2032;
    /** 転送接続が完了*/
    public static final int EVENT_CALL_CONNECT_TRANSFER = 2033;
    /** 保留解除接続が完了 */
    public static final int EVENT_CALL_CONNECT_UNHOLD = 2034;
    /** Heldの接続が完了 */
    public static final int EVENT_CALL_CONNECT_UNHELD = 2035;
    /** 着信再接続完了*/
    public static final int EVENT_CALL_CONNECT_RECONNECT = 2036;

    /** 保留要求 */
    public static final int EVENT_CALL_HOLD = 2041;
    /** 保留要求の結果 */
    public static final int EVENT_CALL_HOLD_RESULT = 2042;
    /** 保留解除要求 */
    public static final int EVENT_CALL_UNHOLD = 2043;
    /** 保留解除の結果 */
    public static final int EVENT_CALL_UNHOLD_RESULT = 2044;
    /** Held発生 */
    public static final int EVENT_CALL_HELD = 2045;
    /** Heldの解除の発生 */
    public static final int EVENT_CALL_UNHELD = 2046;
    /** Heldの再保留要求の発生 */
    public static final int EVENT_CALL_UNHELD_REUPHOLSTERING_REQUEST = 2047;

    /** 転送要求 */
    public static final int EVENT_CALL_TRANSFER = 2051;
    /** 転送要求の結果 */
    public static final int EVENT_CALL_TRANSFER_RESULT = 2052;
    /** ブラインド転送の完了イベント */
    public static final int EVENT_CALL_TRANSFER_COMPLETE_BLIND = 2053;
    /** アテンダント転送の完了イベント */
    public static final int EVENT_CALL_TRANSFER_COMPLETE_ATTENDANT = 2054;
    /** 転送キャンセルイベント */
    public static final int EVENT_CALL_TRANSFER_CANCEL = 2055;
    /** 発信中の転送キャンセルイベント */
    public static final int EVENT_CALL_TRANSFER_CANCEL_OUTGOING = 2056;
    /** 接続後の転送キャンセルイベント */
    public static final int EVENT_CALL_TRANSFER_CANCEL_CONNECT = 2057;
	/** MWI更新 */
	public static final int EVENT_CALL_MWI = 2058;

    /** 切断イベント */
    public static final int EVENT_CALL_DISCONNECT = 2091;
    /** 転送切断イベント */
    public static final int EVENT_CALL_DISCONNECT_TRANSFER = 2092;
    /** 転送保留切断イベント */
    public static final int EVENT_CALL_DISCONNECT_TRANSFER_HOLD = 2093;
    /** ドロップイベント */
    public static final int EVENT_CALL_DROP = 2094;
    /** 終了イベント */
    public static final int EVENT_CALL_TERMINATE = 2095;
    /** ビジー音停止イベント */
    public static final int EVENT_CALL_BUSY_TONE_STOP = 2096;
    /** サービスセット音停止イベント */
    public static final int EVENT_CALL_SERVICESET_TONE_STOP = 2097;
    /** 3C用の転送完了イベント */
    public static final int EVENT_CALL_TRANSFER_COMPLETE_FOR_3C = 2098;

    /** カンファレンス作成イベント */
    public static final int EVENT_CALL_CONFERENCE_MAKE = 2099;
    /** カンファレンス（HOLD）イベント */
    public static final int EVENT_CALL_CONFERENCE_HOLD = 2100;
    /** カンファレンス（UN_HOLD）イベント */
    public static final int EVENT_CALL_CONFERENCE_UN_HOLD = 2101;
    /** カンファレンス（切り離し）イベント */
    public static final int EVENT_CALL_CONFERENCE_DROP = 2102;
    /** カンファレンス作成イベント（SV用） */
    public static final int EVENT_CALL_CONFERENCE_MAKE_FOR_SV = 2103;
    /** SphereのCall-ID更新 */
    public static final int EVENT_CALL_SPHERE_CALL_ID_UPDATE = 2104;

    /** Call-IDの変更 */
    public static final int EVENT_CALL_ID_CHANGE = 7000;

    /** 3G着信イベント */
	public static final int EVENT_3G_CALL_INCOMING = 2402;
    /** 3G接続イベント */
	public static final int EVENT_3G_CALL_CONNECT = 2403;
    /** 3G切断イベント */
	public static final int EVENT_3G_CALL_IDLE = 2404;
    /** 3G切断時のデバイス変更イベント */
	public static final int EVENT_3G_CALL_IDLE_CHANGE_DEVICE = 2405;
    /** 3G着信時のデバイス変更イベント */
	public static final int EVENT_3G_CALL_INCOMING_CHANGE_DEVICE = 2406;

    /** Bluetooth接続イベント */
    public static final int EVENT_BLUETOOTH_CONNECT = 2421;
    /** 音声デバイス変更イベント */
    public static final int EVENT_BLUETOOTH_CONNECT_CHANGE_DEVICE = 2422;
	/**BluetoothイベントをStatesManagerに通知 */
	public static final int EVENT_BLUETOOTH_STATE_CHANGE = 6056;

    /** イヤホン接続イベント */
	public static final int EVENT_EARPHONE_CONNECT = 2431;
    /** イヤホン離脱時イベント */
	public static final int EVENT_EARPHONE_DISCONNECT_CHANGE_DEVICE = 2432;

    /** 近接センサ検知イベント */
    public static final int EVENT_PROXIMITY_STATE = 2441;
    /** 着信モード変更イベント */
    public static final int EVENT_CHANGE_RINGER_MODE = 2451;
    /** 画面ロック変更イベント */
    public static final int EVENT_CHANGE_PASSWORD_LOCK = 2461;
    /** ネットワーク接続変更イベント */
    public static final int EVENT_CHANGE_NETWORK_CONNECT = 2471;
    /** 端末回転イベント */
    public static final int EVENT_CHANGE_TERMINAL_ORIENTATION = 2481;

    /** ヘッドセットオフフックイベント */
    public static final int EVENT_HEADSET_OFF_HOOK = 2491;
    /** ハンドセットオフフックイベント */
    public static final int EVENT_HANDSET_OFF_HOOK = 2492;
    /** EHSオフフックイベント */
    public static final int EVENT_EHS_OFF_HOOK = 2493;
    /** EHS接続イベント */
    public static final int EVENT_EHS_CONNECT = 2494;

    /** HDMI接続イベント */
    public static final int EVENT_HDMI_CONNECT = 2501;

    /** USB接続イベント */
    public static final int EVENT_USB_CONNECT = 2511;

    /** 着信音テスト開始イベント */
    public static final int EVENT_RINGTONE_TEST_START = 2341;
    /** 着信音テスト停止イベント */
    public static final int EVENT_RINGTONE_TEST_STOP = 2342;
    /** バイブレーションテスト開始イベント */
    public static final int EVENT_VIBRAION_TEST_START = 2343;
    /** バイブレーションテスト停止イベント */
    public static final int EVENT_VIBRAION_TEST_STOP = 2344;
    /** ライトテスト開始イベント */
    public static final int EVENT_LAMP_TEST_START = 2345;
    /** ライトテスト停止イベント */
    public static final int EVENT_LAMP_TEST_STOP = 2346;
    /** 保留トーンテスト開始イベント */
    public static final int EVENT_HOLDTONE_TEST_START = 2347;
    /** 保留トーンテスト停止イベント */
    public static final int EVENT_HOLDTONE_TEST_STOP = 2348;

    /** 録音開始 */
    public static final int EVENT_REC_START = 2201;
    /** 録音停止 */
    public static final int EVENT_REC_STOP = 2202;
    /** 録音ファイル作成 */
    public static final int EVENT_REC_FILE_CREATE = 2211;
    /** 録音ファイルサイズ */
    public static final int EVENT_REC_FILE_SIZE = 2212;
    /** 録音ファイル送信完了 */
    public static final int EVENT_REC_FILE_SEND_END = 2221;
    /** 録音ファイル送信失敗 */
    public static final int EVENT_REC_FILE_SEND_ERROR = 2222;

    /** IM受信（UTIL→対象画面） */
    public static final int EVENT_IM_RECV = 3001;
    /** IM受信通知後の処理（アプリ内へは遷移しない）（UTIL→対象画面） */
    public static final int EVENT_IM_RECV_RINGTONE_STOP = 3002;
    /** IM送信（対象画面→UTIL） */
    public static final int EVENT_IM_SEND = 3011;
    /** IM再送（対象画面→UTIL） */
    public static final int EVENT_IM_RESEND = 3012;
    /** 複数人IM送信（対象画面→UTIL） */
    public static final int EVENT_IM_MULTI_SEND = 3013;
    /** IM送信結果（UTIL→対象画面） */
    public static final int EVENT_IM_SEND_RESULT = 3014;
    /** IMのキャンセルボタン以外の通知表示終了要求 */
    public static final int EVENT_IM_CANCEL_NOTIFICATION = 3021;
    /** VMのキャンセルボタン以外の通知表示終了要求 */
    public static final int EVENT_VM_CANCEL_NOTIFICATION = 3121;
	/** VM受信通知後の着信音停止 */
	public static final int EVENT_VM_RECV_RINGTONE_STOP  = 3102;

	/** 付加サービスイベント */
    public static final int EVENT_ADDITIONAL_SERVICE = 4001;
    /** 付加サービス結果イベント */
    public static final int EVENT_ADDITIONAL_SERVICE_RESULT = 4002;

    /** Activation初期設定 */
    public static final int EVENT_ACTIVATION_SETTING = 5001;
    /** アプリ起動時のオーディオデバイス登録APIコール */
    public static final int EVENT_AUDIO_INIT = 5002;
    /** オーディオデバイス再起動 */
    public static final int EVENT_AUDIO_DEVICE_RESTART = 5003;
    /** WIFI該当SSID自動接続開始 */
    public static final int EVENT_WIFI_SCAN_START = 5004;
    /** WIFI再接続 */
    public static final int EVENT_RETRY_WIFI_CONNECT = 5005;
    /** パケットロス率測定 */
    public static final int EVENT_AUDIO_PACKET_LOST_RATE = 5006;
    /** セッションスレッドでのビデオストリーム開始指示 */
    public static final int EVENT_VIDEO_START = 5101;
    /** セッションスレッドでのビデオテストストリーム開始指示 */
    public static final int EVENT_VIDEO_TEST_START = 5102;
    /** セッションスレッドでのビデオストリーム停止指示 */
    public static final int EVENT_VIDEO_STOP = 5103;
    /** SIPセッション確立後のビデオ情報送信 */
    public static final int EVENT_VIDEO_SEND_INFO = 5104;
    /** カメラ変更指示 */
    public static final int EVENT_VIDEO_CHANGE_CAMERA = 5105;
    /** ビデオ受信のためのリモート向け映像デコーダの起動指示 */
    public static final int EVENT_VIDEO_NOTIFY_START_DECODE = 5106;
    /** ビデオ受信のためのリモート向け映像デコーダの停止指示 */
    public static final int EVENT_VIDEO_NOTIFY_STOP_DECODE = 5107;
    /** SIPログレベル設定 */
    public static final int EVENT_PJSIP_LOG_LEVEL_SET = 5201;

    /**
     * Starts the S2P group, which runs without gaps from 6000 to 6022 in declaration order.
     * Inserting a constant in the middle would mean renumbering every later value and its matching
     * case in eventIdToString.
     */
    public static final int EVENT_PHS_S2P_VERSION_REQUEST   = 6000;
    /**
     * 6001. The P2S group reuses this suffix at 6024; the two values differ, so each reaches its
     * own case and logs its own label.
     */
    public static final int EVENT_PHS_S2P_VERSION_RESPONSE  = 6001;
    /**
     * 6002, the only KEEP_ALIVE ID; eventIdToString logs it as "6002 (EVENT_PHS_S2P_KEEP_ALIVE)".
     */
    public static final int EVENT_PHS_S2P_KEEP_ALIVE        = 6002;
    /**
     * 6003. The P2S group has no RESET_REQUEST; its reset-named ID is
     * EVENT_PHS_P2S_RESET_INDICATION at 6038.
     */
    public static final int EVENT_PHS_S2P_RESET_REQUEST     = 6003;

    /** Originate call */
    public static final int EVENT_PHS_S2P_ORIGINATE_CALL    = 6004;
    /**
     * 6005, one above EVENT_PHS_S2P_ORIGINATE_CALL, keeping the S2P run contiguous.
     */
    public static final int EVENT_PHS_S2P_INCOMING_CALL_ANSWER = 6005;
    /** Disconnect call */
    public static final int EVENT_PHS_S2P_RELEASE_REQUEST   = 6006;
    /**
     * 6007. It shares its suffix with EVENT_PHS_P2S_RELEASE_RESPONSE at 6030, just as the request
     * at 6006 shares one with 6029, so logs separate the two directions only by number and label.
     */
    public static final int EVENT_PHS_S2P_RELEASE_RESPONSE  = 6007;
    /**
     * 6008; logged as "6008 (EVENT_PHS_S2P_ALERT_INDICATE)". The P2S group's alert-named ID is
     * EVENT_PHS_P2S_ALERT at 6026.
     */
    public static final int EVENT_PHS_S2P_ALERT_INDICATE  = 6008;
    /**
     * 6009. Hold in this band uses only this ID; the hold IDs for the 2000-band call events are
     * the separate values 2041 to 2047.
     */
    public static final int EVENT_PHS_S2P_HOLD_REQUEST  = 6009;
    /**
     * 6010, with its own case and label in eventIdToString.
     */
    public static final int EVENT_PHS_S2P_KEY_PAD_FACILITY  = 6010;
    /**
     * 6011. It shares a name stem with EVENT_PHS_P2S_PHS_STATUS_RESPONSE at 6034 and
     * EVENT_PHS_P2S_PHS_STATUS_REPORT at 6035.
     */
    public static final int EVENT_PHS_S2P_PHS_STATUS_REQUEST  = 6011;
    /**
     * The declaration is wrapped over two lines but is an ordinary constant, 6012. It shares its
     * stem with EVENT_PHS_P2S_CONFIGURE_SYNC_RESPONSE at 6036.
     */
    public static final int EVENT_PHS_S2P_CONFIGURE_SYNC_REQUEST
            = 6012;
    /**
     * 6013, one above the sync request and still inside the contiguous S2P run.
     */
    public static final int EVENT_PHS_S2P_CONFIGURE_TEST_MODE = 6013;
    /**
     * 6014. The P2S group's TEST-named ID is EVENT_PHS_P2S_TEST_INFO at 6037.
     */
    public static final int EVENT_PHS_S2P_TEST_COMMAND = 6014;
    /**
     * 6015; no P2S constant carries a matching suffix.
     */
    public static final int EVENT_PHS_S2P_SEARCH_ANTENNA = 6015;
    /**
     * 6016 opens three SO-named IDs, 6016 to 6018. Their P2S counterparts by name are 6041 to
     * 6043.
     */
    public static final int EVENT_PHS_S2P_SO_START_REQUEST = 6016;
    /**
     * 6017. EVENT_PHS_P2S_SO_WRITE_RESPONSE (6042) and EVENT_PHS_P2S_SO_WRITE_STATE (6057) share
     * this stem.
     */
    public static final int EVENT_PHS_S2P_SO_WRITE_REQUEST = 6017;
    /**
     * 6018. Unlike its neighbours it has no REQUEST suffix; the P2S side names its counterpart
     * EVENT_PHS_P2S_SO_SELECT_RESPONSE at 6043.
     */
    public static final int EVENT_PHS_S2P_SO_SELECT = 6018;
    /**
     * 6019 opens three FW_DL-named IDs, 6019 to 6021. The P2S group mirrors them at 6044 to 6046
     * with RESPONSE suffixes.
     */
    public static final int EVENT_PHS_S2P_FW_DL_START_REQUEST = 6019;
    /**
     * 6020, between the FW_DL start and end IDs.
     */
    public static final int EVENT_PHS_S2P_FW_DL_DATA_REQUEST = 6020;
    /**
     * 6021, the last FW_DL ID on the S2P side.
     */
    public static final int EVENT_PHS_S2P_FW_DL_END_REQUEST = 6021;
    /**
     * 6022, the last S2P value; the next free number, 6023, is taken by the first P2S constant.
     */
    public static final int EVENT_PHS_S2P_SETTING_REQUEST = 6022;

    /**
     * Starts the P2S group at 6023, directly after the S2P group, running without gaps to 6047.
     * The S2P group already uses this suffix at 6000.
     */
    public static final int EVENT_PHS_P2S_VERSION_REQUEST   = 6023;
    /**
     * 6024; differs from EVENT_PHS_S2P_VERSION_RESPONSE (6001) only by the S2P or P2S part of the
     * name.
     */
    public static final int EVENT_PHS_P2S_VERSION_RESPONSE  = 6024;
    /**
     * 6025. It shares the ORIGINATE_CALL stem with EVENT_PHS_S2P_ORIGINATE_CALL at 6004.
     */
    public static final int EVENT_PHS_P2S_ORIGINATE_CALL_RESPONSE  = 6025;
    /**
     * 6026, logged as "6026 (EVENT_PHS_P2S_ALERT)".
     */
    public static final int EVENT_PHS_P2S_ALERT  = 6026;
    /**
     * 6027. This is distinct from EVENT_CALL_CONNECT (2031) and EVENT_3G_CALL_CONNECT (2403), so
     * each is logged under its own label.
     */
    public static final int EVENT_PHS_P2S_CONNECT  = 6027;
    /**
     * 6028. The 2000-band incoming-call ID is EVENT_CALL_INCOMING at 2021, a separate value with a
     * separate case.
     */
    public static final int EVENT_PHS_P2S_INCOMING_CALL  = 6028;
    /**
     * 6029. It shares its suffix with EVENT_PHS_S2P_RELEASE_REQUEST at 6006.
     */
    public static final int EVENT_PHS_P2S_RELEASE_REQUEST  = 6029;
    /**
     * 6030. It shares its suffix with EVENT_PHS_S2P_RELEASE_RESPONSE at 6007.
     */
    public static final int EVENT_PHS_P2S_RELEASE_RESPONSE  = 6030;
    /**
     * 6031, with its own case in eventIdToString.
     */
    public static final int EVENT_PHS_P2S_PROGRESS_INDICATION  = 6031;
    /**
     * 6032, still within the contiguous P2S run.
     */
    public static final int EVENT_PHS_P2S_MISSED_INCOMING_CALL  = 6032;
    /**
     * 6033, logged as "6033 (EVENT_PHS_P2S_CS_INFO)".
     */
    public static final int EVENT_PHS_P2S_CS_INFO  = 6033;
    /**
     * 6034. It shares its stem with EVENT_PHS_S2P_PHS_STATUS_REQUEST at 6011.
     */
    public static final int EVENT_PHS_P2S_PHS_STATUS_RESPONSE  = 6034;
    /**
     * 6035, one above the status response ID and separate from it.
     */
    public static final int EVENT_PHS_P2S_PHS_STATUS_REPORT  = 6035;
    /**
     * 6036. It shares its stem with EVENT_PHS_S2P_CONFIGURE_SYNC_REQUEST at 6012.
     */
    public static final int EVENT_PHS_P2S_CONFIGURE_SYNC_RESPONSE  = 6036;
    /**
     * 6037, following the configure-sync response.
     */
    public static final int EVENT_PHS_P2S_TEST_INFO  = 6037;
    /**
     * 6038, the only RESET_INDICATION ID.
     */
    public static final int EVENT_PHS_P2S_RESET_INDICATION  = 6038;
    /**
     * 6039, with its own case and label.
     */
    public static final int EVENT_PHS_P2S_LOW_BATTERY_ALARM  = 6039;
    /**
     * 6040, next to the low-battery alarm at 6039.
     */
    public static final int EVENT_PHS_P2S_PHS_QUALITY_ALARM  = 6040;
    /**
     * 6041, the first of the SO-named P2S IDs, which run 6041 to 6043.
     */
    public static final int EVENT_PHS_P2S_SO_START_RESPONSE  = 6041;
    /**
     * 6042. EVENT_PHS_P2S_SO_WRITE_STATE sits outside this run at 6057.
     */
    public static final int EVENT_PHS_P2S_SO_WRITE_RESPONSE  = 6042;
    /** SO select */
    public static final int EVENT_PHS_P2S_SO_SELECT_RESPONSE  = 6043;
    /** FW download start */
    public static final int EVENT_PHS_P2S_FW_DL_START_RESPONSE  = 6044;
    /** FW download data */
    public static final int EVENT_PHS_P2S_FW_DL_DATA_RESPONSE  = 6045;
    /** FW download end */
    public static final int EVENT_PHS_P2S_FW_DL_END_RESPONSE  = 6046;
    /** PHS setting */
    public static final int EVENT_PHS_P2S_SETTING_RESPONSE  = 6047;
    /**
     * 6048 opens the IDs named for Bluetooth scanning, bridge connection and login within the 6000
     * band, numbered on from the P2S run up to 6055.
     */
    public static final int EVENT_PHS_BLUETOOTH_DEVICE_DISCOVERY_FINISHED = 6048;
    /**
     * 6049, between discovery-finished (6048) and scan (6050).
     */
    public static final int EVENT_PHS_SET_BLUETOOTH_DEVICE_NAME = 6049;
    /**
     * 6050. The re-scan ID follows at 6051.
     */
    public static final int EVENT_PHS_SCAN_BLUETOOTH_DEVICE_NAME = 6050;
    /**
     * 6051, the last of the Bluetooth-named IDs in this run.
     */
    public static final int EVENT_PHS_RE_SCAN_BLUETOOTH_DEVICE_NAME = 6051;
    /**
     * 6052. Its counterpart by name, EVENT_PHS_BRIDGE_DISCONNECT, is the next value, 6053.
     */
    public static final int EVENT_PHS_BRIDGE_CONNECT = 6052;
    /**
     * 6053, logged as "6053 (EVENT_PHS_BRIDGE_DISCONNECT)".
     */
    public static final int EVENT_PHS_BRIDGE_DISCONNECT = 6053;
    /**
     * 6054. It is separate from EVENT_LOGIN (1001), so the two are logged under different labels.
     */
    public static final int EVENT_PHS_LOGIN = 6054;
    /**
     * 6055. It is separate from EVENT_RELOGIN (1006).
     */
    public static final int EVENT_PHS_RELOGIN = 6055;
    /**
     * 6057: the number 6056 between this and EVENT_PHS_RELOGIN is taken by
     * EVENT_BLUETOOTH_STATE_CHANGE, declared with the Bluetooth constants further up.
     */
    public static final int EVENT_PHS_P2S_SO_WRITE_STATE = 6057;
    /**
     * 6058, the highest value in the 6000 band; the next new ID in this band must avoid every
     * number up to here.
     */
    public static final int EVENT_SIP_STACK_STATE_CHANGE = 6058;

    /** CSTA DND */
    public static final int EVENT_CSTA_DO_NOT_DISTURB = 7010;
    /** CSTA Forwarding */
    public static final int EVENT_CSTA_FORWARDING = 7011;
    /** CSTA RecordAndStop */
    public static final int EVENT_CSTA_RECORDANDSTOP = 7012;
    /** Presence Result */
    public static final int EVENT_PRESENCE = 7020;

	/** Profile GET */
	public static final int EVENT_IEM4000_GET_PROFILE = 7100;

	/** IM受信(フレームワーク) */
	public static final int EVENT_INUC_IM_RECV = 7200;
    /** IM受信通知後の処理（アプリ内へは遷移しない）(フレームワーク) */
    public static final int EVENT_INUC_IM_RECV_RINGTONE_STOP = 7201;
    /** IMのキャンセルボタン以外の通知表示終了要求(フレームワーク) */
    public static final int EVENT_INUC_IM_CANCEL_NOTIFICATION = 7202;
	/** 発着信時のコントローラー指示:コントローラー->Service */
	public static final int EVENT_CALLBACK_INUC_INFO = 7205;
    /**
     * 7206, following EVENT_CALLBACK_INUC_INFO (7205). It has no case in eventIdToString, so it is
     * logged as "7206 (UNKNOWN)".
     */
    public static final int EVENT_START_DIAL_TONE = 7206;
    /**
     * 7207. It also has no case in eventIdToString, so it logs as "7207 (UNKNOWN)".
     */
    public static final int EVENT_STOP_DIAL_TONE = 7207;

    /** PUSH登録 */
    public static final int EVENT_PUSH_SEND_REGISTER = 8000;
    /** PUSH受信 */
    public static final int EVENT_PUSH_RECEIVE = 8001;

    /** コールバック（電話状態の変化）**/
    public static final int EVENT_CALLBACK_TELEPHONE_STATE = 10001;
    /** コールバック（エラー）**/
    public static final int EVENT_CALLBACK_ERROR = 10002;

    /** グループ着信 着信音試験開始 **/
    public static final int EVENT_GROUP_RINGTONE_TEST_START = 9000;
    /** グループ着信 着信音試験停止 **/
    public static final int EVENT_GROUP_RINGTONE_TEST_STOP = 9001;


    /**
     * イベントIDをStringで返す
     *
     * @param   eventId イベントID
     * @return  ログ用に変換したイベントID
     */
    public static String eventIdToString(int eventId){
        // The result has the form "id (label)". The id comes first, so the raw number survives
        // even when the label is UNKNOWN; for example 1001 gives "1001 (EVENT_LOGIN)".
        StringBuilder sb = new StringBuilder();
        // append(int) writes the decimal form with its sign, so -5 gives "-5 (UNKNOWN)" and 0
        // gives "0 (UNKNOWN)".
        sb.append(eventId).append(" (");
        // The null start value never reaches the builder, because every case and the default
        // assign a label before the append after the switch.
        String event = null;
        // Case labels must be compile-time constants with distinct values, so giving a constant
        // the same value as another one listed here stops compilation. Only constants that appear
        // as cases are checked this way.
        switch (eventId) {
            // Cases follow the grouping of the declarations rather than numeric order. Java
            // matches on value alone, so reordering cases changes no result.
            case EVENT_LOGIN:
                event = "EVENT_LOGIN";
                break;
            case EVENT_LOGIN_RESULT:
                event = "EVENT_LOGIN_RESULT";
                break;
            case EVENT_LOGOUT:
                event = "EVENT_LOGOUT";
                break;
            case EVENT_LOGOUT_RESULT:
                event = "EVENT_LOGOUT_RESULT";
                break;
            case EVENT_LOGIN_CANCEL:
                event = "EVENT_LOGIN_CANCEL";
                break;
            case EVENT_RELOGIN:
                event = "EVENT_RELOGIN";
                break;
            case EVENT_LOGIN_CHANGE_PROFILE:
                event = "EVENT_LOGIN_CHANGE_PROFILE";
                break;

            // 7000 is placed with the login cases though its value is in the 7000 band; where a
            // case sits in the switch has no effect on matching.
            case EVENT_CALL_ID_CHANGE:
                event = "EVENT_CALL_ID_CHANGE";
                break;

            // The incoming group covers 2021 to 2023. EVENT_CALL_INCOMING_ACTION_STOP (2024) has
            // no case here, so it falls through to the default.
            case EVENT_CALL_INCOMING:
                event = "EVENT_CALL_INCOMING";
                break;
            case EVENT_CALL_INCOMING_RECONNECT:
                event = "EVENT_CALL_INCOMING_RECONNECT";
                break;
            case EVENT_CALL_ANSWER:
                event = "EVENT_CALL_ANSWER";
                break;

            // Dial cases (2011 to 2015) come before the outgoing cases (2016 to 2018), the reverse
            // of the declaration order; each value still maps to its own label.
            case EVENT_CALL_DIAL:
                event = "EVENT_CALL_DIAL";
                break;
            case EVENT_CALL_DIAL_TRANSFER:
                event = "EVENT_CALL_DIAL_TRANSFER";
                break;
            case EVENT_CALL_DIAL_ADDITIONAL_SERVICE:
                event = "EVENT_CALL_DIAL_ADDITIONAL_SERVICE";
                break;
            case EVENT_CALL_DIAL_CALLPICKUP:
                event = "EVENT_CALL_DIAL_CALLPICKUP";
                break;
            case EVENT_CALL_DIAL_VM:
                event = "EVENT_CALL_DIAL_VM";
                break;
            case EVENT_CALL_OUTGOING:
                event = "EVENT_CALL_OUTGOING";
                break;
            case EVENT_CALL_OUTGOING_TRANSFER:
                event = "EVENT_CALL_OUTGOING_TRANSFER";
                break;
            case EVENT_CALL_OUTGOING_ADDITIONAL_SERVICE:
                event = "EVENT_CALL_OUTGOING_ADDITIONAL_SERVICE";
                break;

            // The connect cases cover the contiguous run 2031 to 2036.
            case EVENT_CALL_CONNECT:
                event = "EVENT_CALL_CONNECT";
                break;
            case EVENT_CALL_CONNECT_ANSWER:
                event = "EVENT_CALL_CONNECT_ANSWER";
                break;
            case EVENT_CALL_CONNECT_TRANSFER:
                event = "EVENT_CALL_CONNECT_TRANSFER";
                break;
            case EVENT_CALL_CONNECT_UNHOLD:
                event = "EVENT_CALL_CONNECT_UNHOLD";
                break;
            case EVENT_CALL_CONNECT_UNHELD:
                event = "EVENT_CALL_CONNECT_UNHELD";
                break;
            case EVENT_CALL_CONNECT_RECONNECT:
                event = "EVENT_CALL_CONNECT_RECONNECT";
                break;

            // The hold cases cover 2041 to 2047, including the re-hold request at 2047.
            case EVENT_CALL_HOLD:
                event = "EVENT_CALL_HOLD";
                break;
            case EVENT_CALL_HOLD_RESULT:
                event = "EVENT_CALL_HOLD_RESULT";
                break;
            case EVENT_CALL_UNHOLD:
                event = "EVENT_CALL_UNHOLD";
                break;
            case EVENT_CALL_UNHOLD_RESULT:
                event = "EVENT_CALL_UNHOLD_RESULT";
                break;
            case EVENT_CALL_HELD:
                event = "EVENT_CALL_HELD";
                break;
            case EVENT_CALL_UNHELD:
                event = "EVENT_CALL_UNHELD";
                break;
            case EVENT_CALL_UNHELD_REUPHOLSTERING_REQUEST:
                event = "EVENT_CALL_UNHELD_REUPHOLSTERING_REQUEST";
                break;

            // The transfer cases cover 2051 to 2057, followed by the MWI case at 2058.
            case EVENT_CALL_TRANSFER:
                event = "EVENT_CALL_TRANSFER";
                break;
            case EVENT_CALL_TRANSFER_RESULT:
                event = "EVENT_CALL_TRANSFER_RESULT";
                break;
            case EVENT_CALL_TRANSFER_COMPLETE_BLIND:
                event = "EVENT_CALL_TRANSFER_COMPLETE_BLIND";
                break;
            case EVENT_CALL_TRANSFER_COMPLETE_ATTENDANT:
                event = "EVENT_CALL_TRANSFER_COMPLETE_ATTENDANT";
                break;
            case EVENT_CALL_TRANSFER_CANCEL:
                event = "EVENT_CALL_TRANSFER_CANCEL";
                break;
            case EVENT_CALL_TRANSFER_CANCEL_OUTGOING:
                event = "EVENT_CALL_TRANSFER_CANCEL_OUTGOING";
                break;
            case EVENT_CALL_TRANSFER_CANCEL_CONNECT:
                event = "EVENT_CALL_TRANSFER_CANCEL_CONNECT";
                break;
			// 2058 is numbered inside the transfer run and is listed with it, though its label
			// does not carry TRANSFER.
			case EVENT_CALL_MWI:
				event = "EVENT_CALL_MWI";
				break;

            // The disconnect cases cover 2091 to 2094. EVENT_CALL_TERMINATE (2095) has no case, so
            // "2095 (UNKNOWN)" is logged for it.
            case EVENT_CALL_DISCONNECT:
                event = "EVENT_CALL_DISCONNECT";
                break;
            case EVENT_CALL_DISCONNECT_TRANSFER:
                event = "EVENT_CALL_DISCONNECT_TRANSFER";
                break;
            case EVENT_CALL_DISCONNECT_TRANSFER_HOLD:
                event = "EVENT_CALL_DISCONNECT_TRANSFER_HOLD";
                break;
            case EVENT_CALL_DROP:
                event = "EVENT_CALL_DROP";
                break;

            // Covers 2096 to 2104, from the tone-stop IDs through the conference IDs to the
            // call-ID update, then continues with the recording IDs.
            case EVENT_CALL_BUSY_TONE_STOP:
                event = "EVENT_CALL_BUSY_TONE_STOP";
                break;
            case EVENT_CALL_SERVICESET_TONE_STOP:
                event = "EVENT_CALL_SERVICESET_TONE_STOP";
                break;
            case EVENT_CALL_TRANSFER_COMPLETE_FOR_3C:
                event = "EVENT_CALL_TRANSFER_COMPLETE_FOR_3C";
                break;
            case EVENT_CALL_CONFERENCE_MAKE:
                event = "EVENT_CALL_CONFERENCE_MAKE";
                break;
            case EVENT_CALL_CONFERENCE_HOLD:
                event = "EVENT_CALL_CONFERENCE_HOLD";
                break;
            case EVENT_CALL_CONFERENCE_UN_HOLD:
                event = "EVENT_CALL_CONFERENCE_UN_HOLD";
                break;
            case EVENT_CALL_CONFERENCE_DROP:
                event = "EVENT_CALL_CONFERENCE_DROP";
                break;
            case EVENT_CALL_CONFERENCE_MAKE_FOR_SV:
                event = "EVENT_CALL_CONFERENCE_MAKE_FOR_SV";
                break;
            case EVENT_CALL_SPHERE_CALL_ID_UPDATE:
                event = "EVENT_CALL_SPHERE_CALL_ID_UPDATE";
                break;
            // The recording IDs are not contiguous (2201, 2202, 2211, 2212, 2221, 2222); each is
            // matched by its exact value.
            case EVENT_REC_START:
                event = "EVENT_REC_START";
                break;
            case EVENT_REC_STOP:
                event = "EVENT_REC_STOP";
                break;
            case EVENT_REC_FILE_CREATE:
                event = "EVENT_REC_FILE_CREATE";
                break;
            case EVENT_REC_FILE_SIZE:
                event = "EVENT_REC_FILE_SIZE";
                break;
            case EVENT_REC_FILE_SEND_END:
                event = "EVENT_REC_FILE_SEND_END";
                break;
            case EVENT_REC_FILE_SEND_ERROR:
                event = "EVENT_REC_FILE_SEND_ERROR";
                break;

            // Covers 2301 to 2306; EVENT_CHANGE_AUDIO_VOLUME (2306) is the last of this run.
            case EVENT_DIAL_PUSH:
                event = "EVENT_DIAL_PUSH";
                break;
            case EVENT_MIC_MUTE:
                event = "EVENT_MIC_MUTE";
                break;
            case EVENT_CHANGE_AUDIO_DEVICE:
                event = "EVENT_CHANGE_AUDIO_DEVICE";
                break;
            case EVENT_CHANGE_APP_DISPLAY:
                event = "EVENT_CHANGE_APP_DISPLAY";
                break;
            case EVENT_SET_AUDIO_DEVICE_IDLE:
                event = "EVENT_SET_AUDIO_DEVICE_IDLE";
                break;
            case EVENT_CHANGE_AUDIO_VOLUME:
                event = "EVENT_CHANGE_AUDIO_VOLUME";
                break;

            // Covers 2402 to 2405. EVENT_3G_CALL_INCOMING_CHANGE_DEVICE (2406) has no case and
            // reaches the default.
            case EVENT_3G_CALL_INCOMING:
                event = "EVENT_3G_CALL_INCOMING";
                break;
            case EVENT_3G_CALL_CONNECT:
                event = "EVENT_3G_CALL_CONNECT";
                break;
            case EVENT_3G_CALL_IDLE:
                event = "EVENT_3G_CALL_IDLE";
                break;
            case EVENT_3G_CALL_IDLE_CHANGE_DEVICE:
                event = "EVENT_3G_CALL_IDLE_CHANGE_DEVICE";
                break;

            // Only 2421 is listed. EVENT_BLUETOOTH_CONNECT_CHANGE_DEVICE (2422) reaches the
            // default, and EVENT_BLUETOOTH_STATE_CHANGE (6056) is matched further down among the
            // 6000-band cases.
            case EVENT_BLUETOOTH_CONNECT:
                event = "EVENT_BLUETOOTH_CONNECT";
                break;

            // Only 2431 is listed; EVENT_EARPHONE_DISCONNECT_CHANGE_DEVICE (2432) is logged as
            // UNKNOWN.
            case EVENT_EARPHONE_CONNECT:
                event = "EVENT_EARPHONE_CONNECT";
                break;

            // Covers 2441, 2451, 2461 and 2471. EVENT_CHANGE_TERMINAL_ORIENTATION (2481) has no
            // case.
            case EVENT_PROXIMITY_STATE:
                event = "EVENT_PROXIMITY_STATE";
                break;
            case EVENT_CHANGE_RINGER_MODE:
                event = "EVENT_CHANGE_RINGER_MODE";
                break;
            case EVENT_CHANGE_PASSWORD_LOCK:
                event = "EVENT_CHANGE_PASSWORD_LOCK";
                break;
            case EVENT_CHANGE_NETWORK_CONNECT:
                event = "EVENT_CHANGE_NETWORK_CONNECT";
                break;

            // The off-hook and EHS IDs run 2491 to 2494.
            case EVENT_HEADSET_OFF_HOOK:
                event = "EVENT_HEADSET_OFF_HOOK";
                break;
            case EVENT_HANDSET_OFF_HOOK:
                event = "EVENT_HANDSET_OFF_HOOK";
                break;
            case EVENT_EHS_OFF_HOOK:
                event = "EVENT_EHS_OFF_HOOK";
                break;
            case EVENT_EHS_CONNECT:
                event = "EVENT_EHS_CONNECT";
                break;

            // A single value, 2501.
            case EVENT_HDMI_CONNECT:
                event = "EVENT_HDMI_CONNECT";
                break;

            // A single value, 2511; this case is indented with tabs, which has no effect on
            // matching.
            case EVENT_USB_CONNECT:
            	event = "EVENT_USB_CONNECT";
            	break;

            // The test IDs run 2341 to 2348 in start and stop pairs: odd values start and even
            // values stop. The group ringtone tests at 9000 and 9001 have no cases.
            case EVENT_RINGTONE_TEST_START:
                event = "EVENT_RINGTONE_TEST_START";
                break;
            case EVENT_RINGTONE_TEST_STOP:
                event = "EVENT_RINGTONE_TEST_STOP";
                break;
            case EVENT_VIBRAION_TEST_START:
                event = "EVENT_VIBRAION_TEST_START";
                break;
            case EVENT_VIBRAION_TEST_STOP:
                event = "EVENT_VIBRAION_TEST_STOP";
                break;
            case EVENT_LAMP_TEST_START:
                event = "EVENT_LAMP_TEST_START";
                break;
            case EVENT_LAMP_TEST_STOP:
                event = "EVENT_LAMP_TEST_STOP";
                break;
            case EVENT_HOLDTONE_TEST_START:
                event = "EVENT_HOLDTONE_TEST_START";
                break;
            case EVENT_HOLDTONE_TEST_STOP:
                event = "EVENT_HOLDTONE_TEST_STOP";
                break;

            // The IM cases cover 3001, 3002, 3011 to 3014 and 3021; the VM cases follow.
            case EVENT_IM_RECV:
                event = "EVENT_IM_RECV";
                break;
            case EVENT_IM_RECV_RINGTONE_STOP:
                event = "EVENT_IM_RECV_RINGTONE_STOP";
                break;
            case EVENT_IM_SEND:
                event  = "EVENT_IM_SEND";
                break;
            case EVENT_IM_RESEND:
                event = "EVENT_IM_RESEND";
                break;
			case EVENT_IM_MULTI_SEND:
				event = "EVENT_IM_MULTI_SEND";
				break;
			case EVENT_IM_SEND_RESULT:
				event = "EVENT_IM_SEND_RESULT";
				break;
			case EVENT_IM_CANCEL_NOTIFICATION:
				event = "EVENT_IM_CANCEL_NOTIFICATION";
				break;
			case EVENT_VM_CANCEL_NOTIFICATION:
				event = "EVENT_VM_CANCEL_NOTIFICATION";
				break;
			// 3102 is listed after 3121; case order has no effect on matching.
			case EVENT_VM_RECV_RINGTONE_STOP:
				event = "EVENT_VM_RECV_RINGTONE_STOP";
				break;

            // The additional-service pair is 4001 and 4002.
            case EVENT_ADDITIONAL_SERVICE:
                event = "EVENT_ADDITIONAL_SERVICE";
                break;
            case EVENT_ADDITIONAL_SERVICE_RESULT:
                event = "EVENT_ADDITIONAL_SERVICE_RESULT";
                break;

            // Covers the startup IDs 5001 to 5006, then the video IDs 5101 to 5107 and the SIP log
            // level ID at 5201.
            case EVENT_ACTIVATION_SETTING:
                event = "EVENT_ACTIVATION_SETTING";
                break;
            case EVENT_AUDIO_INIT:
                event = "EVENT_AUDIO_INIT";
                break;
            case EVENT_AUDIO_DEVICE_RESTART:
                event = "EVENT_AUDIO_DEVICE_RESTART";
                break;
            case EVENT_WIFI_SCAN_START:
            	event = "EVENT_WIFI_SCAN_START";
            	break;
            case EVENT_RETRY_WIFI_CONNECT:
            	event = "EVENT_RETRY_WIFI_CONNECT";
            	break;
            case EVENT_AUDIO_PACKET_LOST_RATE:
                event = "EVENT_AUDIO_PACKET_LOST_RATE";
                break;
            // The video cases run START (5101), STOP (5103), then TEST_START (5102), a different
            // order from the declarations.
            case EVENT_VIDEO_START:
                event = "EVENT_VIDEO_START";
                break;
            case EVENT_VIDEO_STOP:
                event = "EVENT_VIDEO_STOP";
                break;
            case EVENT_VIDEO_TEST_START:
                event = "EVENT_VIDEO_TEST_START";
                break;
            case EVENT_VIDEO_SEND_INFO:
                event = "EVENT_VIDEO_SEND_INFO";
                break;
            case EVENT_VIDEO_CHANGE_CAMERA:
                event = "EVENT_VIDEO_CHANGE_CAMERA";
                break;
            // The label written here is EVENT_VIDEO_START_DECODE, without the NOTIFY part of the
            // constant's name, so a log search for the constant name will not find it.
            case EVENT_VIDEO_NOTIFY_START_DECODE:
                event = "EVENT_VIDEO_START_DECODE";
                break;
            // Likewise logged as EVENT_VIDEO_STOP_DECODE for value 5107.
            case EVENT_VIDEO_NOTIFY_STOP_DECODE:
                event = "EVENT_VIDEO_STOP_DECODE";
                break;
            // A single value, 5201, the last startup-band case before the 6000 band.
            case EVENT_PJSIP_LOG_LEVEL_SET:
            	event = "EVENT_PJSIP_LOG_LEVEL_SET";
            	break;
            // The 6000-band cases follow the declarations: S2P from 6000 to 6022, then P2S from
            // 6023 to 6047.
            case EVENT_PHS_S2P_VERSION_REQUEST:
                event = "EVENT_PHS_S2P_VERSION_REQUEST";
                break;
            case EVENT_PHS_S2P_VERSION_RESPONSE:
                event = "EVENT_PHS_S2P_VERSION_RESPONSE";
                break;
            case EVENT_PHS_S2P_KEEP_ALIVE:
                event = "EVENT_PHS_S2P_KEEP_ALIVE";
                break;
            case EVENT_PHS_S2P_RESET_REQUEST:
                event = "EVENT_PHS_S2P_RESET_REQUEST";
                break;
            case EVENT_PHS_S2P_ORIGINATE_CALL:
                event = "EVENT_PHS_S2P_ORIGINATE_CALL";
                break;
            case EVENT_PHS_S2P_INCOMING_CALL_ANSWER:
                event = "EVENT_PHS_S2P_INCOMING_CALL_ANSWER";
                break;
            case EVENT_PHS_S2P_RELEASE_REQUEST:
                event = "EVENT_PHS_S2P_RELEASE_REQUEST";
                break;
            case EVENT_PHS_S2P_RELEASE_RESPONSE:
                event = "EVENT_PHS_S2P_RELEASE_RESPONSE";
                break;
            case EVENT_PHS_S2P_ALERT_INDICATE:
                event = "EVENT_PHS_S2P_ALERT_INDICATE";
                break;
            case EVENT_PHS_S2P_HOLD_REQUEST:
                event = "EVENT_PHS_S2P_HOLD_REQUEST";
                break;
            case EVENT_PHS_S2P_KEY_PAD_FACILITY:
                event = "EVENT_PHS_S2P_KEY_PAD_FACILITY";
                break;
            case EVENT_PHS_S2P_PHS_STATUS_REQUEST:
                event = "EVENT_PHS_S2P_PHS_STATUS_REQUEST";
                break;
            case EVENT_PHS_S2P_CONFIGURE_SYNC_REQUEST:
                event = "EVENT_PHS_S2P_CONFIGURE_SYNC_REQUEST";
                break;
            case EVENT_PHS_S2P_CONFIGURE_TEST_MODE:
                event = "EVENT_PHS_S2P_CONFIGURE_TEST_MODE";
                break;
            case EVENT_PHS_S2P_TEST_COMMAND:
                event = "EVENT_PHS_S2P_TEST_COMMAND";
                break;
            case EVENT_PHS_S2P_SEARCH_ANTENNA:
                event = "EVENT_PHS_S2P_SEARCH_ANTENNA";
                break;
            case EVENT_PHS_S2P_SO_START_REQUEST:
                event = "EVENT_PHS_S2P_SO_START_REQUEST";
                break;
            case EVENT_PHS_S2P_SO_WRITE_REQUEST:
                event = "EVENT_PHS_S2P_SO_WRITE_REQUEST";
                break;
            case EVENT_PHS_S2P_SO_SELECT:
                event = "EVENT_PHS_S2P_SO_SELECT";
                break;
            case EVENT_PHS_S2P_FW_DL_START_REQUEST:
                event = "EVENT_PHS_S2P_FW_DL_START_REQUEST";
                break;
            case EVENT_PHS_S2P_FW_DL_DATA_REQUEST:
                event = "EVENT_PHS_S2P_FW_DL_DATA_REQUEST";
                break;
            case EVENT_PHS_S2P_FW_DL_END_REQUEST:
                event = "EVENT_PHS_S2P_FW_DL_END_REQUEST";
                break;
            case EVENT_PHS_S2P_SETTING_REQUEST:
                event = "EVENT_PHS_S2P_SETTING_REQUEST";
                break;
            // P2S starts here at 6023. Its VERSION_REQUEST label differs from the S2P one at 6000
            // only in the S2P or P2S part.
            case EVENT_PHS_P2S_VERSION_REQUEST:
                event = "EVENT_PHS_P2S_VERSION_REQUEST";
                break;
            case EVENT_PHS_P2S_VERSION_RESPONSE:
                event = "EVENT_PHS_P2S_VERSION_RESPONSE";
                break;
            case EVENT_PHS_P2S_ORIGINATE_CALL_RESPONSE:
                event = "EVENT_PHS_P2S_ORIGINATE_CALL_RESPONSE";
                break;
            case EVENT_PHS_P2S_ALERT:
                event = "EVENT_PHS_P2S_ALERT";
                break;
            case EVENT_PHS_P2S_CONNECT:
                event = "EVENT_PHS_P2S_CONNECT";
                break;
            case EVENT_PHS_P2S_INCOMING_CALL:
                event = "EVENT_PHS_P2S_INCOMING_CALL";
                break;
            case EVENT_PHS_P2S_RELEASE_REQUEST:
                event = "EVENT_PHS_P2S_RELEASE_REQUEST";
                break;
            case EVENT_PHS_P2S_RELEASE_RESPONSE:
                event = "EVENT_PHS_P2S_RELEASE_RESPONSE";
                break;
            case EVENT_PHS_P2S_PROGRESS_INDICATION:
                event = "EVENT_PHS_P2S_PROGRESS_INDICATION";
                break;
            case EVENT_PHS_P2S_MISSED_INCOMING_CALL:
                event = "EVENT_PHS_P2S_MISSED_INCOMING_CALL";
                break;
            case EVENT_PHS_P2S_CS_INFO:
                event = "EVENT_PHS_P2S_CS_INFO";
                break;
            case EVENT_PHS_P2S_PHS_STATUS_RESPONSE:
                event = "EVENT_PHS_P2S_PHS_STATUS_RESPONSE";
                break;
            case EVENT_PHS_P2S_PHS_STATUS_REPORT:
                event = "EVENT_PHS_P2S_PHS_STATUS_REPORT";
                break;
            case EVENT_PHS_P2S_CONFIGURE_SYNC_RESPONSE:
                event = "EVENT_PHS_P2S_CONFIGURE_SYNC_RESPONSE";
                break;
            case EVENT_PHS_P2S_TEST_INFO:
                event = "EVENT_PHS_P2S_TEST_INFO";
                break;
            case EVENT_PHS_P2S_RESET_INDICATION:
                event = "EVENT_PHS_P2S_RESET_INDICATION";
                break;
            case EVENT_PHS_P2S_LOW_BATTERY_ALARM:
                event = "EVENT_PHS_P2S_LOW_BATTERY_ALARM";
                break;
            case EVENT_PHS_P2S_PHS_QUALITY_ALARM:
                event = "EVENT_PHS_P2S_PHS_QUALITY_ALARM";
                break;
            case EVENT_PHS_P2S_SO_START_RESPONSE:
                event = "EVENT_PHS_P2S_SO_START_RESPONSE";
                break;
            case EVENT_PHS_P2S_SO_WRITE_RESPONSE:
                event = "EVENT_PHS_P2S_SO_WRITE_RESPONSE";
                break;
            case EVENT_PHS_P2S_SO_SELECT_RESPONSE:
                event = "EVENT_PHS_P2S_SO_SELECT_RESPONSE";
                break;
            case EVENT_PHS_P2S_FW_DL_START_RESPONSE:
                event = "EVENT_PHS_P2S_FW_DL_START_RESPONSE";
                break;
            case EVENT_PHS_P2S_FW_DL_DATA_RESPONSE:
                event = "EVENT_PHS_P2S_FW_DL_DATA_RESPONSE";
                break;
            case EVENT_PHS_P2S_FW_DL_END_RESPONSE:
                event = "EVENT_PHS_P2S_FW_DL_END_RESPONSE";
                break;
            case EVENT_PHS_P2S_SETTING_RESPONSE:
                event = "EVENT_PHS_P2S_SETTING_RESPONSE";
                break;
            // The cases for 6048 to 6055 follow, then 6056, 6057 and 6058.
            case EVENT_PHS_BLUETOOTH_DEVICE_DISCOVERY_FINISHED:
                event = "EVENT_PHS_BLUETOOTH_DEVICE_DISCOVERY_FINISHED";
                break;
            case EVENT_PHS_SET_BLUETOOTH_DEVICE_NAME:
                event = "EVENT_PHS_SET_BLUETOOTH_DEVICE_NAME";
                break;
            case EVENT_PHS_SCAN_BLUETOOTH_DEVICE_NAME:
                event = "EVENT_PHS_SCAN_BLUETOOTH_DEVICE_NAME";
                break;
            case EVENT_PHS_RE_SCAN_BLUETOOTH_DEVICE_NAME:
                event = "EVENT_PHS_RE_SCAN_BLUETOOTH_DEVICE_NAME";
                break;
            case EVENT_PHS_BRIDGE_CONNECT:
                event = "EVENT_PHS_BRIDGE_CONNECT";
                break;
            case EVENT_PHS_BRIDGE_DISCONNECT:
                event = "EVENT_PHS_BRIDGE_DISCONNECT";
                break;
			// 6054 is matched here and 1001 is matched by EVENT_LOGIN above, so the two login IDs
			// log different labels.
			case EVENT_PHS_LOGIN:
				event = "EVENT_PHS_LOGIN";
				break;
            case EVENT_PHS_RELOGIN:
                event = "EVENT_PHS_RELOGIN";
                break;
            // 6056 is declared with the Bluetooth constants but matched here, between 6055 and
            // 6057.
            case EVENT_BLUETOOTH_STATE_CHANGE:
                event = "EVENT_BLUETOOTH_STATE_CHANGE";
                break;
            // 6057, which is separate from EVENT_PHS_P2S_SO_WRITE_RESPONSE at 6042.
            case EVENT_PHS_P2S_SO_WRITE_STATE:
                event = "EVENT_PHS_P2S_SO_WRITE_STATE";
                break;
            // 6058, the highest 6000-band value with a case.
            case EVENT_SIP_STACK_STATE_CHANGE:
            	event = "EVENT_SIP_STACK_STATE_CHANGE";
            	break;
            // The CSTA IDs 7010 to 7012 are followed by 7020; 7000 is matched near the top with
            // the login cases.
            case EVENT_CSTA_DO_NOT_DISTURB:
                event = "EVENT_CSTA_DO_NOT_DISTURB";
                break;
            case EVENT_CSTA_FORWARDING:
                event = "EVENT_CSTA_FORWARDING";
                break;
            case EVENT_CSTA_RECORDANDSTOP:
                event = "EVENT_CSTA_RECORDANDSTOP";
                break;
            case EVENT_PRESENCE:
                event = "EVENT_PRESENCE";
                break;

            // Covers 7100 and 7200 to 7202. The 7205 to 7207 IDs have no cases here.
            case EVENT_IEM4000_GET_PROFILE:
            	event = "EVENT_IEM4000_GET_PROFILE";
            	break;
            case EVENT_INUC_IM_RECV:
                event = "EVENT_INUC_IM_RECV";
                break;
            case EVENT_INUC_IM_RECV_RINGTONE_STOP:
                event = "EVENT_INUC_IM_RECV_RINGTONE_STOP";
                break;
            case EVENT_INUC_IM_CANCEL_NOTIFICATION:
                event = "EVENT_INUC_IM_CANCEL_NOTIFICATION";
                break;


            // The push IDs are 8000 and 8001.
            case EVENT_PUSH_SEND_REGISTER:
                event = "EVENT_PUSH_SEND_REGISTER";
                break;
			case EVENT_PUSH_RECEIVE:
				event = "EVENT_PUSH_RECEIVE";
				break;

            // 10001 and 10002 are the highest values with cases.
            case EVENT_CALLBACK_TELEPHONE_STATE:
                event = "EVENT_CALLBACK_TELEPHONE_STATE";
                break;
            case EVENT_CALLBACK_ERROR:
                event = "EVENT_CALLBACK_ERROR";
                break;

            // Reached by any int without a case, including declared constants such as 2024, 2095,
            // 2406, 2422, 2432, 2481, 7205 to 7207, 9000 and 9001; for example 9000 gives "9000
            // (UNKNOWN)".
            default:
                event = "UNKNOWN";
                break;

        }
        // Closes the parenthesis opened after the number, so every result ends in ")".
        sb.append(event).append(")");
        // Returns a new String on each call; the builder is local, so calls share nothing.
        return sb.toString();
    }
}
