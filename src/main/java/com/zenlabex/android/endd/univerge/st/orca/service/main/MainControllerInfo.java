/*
 * Defines the named values that the main controller service and its callers share: HTTP user-agent
 * texts, numeric result and error codes, step numbers for the initialize, login, service and video
 * state machines, update-event kinds, on/off setting flags with their defaults, action and
 * extra-key strings, push payload keys, and a bitmask for selectable audio devices. Components
 * pass these ints and strings to one another instead of literals, so both sides of an exchange
 * must name the same constant. Three static helpers turn login, connection-state and
 * connection-type numbers into readable names, and each returns a fallback text for any number
 * outside its cases. Nearly every field is a public static final compile-time constant, which the
 * Java compiler copies into each class that reads it, so changing a value means recompiling every
 * user.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;

import java.util.Locale;

/**
 * Holds only static members and nested holder classes and keeps no per-instance state, so
 * everything is read through the class name. Being final, it cannot be subclassed to add or shadow
 * constants.
 */
public final class MainControllerInfo {

    /**
     * Three variants of one user-agent text. The A variant inserts its letter just before the last
     * segment, while the R variant inserts it right after the first segment, so the three are not
     * built by one rule and must be used exactly as written.
     */
    public static final String ST500_USER_AGENT = "NEC-ST500-ANDROID";
    public static final String ST500_USER_AGENT_A = "NEC-ST500-A-ANDROID";
    public static final String ST500_USER_AGENT_R = "NEC-R-ST500-ANDROID";
    /**
     * HTTP treats header names case-insensitively, so this exact spelling matters only to code
     * that compares names as plain Java strings.
     */
    public static final String USER_AGENT_HEADER_NAME = "User-Agent";
    public static final String SPINEL_USER_AGENT = "NEC-SLC-ANDROID";
    public static final String GT890_USER_AGENT = "NEC-GT890withST500";
    /**
     * A fixed locale makes formatted dates give the same month names and digits whatever language
     * the device is set to, which keeps text that is parsed or compared later stable.
     */
    public static final Locale DATE_FORMAT_LOCALE = Locale.US;

    /**
     * If these are passed to the platform's Process.setThreadPriority, they are on its nice-style
     * scale from -20 to 19, where lower means more urgent and 0 is the default. On that scale the
     * -2 and -1 values run slightly ahead of ordinary threads and the 7 for SIP runs behind them.
     */
    public static final int MAIN_THREAD_PRIORITY_DEFAULT = -2;
    public static final int SIP_THREAD_PRIORITY_DEFAULT = 7;
    public static final int PHS_THREAD_PRIORITY_DEFAULT = -2;
    public static final int AUDIO_SETTING_THREAD_PRIORITY_DEFAULT = -2;
    public static final int AUDIO_SETTING_SOCKET_THREAD_PRIORITY_DEFAULT = -1;

    /**
     * Many on/off pairs in this class are written as eight-digit hex literals, but they are just 1
     * and 0 and compare exactly like decimal literals.
     */
    public static final int HDMI_CONNECT_OFF = 0x00000000;
    public static final int HDMI_CONNECT_ON = 0x00000001;

    /**
     * Java reads hex int literals above 0x7FFFFFFF as negative, so 0x90000000 is -1879048192. This
     * group's success value is therefore negative, unlike SUCCESS below, and a test such as result
     * < 0 would treat it as a failure; compare these codes for exact equality.
     */
    public static final int RESULT_CODE_IEM4K_SUCCESS = 0x90000000; // エラーなし

    public static final int RESULT_CODE_IEM4K_ERROR_AUTH = 0x90000008; // 認証エラーあり

    public static final int RESULT_CODE_IEM4K_ERROR_CONNECT = 0x90000002; // 接続エラーあり

    public static final int RESULT_CODE_IEM4K_ERROR_CERT = 0x90000006; // 証明書エラーあり

    public static final int RESULT_CODE_IEM4K_ERROR_CN = 0x90000007; // CN異常あり

    public static final int RESULT_CODE_IEM4K_ERROR_IMR = 0x90000005; // IMR異常あり

    public static final int RESULT_CODE_IEM4K_ERROR_TIME_OUT = 0x90000001; // タイムアウトエラーあり

    public static final int RESULT_CODE_IEM4K_ERROR_HTTP = 0x90000003; // HTTPエラーあり

    public static final int RESULT_CODE_IEM4K_ERROR_NO_BODY = 0x90000004; // 必要項目なしエラーあり

    public static final int RESULT_CODE_IEM4K_ERROR_CANCEL = 0x90000009; // キャンセルエラーあり

    /**
     * The literal is hex 0x10, sixteen above the success value, not ten; the values 0x9000000A to
     * 0x9000000F lie between it and the previous code and are not defined here.
     */
    public static final int RESULT_CODE_IEM4K_ERROR_CANCEL_USER = 0x90000010; // キャンセルエラーあり(表示無し)

    /**
     * Generic outcome pair. The detailed ERROR_ codes below are all negative as well, so a caller
     * that tests only for ERROR (-1) misses them, while a sign test catches them together with -1.
     */
    public static final int SUCCESS = 1;
    public static final int ERROR = -1;

    /**
     * Every ERROR_ value here equals -2147483648 plus an offset between 256 and 20481, which in
     * hex is 0x80000100 to 0x80005001. The top bit is set in each one, so all are negative, and
     * each operation has its own offset band with step-by-step sub-codes. For example
     * ERROR_ADDITIONAL_SERVICECALL_INTERNAL is -2147483648 + 9728, that is 0x80002600, and the
     * other additional-service codes run from 0x80002601 to 0x80002606.
     */
    public static final int ERROR_ADDITIONAL_SERVICECALL_ACCESS_CODE = -2147473916;
    public static final int ERROR_ADDITIONAL_SERVICECALL_CALL_STATE = -2147473918;
    public static final int ERROR_ADDITIONAL_SERVICECALL_CANCEL = -2147473914;
    public static final int ERROR_ADDITIONAL_SERVICECALL_INTERNAL = -2147473920;
    public static final int ERROR_ADDITIONAL_SERVICECALL_LOGIN_STATE = -2147473919;
    public static final int ERROR_ADDITIONAL_SERVICECALL_SYSTEM = -2147473917;
    public static final int ERROR_ADDITIONAL_SERVICECALL_TYPE = -2147473915;
    /**
     * The answer-call codes are 0x80000901 to 0x80000903, and ERROR_GROUP_CALL_ANSWER_LOGIN_STATE
     * at 0x80000904 continues the same band even though its name sorts apart.
     */
    public static final int ERROR_ANSWERCALL_AUDIO_PORT_BIND = -2147481341;
    public static final int ERROR_ANSWERCALL_CALL_STATE = -2147481343;
    public static final int ERROR_ANSWERCALL_SYSTEM = -2147481342;
    public static final int ERROR_CALLPICKUP_3GCALL_CONFLICT = -2147469307;
    public static final int ERROR_CALLPICKUP_ACCESS_CODE = -2147469308;
    public static final int ERROR_CALLPICKUP_AUDIO_PORT_BIND = -2147469306;
    public static final int ERROR_CALLPICKUP_CALL_STATE = -2147469309;
    public static final int ERROR_CALLPICKUP_INTERNAL = -2147469312;
    public static final int ERROR_CALLPICKUP_LOGIN_STATE = -2147469310;
    public static final int ERROR_CALLPICKUP_SYSTEM = -2147469311;
    /**
     * These sit in band 0x80001701 to 0x80001705; WARNING_CALL_COMMON_3GCALL_INCOMING takes
     * 0x80001704 inside that run, so a warning is as negative as the errors around it and cannot
     * be told from them by sign.
     */
    public static final int ERROR_CALL_COMMON_3GCALL_CONFLICT = -2147477759;
    public static final int ERROR_CALL_COMMON_BLUETOOTH_OFF = -2147477758;
    public static final int ERROR_CALL_COMMON_NETWORK = -2147477757;
    public static final int ERROR_CALL_COMMON_RECONNECT_AUDIO_PORT_BIND = -2147477755;
    public static final int ERROR_CHANGE_DEVICE = -2147477504;
    public static final int ERROR_CHANGE_DEVICE_BLUETOOTH_OFF = -2147477502;
    public static final int ERROR_CHANGE_DEVICE_CALL_STATE = -2147477503;
    public static final int ERROR_CHANGE_DEVICE_EHS_OFF = -2147477501;
    public static final int ERROR_DIALCALL_3GCALL_CONFLICT = -2147482365;
    public static final int ERROR_DIALCALL_AUDIO_PORT_BIND = -2147482363;
    public static final int ERROR_DIALCALL_CALL_STATE = -2147482366;
    /**
     * Worked example of the band layout: -2147482368 is -2147483648 + 1280, that is 0x80000500.
     * The other dial-call codes follow it as 0x80000501 (login state), 0x80000502 (call state),
     * 0x80000503, 0x80000504 and 0x80000505, so a new dial-call code must take an unused offset in
     * this band.
     */
    public static final int ERROR_DIALCALL_INTERNAL = -2147482368;
    public static final int ERROR_DIALCALL_LOGIN_STATE = -2147482367;
    public static final int ERROR_DIALCALL_SYSTEM = -2147482364;
    public static final int ERROR_DIALPUSH = -2147469568;
    public static final int ERROR_DIALPUSH_STATE = -2147469567;
    public static final int ERROR_DROPCALL_CALL_STATE = -2147478015;
    public static final int ERROR_DROPCALL_SYSTEM = -2147478014;
    /**
     * The three DTMF send codes are 0x80001901, 0x80001902 and 0x80001903 for SIP INFO, RFC2833
     * and in-band, the same order as DTMF_TYPE 0, 1 and 2, so each code equals 0x80001901 plus the
     * matching DTMF_TYPE value.
     */
    public static final int ERROR_DTMF_SEND_INBAND = -2147477245;
    public static final int ERROR_DTMF_SEND_RFC2833 = -2147477246;
    public static final int ERROR_DTMF_SEND_SIP_INFO = -2147477247;
    public static final int ERROR_GROUP_CALL_ANSWER_LOGIN_STATE = -2147481340;
    public static final int ERROR_HELDCALL_FORMAT = -2147479038;
    public static final int ERROR_HELDCALL_NO_HOLDTONE = -2147479039;
    public static final int ERROR_HOLDCALL_CALL_STATE = -2147479551;
    public static final int ERROR_HOLDCALL_FORMAT = -2147479548;
    public static final int ERROR_HOLDCALL_NO_HOLDCONFIRMTONE = -2147479549;
    public static final int ERROR_HOLDCALL_SYSTEM = -2147479550;
    public static final int ERROR_IM_INCOMING_NO_RINGTONE = -2147473407;
    public static final int ERROR_IM_LOGIN_STATE = -2147473663;
    public static final int ERROR_IM_SEND_NUMBER = -2147473661;
    public static final int ERROR_IM_SYSTEM = -2147473662;
    public static final int ERROR_IM_SYSTEM_INTERNAL = -2147473664;
    public static final int ERROR_INCOMING_3GCALL_CONFLICT = -2147481599;
    public static final int ERROR_INCOMING_NO_RINGTONE = -2147481855;
    /**
     * ERROR_INITIALIZE is 0x80000100, and its six sub-codes are 0x80000101 to 0x80000106 in this
     * order: initialize state, downgrade, database open, backup restore, reinitialize, then backup
     * open-restore. Sorting by name hides that order.
     */
    public static final int ERROR_INITIALIZE = -2147483392;
    public static final int ERROR_INITIALIZE_DB_BACKUP_OPEN_RESTORE = -2147483386;
    public static final int ERROR_INITIALIZE_DB_BACKUP_RESTORE = -2147483388;
    public static final int ERROR_INITIALIZE_DB_OPEN = -2147483389;
    public static final int ERROR_INITIALIZE_DOWNGRADE = -2147483390;
    public static final int ERROR_INITIALIZE_INITIALIZE_STATE = -2147483391;
    public static final int ERROR_INITIALIZE_REINITIALIZE = -2147483387;
    public static final int ERROR_LOGIN_AUDIO_PORT_BIND = -2147482830;
    public static final int ERROR_LOGIN_CANCEL_LOGIN_STATE = -2147482607;
    public static final int ERROR_LOGIN_CANCEL_REINITIALIZE = -2147482606;
    public static final int ERROR_LOGIN_CHANGE_PROFILE_CALL_STATE = -2147482590;
    public static final int ERROR_LOGIN_CHANGE_PROFILE_INITIALIZE_STATE = -2147482591;
    public static final int ERROR_LOGIN_CHANGE_PROFILE_REINITIALIZE = -2147482589;
    /**
     * Login codes fall into several sub-bands: 0x80000301 to 0x80000303 for state checks,
     * 0x80000310 to 0x8000031D for profile checks, 0x80000330 to 0x80000332 for network,
     * 0x80000340 to 0x80000344 for system and activation-key failures, with logout at 0x80000401
     * and up, login-cancel at 0x80000411 and up, and change-profile at 0x80000421 and up.
     */
    public static final int ERROR_LOGIN_INITIALISE_STATE = -2147482879;
    public static final int ERROR_LOGIN_LOGIN_STATE = -2147482878;
    public static final int ERROR_LOGIN_NETWORK_CONNECT = -2147482831;
    /**
     * Worked example: -2147482864 is -2147483648 + 784, that is 0x80000310; the profile-field
     * codes run from PROFILE_NOT_FOUND at 0x80000311 to PROFILE_PORT_CONFLICT at 0x8000031D, one
     * step per field.
     */
    public static final int ERROR_LOGIN_NO_PROFILE = -2147482864;
    public static final int ERROR_LOGIN_PROFILE_ACTIVATION_KEY = -2147482862;
    public static final int ERROR_LOGIN_PROFILE_ACTIVATION_KEY_PHS = -2147482813;
    public static final int ERROR_LOGIN_PROFILE_ACTIVATION_KEY_SIP = -2147482814;
    public static final int ERROR_LOGIN_PROFILE_ACTIVATION_KEY_TLS = -2147482812;
    public static final int ERROR_LOGIN_PROFILE_AUDIO_CODEC = -2147482853;
    public static final int ERROR_LOGIN_PROFILE_NOT_FOUND = -2147482863;
    public static final int ERROR_LOGIN_PROFILE_PORT_AUDIO = -2147482857;
    public static final int ERROR_LOGIN_PROFILE_PORT_CONFLICT = -2147482851;
    public static final int ERROR_LOGIN_PROFILE_PORT_SIP = -2147482858;
    public static final int ERROR_LOGIN_PROFILE_PORT_VIDEO = -2147482856;
    public static final int ERROR_LOGIN_PROFILE_SV_DOMAIN = -2147482859;
    public static final int ERROR_LOGIN_PROFILE_SV_IP = -2147482861;
    public static final int ERROR_LOGIN_PROFILE_SV_PORT = -2147482860;
    public static final int ERROR_LOGIN_PROFILE_USER_ID = -2147482855;
    public static final int ERROR_LOGIN_PROFILE_USER_PASSWORD = -2147482854;
    public static final int ERROR_LOGIN_PROFILE_VIDEO_CODEC = -2147482852;
    public static final int ERROR_LOGIN_REINITIALIZE = -2147482877;
    public static final int ERROR_LOGIN_SYSTEM = -2147482816;
    public static final int ERROR_LOGIN_SYSTEM_TIMEOUT = -2147482815;
    public static final int ERROR_LOGIN_WIFI_OFF = -2147482832;
    public static final int ERROR_LOGOUT_CALL_STATE = -2147482622;
    public static final int ERROR_LOGOUT_LOGIN_STATE = -2147482623;
    public static final int ERROR_LOGOUT_REINITIALIZE = -2147482621;
    public static final int ERROR_MIC_MUTE = -2147469824;
    public static final int ERROR_MIC_MUTE_CALL_STATE = -2147469823;
    public static final int ERROR_OUTGOING_3GCALL_CONFLICT = -2147482111;
    public static final int ERROR_PHS_SO_WRITE = -2147466751;
    public static final int ERROR_PUSH_NOTIFICATION_FETCH_PUSH_TOKEN = -2147463167;
    /**
     * Recording codes use 0x80002000 as the base, 0x80002001 and 0x80002002 for remaining-time
     * conditions, then 0x80002010, 0x80002020 and 0x80002030 for start, stop and file export,
     * leaving room for sub-codes after each.
     */
    public static final int ERROR_REC = -2147475456;
    public static final int ERROR_REC_FILE_EXPORT = -2147475408;
    public static final int ERROR_REC_NO_REMAIN_TIME = -2147475454;
    public static final int ERROR_REC_REMAIN_TIME_WORNING = -2147475455;
    public static final int ERROR_REC_START = -2147475440;
    public static final int ERROR_REC_STOP = -2147475424;
    public static final int ERROR_TERMINATECALL_CALL_STATE = -2147467007;
    public static final int ERROR_TEST_CALL_STATE = -2147470078;
    public static final int ERROR_TEST_COMMON_3GCALL_CONFLICT = -2147470077;
    public static final int ERROR_TEST_COMMON_CALL_CONFLICT = -2147470076;
    public static final int ERROR_TEST_CONFLICT_HOLDTONE = -2147470060;
    public static final int ERROR_TEST_CONFLICT_INCOMINGLAMP = -2147470061;
    public static final int ERROR_TEST_CONFLICT_RINGTONE = -2147470063;
    public static final int ERROR_TEST_CONFLICT_VIBRATION = -2147470062;
    public static final int ERROR_TEST_HOLDTONE_FORMAT = -2147470844;
    public static final int ERROR_TEST_HOLDTONE_NO_HOLDTONE = -2147470845;
    public static final int ERROR_TEST_INCOMINGLAMP_NO_INCOMINGLAMP = -2147470335;
    public static final int ERROR_TEST_INITIALIZE_STATE = -2147470079;
    public static final int ERROR_TEST_RINGTONE_NO_RINGTONE = -2147473149;
    public static final int ERROR_TEST_VAIBRATION_NO_VAIBRATION = -2147470591;
    public static final int ERROR_TRANSFER_CANCEL_CALL_STATE = -2147478271;
    public static final int ERROR_TRANSFER_CANCEL_SYSTEM = -2147478270;
    public static final int ERROR_TRANSFER_COMPLETE_CALL_STATE = -2147478527;
    public static final int ERROR_TRANSFER_COMPLETE_SYSTEM = -2147478526;
    public static final int ERROR_TRANSFER_CONNECT_DISCONNECT = -2147478207;
    public static final int ERROR_TRANSFER_DIALCALL_AUDIO_PORT_BIND = -2147478237;
    public static final int ERROR_TRANSFER_DIALCALL_INTERNAL = -2147478238;
    public static final int ERROR_TRANSFER_DIALCALL_SYSTEM = -2147478239;
    public static final int ERROR_TRANSFER_OUTGOING_DISCONNECT = -2147478223;
    public static final int ERROR_TRANSFER_START_CALL_STATE = -2147478783;
    public static final int ERROR_TRANSFER_START_SYSTEM = -2147478782;
    public static final int ERROR_UNHELDCALL_AUDIO_PORT_BIND = -2147469055;
    public static final int ERROR_UNHELDCALL_TRANSFER_AUDIO_PORT_BIND = -2147467263;
    public static final int ERROR_UNHOLDCALL_AUDIO_PORT_BIND = -2147479293;
    public static final int ERROR_UNHOLDCALL_CALL_STATE = -2147479295;
    public static final int ERROR_UNHOLDCALL_SYSTEM = -2147479294;
    public static final int ERROR_UNINITIALIZE = -2147483136;
    public static final int ERROR_UNINITIALIZE_INITIALIZE_STATE = -2147483135;
    public static final int ERROR_UNINITIALIZE_LOGIN_STATE = -2147483134;
    public static final int ERROR_UNINITIALIZE_REINITIALIZE = -2147483133;
    public static final int ERROR_VIDEO_CHANGE_CAMERA = -2147474176;
    public static final int ERROR_VIDEO_RECV_START = -2147475200;
    public static final int ERROR_VIDEO_RECV_START_NO_VIDEO_CALL = -2147475199;
    public static final int ERROR_VIDEO_RECV_STOP = -2147474944;
    public static final int ERROR_VIDEO_SEND_START = -2147474688;
    public static final int ERROR_VIDEO_SEND_STOP = -2147474432;
    public static final int ERROR_VM_ACCESS_CODE = -2147466492;

    /**
     * Negative like the ERROR_ codes although it is named a warning, so any handler that treats
     * every negative result as fatal also handles this one that way.
     */
    public static final int WARNING_CALL_COMMON_3GCALL_INCOMING = -2147477756;

    /**
     * Boolean aliases that give true and false a name at call sites; the values are fixed by the
     * language and cannot diverge.
     */
    public static final boolean NW_CONNECT_TRUE = true;
    public static final boolean NW_CONNECT_FALSE = false;

    public static final int NETWORK_TYPE_UNKNOWN = -1;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_HYBRID = 2;
    public static final int NETWORK_TYPE_MOBILE = 3;
    public static final int NETWORK_TYPE_IP_CHANGE = 3;
    public static final int NETWORK_TYPE_SCAN_RESULT = 4;
    public static final int NETWORK_TYPE_STATE_CHANGE = 5;
    public static final int NETWORK_TYPE_WIFI_STATE_CHANGE = 6;

    /**
     * -1 lies outside the two camera values 0 and 1, so it can mark a selection that has not been
     * made without colliding with a real camera.
     */
    public static final int CAMERA_TYPE_UNKNOWN = -1;
    public static final int CAMERA_TYPE_IN = 0;
    public static final int CAMERA_TYPE_OUT = 1;

    /**
     * The polarity is reversed from most flags in this class: TRUE is 0 and FALSE is 1. PRIMARY
     * and SECONDARY here are 2 and 3, while REDUNDANT_PRIMARY and REDUNDANT_SECONDARY further down
     * are 1 and 2, so values cannot be copied from one family to the other.
     */
    public static final int CHANGE_REDUNDANT_TRUE = 0;
    public static final int CHANGE_REDUNDANT_FALSE = 1;
    public static final int CHANGE_REDUNDANT_PRIMARY = 2;
    public static final int CHANGE_REDUNDANT_SECONDARY = 3;

    /**
     * Four distinct modes, 0 to 3, covering each order of preference between the two connection
     * kinds and each single-kind choice.
     */
    public static final int USE_PHONE_MODE_PHS_FIRST = 0;
    public static final int USE_PHONE_MODE_SIP_FIRST = 1;
    public static final int USE_PHONE_MODE_PHS_ONLY = 2;
    public static final int USE_PHONE_MODE_SIP_ONLY = 3;

    /**
     * TYPE_SIP is 0 and TYPE_PHS is 1, whereas the nested CALL_TYPE and DIAL_TYPE classes number
     * SIP as 1 and PHS as 2; a value from one family must be translated before use in another.
     */
    public static final int TYPE_SIP = 0;
    public static final int TYPE_PHS = 1;

    /**
     * Two ways to schedule a periodic timer, told apart by 0 and 1.
     */
    public static final int REGISTER_TIMER_TYPE_TIMER_TASK = 0;
    public static final int REGISTER_TIMER_TYPE_ALARM_MANAGER = 1;
    /**
     * The product 60 * 4 is folded by the compiler into the constant 240.
     */
    public static final int COMMAND_LCD_OFF_ALARM_INTERVAL = 60 * 4; // LCD_OFF時間

    /**
     * These strings carry the package name as a prefix, which keeps them distinct from names used
     * by other applications if they serve as actions. The first two end in COMMAND_ with an
     * underscore while the rest use COMMAND. with a dot, so matching by exact text requires the
     * constant itself and not a retyped value.
     */
    public static final String COMMAND_DOZE_ALARM = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND_DOZE_ALARM";
    public static final String COMMAND_LCD_OFF_ALARM = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND_LCD_OFF_ALARM";
    public static final String COMMAND_NOTIFICATION_DO_NOT_DISTURB = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_DO_NOT_DISTURB";
    public static final String COMMAND_NOTIFICATION_DROP = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_DROP";
    public static final String COMMAND_NOTIFICATION_FAIL_PUSH_TOKEN = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_FAIL_PUSH_TOKEN";
    public static final String COMMAND_NOTIFICATION_IEM4K = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_IEM4K";
    public static final String COMMAND_NOTIFICATION_IM_DIRECT = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_IM_DIRECT";
    public static final String COMMAND_NOTIFICATION_IM_RECV = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_IM_RECV";
    public static final String COMMAND_NOTIFICATION_INUC_DISC_RECV = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_INUC_DISC_RECV";
    public static final String COMMAND_NOTIFICATION_INUC_IM_RECV = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_INUC_IM_RECV";
    public static final String COMMAND_NOTIFICATION_INUC_IM_RECV_FOR_SERVICE = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_INUC_IM_RECV_FOR_SERVICE";
    public static final String COMMAND_NOTIFICATION_MISSED_CALL = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_MISSED_CALL";
    public static final String COMMAND_NOTIFICATION_MWI = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_MWI";
    public static final String COMMAND_NOTIFICATION_PUSH_GROUP_CALL = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_PUSH_GROUP_CALL";
    public static final String COMMAND_PHS_KEEP_ALIVE = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.PHS_KEEP_ALIVE";
    public static final String COMMAND_PUSH_SUSPEND_WIFI_CONNECT = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.PUSH_SUSPEND_WIFI_CONNECT";
    public static final String COMMAND_RETRY_WIFI_CONNECT = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.RETRY_WIFI_CONNECT";
    /**
     * The text ends in SIP_RE_LOGIN even though the field is COMMAND_RE_LOGIN, and the _TYPE field
     * below adds a suffix to that same text, so one is not derived from the other.
     */
    public static final String COMMAND_RE_LOGIN = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN";
    public static final String COMMAND_RE_LOGIN_TYPE = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN_TYPE";

    /**
     * Two separate families share the PHS_TEST_MODE prefix. OFF and NONE are both 0, and ON and
     * FORCED_HANDOFF are both 1, so the number alone does not tell which family it came from.
     */
    public static final int PHS_TEST_MODE_OFF = 0;
    public static final int PHS_TEST_MODE_ON = 1;

    public static final int PHS_TEST_MODE_NONE = 0;
    public static final int PHS_TEST_MODE_FORCED_HANDOFF = 1;
    public static final int PHS_TEST_MODE_HIGHSPEED_HANDOFF = 2;

    /**
     * NORMAL and LONG are modes 0 and 1, while TIME_DEF is a numeric default of 10 kept beside
     * them rather than a third mode.
     */
    public static final int PHS_SLEEP_MODE_NORMAL = 0;
    public static final int PHS_SLEEP_MODE_LONG = 1;
    public static final int PHS_SLEEP_MODE_TIME_DEF = 10;

    public static final int USE_STREAM_KEEP_ALIVE_OFF = 0;
    public static final int USE_STREAM_KEEP_ALIVE_ON = 1;

    public static final int USE_VPN_OFF = 0;
    public static final int USE_VPN_ON = 1;

    /**
     * 0 to 65535 is the full unsigned 16-bit range that TCP and UDP port numbers can take.
     */
    public static final int PORT_MIN = 0;
    public static final int PORT_MAX = 65535;
    /**
     * Selector for which port a setting applies to: the device's own, the server's, or the audio
     * port.
     */
    public static final int PORT_TYPE_MY = 0;
    public static final int PORT_TYPE_SRV = 1;
    public static final int PORT_TYPE_AUDIO = 2;

    /**
     * The audio RTP defaults span 60000 to 60008 inclusive, nine ports, and video starts at 60010,
     * so 60009 stays free between them. The SIP defaults start at 5060, the well-known SIP port,
     * and span 5060 to 5070, eleven ports.
     */
    public static final int PORT_AUDIO_RTP_MIN_DEFAULT = 60000;
    public static final int PORT_AUDIO_RTP_MAX_DEFAULT = 60008;
    public static final int PORT_VIDEO_RTP_MIN_DEFAULT = 60010;
    public static final int PORT_VIDEO_RTP_MAX_DEFAULT = 60018;
    public static final int PORT_SIP_MIN_DEFAULT = 5060;
    public static final int PORT_SIP_MAX_DEFAULT = 5070;

    /**
     * Three display choices, 0 to 2, with 0 meaning no number is shown.
     */
    public static final int PHS_NUM_DISP_TYPE_NONE = 0;
    public static final int PHS_NUM_DISP_TYPE_EXTENSION = 1;
    public static final int PHS_NUM_DISP_TYPE_PSNO = 2;

    public static final int EARPHONE_CONNECT_ON = 0x00000001;
    public static final int EARPHONE_CONNECT_OFF = 0x00000000;

    /**
     * The numeric suffix in each name is one more than its value: USE_OS_1 is 0, USE_OS_2 is 1 and
     * USE_OS_3 is 2.
     */
    public static final int USE_OS_1 = 0;
    public static final int USE_OS_2 = 1;
    public static final int USE_OS_3 = 2;

    /**
     * Log output goes either to a text file or to logcat; the size, generation and zip defaults
     * follow as plain numbers.
     */
    public static final int LOG_TYPE_TEXT = 0;
    public static final int LOG_TYPE_LOGCAT = 1;
    public static final int LOG_SIZE_DEFAULT = 700;
    public static final int LOG_GENERATION_DEFAULT = 10;

    public static final int LOG_ZIP_SIZE_DEFAULT = 50;


    public static final int USB_CONNECT_OFF = 0x00000000;
    public static final int USB_CONNECT_ON = 0x00000001;

    /**
     * For encode settings, HIGH is 3 and LOW is 1, so a larger number means more; VIDEO_QUALITY
     * further down runs the other way, with HIGH at 1 and LOW at 3.
     */
    public static final int VIDEO_ENCODE_SETTING_BITRATE_HIGH = 3;
    public static final int VIDEO_ENCODE_SETTING_BITRATE_MEDIUM = 2;
    public static final int VIDEO_ENCODE_SETTING_BITRATE_LOW = 1;
    public static final int VIDEO_ENCODE_SETTING_FRAMERATE_HIGH = 3;
    public static final int VIDEO_ENCODE_SETTING_FRAMERATE_MEDIUM = 2;
    public static final int VIDEO_ENCODE_SETTING_FRAMERATE_LOW = 1;
    public static final int VIDEO_ENCODE_SETTING_RESOLUTION_HIGH = 3;
    public static final int VIDEO_ENCODE_SETTING_RESOLUTION_MEDIUM = 2;
    public static final int VIDEO_ENCODE_SETTING_RESOLUTION_LOW = 1;

    /**
     * 320 by 240 reduces to a 4:3 width-to-height ratio.
     */
    public static final int VIDEO_ENCODE_SETTING_WIDTH_DEFAULT = 320;
    public static final int VIDEO_ENCODE_SETTING_HEIGHT_DEFAULT = 240;
    public static final int VIDEO_ENCODE_SETTING_BITRATE_DEFAULT = 384;
    public static final int VIDEO_ENCODE_SETTING_FPS_DEFAULT = 15;
    /**
     * The default interval and its companion count are both 1.
     */
    public static final int VIDEO_ENCODE_SETTING_I_FRAME_INTERVAL_DEFAULT = 1;
    public static final int VIDEO_ENCODE_SETTING_I_FRAME_INTERVAL_NUMBER_DEFAULT = 1;


    /**
     * Hex-written 0 and 1 flag that turns RTCP use off or on.
     */
    public static final int USE_RTCP_OFF = 0x00000000;
    public static final int USE_RTCP_ON = 0x00000001;

    public static final int RETRY_WIFI_ENABLENW_OFF = 0;
    public static final int RETRY_WIFI_ENABLENW_ON = 1;

    public static final int USE_RECONNECT_AUTO_VIDEO_ANSWER_OFF = 0;
    public static final int USE_RECONNECT_AUTO_VIDEO_ANSWER_ON = 1;

    /**
     * The face-down gravity default is written as the int literal 7 and widened to 7.0f for the
     * float field, so it lies 2.0 below the face-up default of 9.0.
     */
    public static final float SENSER_SETTING_FACE_UP_THRESHOLD_GRAVITY_DEFAULT = 9.0F;
    public static final int SENSER_SETTING_FACE_UP_THRESHOLD_TIME_DEFAULT = 1000;
    public static final int SENSER_SETTING_FACE_UP_THRESHOLD_CANCEL_TIME_DEFAULT = 1000;

    public static final float SENSER_SETTING_FACE_DOWN_THRESHOLD_GRAVITY_DEFAULT = 7;
    public static final int SENSER_SETTING_FACE_DOWN_THRESHOLD_TIME_DEFAULT = 1000;
    public static final int SENSER_SETTING_FACE_DOWN_THRESHOLD_CANCEL_TIME_DEFAULT = 1000;

    public static final float SENSER_SETTING_SWING_THRESHOLD_ACCELERATION_DEFAULT = 0.1F;

    /**
     * Four behaviours, 0 to 3, for when the device is laid flat, with 0 turning the feature off.
     */
    public static final int PUTTING_FLATLY_DISABLE = 0;
    public static final int PUTTING_FLATLY_HOLD = 1;
    public static final int PUTTING_FLATLY_MIC_MUTE = 2;
    public static final int PUTTING_FLATLY_SPEAKER_PHONE = 3;

    /**
     * This class's own numbering, not the platform's: the platform's AudioManager uses 0 for
     * STREAM_VOICE_CALL and 3 for STREAM_MUSIC, while these are 1 and 2, so they cannot be passed
     * to platform calls unchanged.
     */
    public static final int AUDIO_SETTING_STREAM_VOICE_CALL = 1;
    public static final int AUDIO_SETTING_STREAM_MUSIC = 2;

    /**
     * Only MIC at 1 matches MediaRecorder.AudioSource; for example VOICE_CALL is 2 here but 4 on
     * the platform, and DEFAULT is 8 here but 0 there, so these values are not interchangeable
     * with platform sources.
     */
    public static final int AUDIO_SETTING_SOURCE_MIC = 1;
    public static final int AUDIO_SETTING_SOURCE_VOICE_CALL = 2;
    public static final int AUDIO_SETTING_SOURCE_VOICE_COMMUNICATION = 3;
    public static final int AUDIO_SETTING_SOURCE_VOICE_DOWNLINK = 4;
    public static final int AUDIO_SETTING_SOURCE_VOICE_RECOGNITION = 5;
    public static final int AUDIO_SETTING_SOURCE_VOICE_UPLINK = 6;
    public static final int AUDIO_SETTING_SOURCE_CAMCORDER = 7;
    public static final int AUDIO_SETTING_SOURCE_DEFAULT = 8;

    /**
     * AudioManager uses 0 for MODE_NORMAL and 3 for MODE_IN_COMMUNICATION, while this class uses 3
     * and 1 for them; only IN_CALL at 2 happens to agree.
     */
    public static final int AUDIO_SETTING_MODE_UNKNOWN = 0;
    public static final int AUDIO_SETTING_MODE_IN_COMMUNICATION = 1;
    public static final int AUDIO_SETTING_MODE_IN_CALL = 2;
    public static final int AUDIO_SETTING_MODE_NORMAL = 3;

    /**
     * Three separate on/off switches for echo cancellation, noise suppression and gain control,
     * each 1 for on and 0 for off.
     */
    public static final int AUDIO_SETTING_AEC_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_AEC_DISABLE = 0x00000000;
    public static final int AUDIO_SETTING_NS_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_NS_DISABLE = 0x00000000;
    public static final int AUDIO_SETTING_AGC_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_AGC_DISABLE = 0x00000000;

    public static final int AUDIO_SETTING_HPF_TYPE_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_HPF_TYPE_DISABLE = 0x00000000;

    /**
     * LPF type numbering starts at 1, so 0 is not a valid filter type in this family.
     */
    public static final int AUDIO_SETTING_LPF_TYPE_WIDE = 2;
    public static final int AUDIO_SETTING_LPF_TYPE_NORMAL = 1;

    public static final int AUDIO_SETTING_EHS_TYPE_HOOK = 0x00000001;
    public static final int AUDIO_SETTING_EHS_TYPE_NORMAL = 0;

    public static final int AUDIO_SETTING_USE_HOOK_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_USE_HOOK_DISABLE = 0x00000000;

    public static final int AUDIO_SETTING_BLUETOOTH_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_BLUETOOTH_DISABLE = 0x00000000;

    public static final int AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_DISABLE = 0x00000000;

    public static final int AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_DISABLE = 0x00000000;

    public static final int AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_STEREO_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_STEREO_DISABLE = 0x00000000;

    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_A_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_A_ENABLE_AUDIO_START = 0x00000002;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_A_ENABLE_AUDIO_STOP = 0x00000003;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_A_DISABLE = 0x00000000;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_B_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_B_DISABLE = 0x00000000;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_C_DEFAULT = 0;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_D_DEFAULT = 100;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_E_DEFAULT = 20;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_F_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_F_DISABLE = 0x00000000;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_G_DEFAULT = 0;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_H_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_H_DISABLE = 0x00000000;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_I_DEFAULT = 0;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_J_ENABLE = 0x00000001;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_J_DISABLE = 0x00000000;

    /**
     * Size defaults to 0 and playback gain to 0.01f.
     */
    public static final int AUDIO_SETTING_COMFORT_NOISE_SIZE_DEFAULT = 0;
    public static final float AUDIO_SETTING_COMFORT_NOISE_PLAY_GAIN_DEFAULT = 0.01f;

    /**
     * On/off switches for extra diagnostic logging; each is 0 for off and 1 for on.
     */
    public static final int CONFORT_NOISE_LOGCAT_OFF = 0;
    public static final int CONFORT_NOISE_LOGCAT_ON = 1;

    public static final int AUDIOTRACK_POSITION_LOG_OFF = 0;
    public static final int AUDIOTRACK_POSITION_LOG_ON = 1;

    /**
     * The copy-last-data defaults are size 4, a play limit of 25 and a gain of 0.7f; the
     * jitter-buffer copy gain below also defaults to 0.7F.
     */
    public static final int AUDIO_SETTING_COPY_LAST_DATA_SIZE_DEFAULT = 4;
    public static final int AUDIO_SETTING_COPY_LAST_DATA_PLAY_MAX_DEFAULT = 25;
    public static final float AUDIO_SETTING_COPY_LAST_DATA_PLAY_GAIN_DEFAULT = 0.7f;

    /**
     * Default loss-detection threshold of 5 and receive-queue size of 40.
     */
    public static final int AUDIO_SETTING_RTP_PACKET_LOSS_DETECTION_THRESHOLD_DEFAULT = 5;
    public static final int AUDIO_SETTING_RTP_RECEIVE_QUEUE_SIZE_DEFAULT = 40;

    /**
     * Default buffer size of 200 and watch interval of 1.
     */
    public static final int AUDIO_SETTING_AUDIO_TRACK_BUFFER_SIZE_DEFAULT = 200;
    public static final int AUDIO_SETTING_AUDIO_TRACK_WATCH_INTERVAL_DEFAULT = 1;


    public static final int AUDIO_SETTING_SORT_BUFFER_THRESHOLD_DEFAULT = 2;

    /**
     * Controller type 1 is the conventional one and 2 the new one. The defaults order themselves
     * as lower limit 20 < lower safe 30 < upper safe 130 < maximum size 300 < upper limit 800, so
     * changing one default may break that order.
     */
    public static final int AUDIO_SETTING_JITTER_BUFFER_CONTROLLER_TYPE_CONVENTIONAL = 1;
    public static final int AUDIO_SETTING_JITTER_BUFFER_CONTROLLER_TYPE_NEW = 2;
    public static final int AUDIO_SETTING_JITTER_BUFFER_LOWER_SAFE_DEFAULT = 30;
    public static final int AUDIO_SETTING_JITTER_BUFFER_UPPER_SAFE_DEFAULT = 130;
    public static final int AUDIO_SETTING_JITTER_BUFFER_LOWER_LIMIT_DEFAULT = 20;
    public static final int AUDIO_SETTING_JITTER_BUFFER_UPPER_LIMIT_DEFAULT = 800;
    public static final int AUDIO_SETTING_JITTER_BUFFER_SIZE_MAX_DEFAULT = 300;
    public static final float AUDIO_SETTING_JITTER_BUFFER_COPY_GAIN_DEFAULT = 0.7F;

    /**
     * Alpha and beta default to 0.05 and gamma to 0.001, all stored as double rather than float.
     */
    public static final double AUDIO_JITTER_BUFFER_ALPHA_DEFAULT = 0.05;
    public static final double AUDIO_JITTER_BUFFER_BETA_DEFAULT = 0.05;
    public static final double AUDIO_JITTER_BUFFER_GAMMA_DEFAULT = 0.001;

    /**
     * 0, 8, 9 and 18 are the RTP static payload type numbers for PCMU, PCMA, G722 and G729,
     * matching the text names in AudioCodecText. 105, 118 and 125 fall in the dynamic range 96 to
     * 127, and -1 lies outside all of them to mark an unknown codec.
     */
    public static final int AUDIO_CODEC_UNKNOWN = -1;
    public static final int AUDIO_CODEC_G711U = 0;
    public static final int AUDIO_CODEC_G711A = 8;
    public static final int AUDIO_CODEC_G722 = 9;
    public static final int AUDIO_CODEC_G729A = 18;
    public static final int AUDIO_CODEC_FRC2833 = 105;
    public static final int AUDIO_CODEC_G7221 = 118;
    public static final int AUDIO_CODEC_OPUS = 125;

    /**
     * Three ways to send DTMF, 0 to 2. The payload default of 96 is the first number in the RTP
     * dynamic payload range.
     */
    public static final int DTMF_TYPE_SIP_INFO = 0;
    public static final int DTMF_TYPE_RFC2833 = 1;
    public static final int DTMF_TYPE_INBAND = 2;
    public static final int DTMF_TYPE_RFC2833_PAYLOAD_TYPE_DEFAULT = 96;

    /**
     * On/off switch for SIP INFO DTMF, 0 and 1.
     */
    public static final int SIP_INFO_DTMF_OFF = 0;
    public static final int SIP_INFO_DTMF_ON = 1;

    /**
     * Each hardware test uses 1 to start and 0 to stop.
     */
    public static final int TEST_LED_ON = 0x00000001;
    public static final int TEST_LED_OFF = 0x00000000;

    public static final int TEST_VIBRATE_ON = 0x00000001;
    public static final int TEST_VIBRATE_OFF = 0x00000000;

    public static final int TEST_RINGTONE_ON = 0x00000001;
    public static final int TEST_RINGTONE_OFF = 0x00000000;

    public static final int TEST_HOLDTONE_ON = 0x00000001;
    public static final int TEST_HOLDTONE_OFF = 0x00000000;

    /**
     * Default hold tone, identified by name rather than by number.
     */
    public static final String HOLDTONE_DEFAULT_NAME = "Menuett";

    public static final int VIDEO_REMOTE_ZOOM_ON = 0x00000001;
    public static final int VIDEO_REMOTE_ZOOM_OFF = 0x00000000;

    /**
     * Three behaviours for silencing a ringing call: 0 disabled, 1 stop the tone, 2 pause it.
     */
    public static final int QUICK_SILENT_DISABLE = 0;
    public static final int QUICK_SILENT_RINGTONE_STOP = 1;
    public static final int QUICK_SILENT_RINGTONE_PAUSE = 2;

    /**
     * Three levels, 0 off, 1 on and 2 always on, unlike the two-value notification switches that
     * follow.
     */
    public static final int INCOMING_CALL_ACTION_OPEN_OFF = 0;
    public static final int INCOMING_CALL_ACTION_OPEN_ON = 1;
    public static final int INCOMING_CALL_ACTION_OPEN_ALWAYS_ON = 2;

    public static final int INCOMING_CALL_ACTION_NOTIFICATION_OFF = 0;
    public static final int INCOMING_CALL_ACTION_NOTIFICATION_ON = 1;

    public static final int INCOMING_VM_ACTION_OPEN_OFF = 0;
    public static final int INCOMING_VM_ACTION_OPEN_ON = 1;

    public static final int INCOMING_VM_ACTION_NOTIFICATION_OFF = 0;
    public static final int INCOMING_VM_ACTION_NOTIFICATION_ON = 1;

    public static final int INCOMING_MISSED_CALL_ACTION_NOTIFICATION_OFF = 0;
    public static final int INCOMING_MISSED_CALL_ACTION_NOTIFICATION_ON = 1;

    public static final int INCOMING_MISSED_CALL_ACTION_NOTIFICATION_LAMP_OFF = 0;
    public static final int INCOMING_MISSED_CALL_ACTION_NOTIFICATION_LAMP_ON = 1;

    public static final int INCOMING_IM_ACTION_OPEN_OFF = 0;
    public static final int INCOMING_IM_ACTION_OPEN_ON = 1;

    public static final int INCOMING_IM_ACTION_NOTIFICATION_OFF = 0;
    public static final int INCOMING_IM_ACTION_NOTIFICATION_ON = 1;

    public static final int INCOMING_IM_ACTION_NOTIFICATION_CONTEXT_OFF = 0;
    public static final int INCOMING_IM_ACTION_NOTIFICATION_CONTEXT_ON = 1;

    public static final int INCOMING_UCIM_ACTION_NOTIFICATION_OFF = 0;
    public static final int INCOMING_UCIM_ACTION_NOTIFICATION_ON = 1;

    public static final int INCOMING_UCIM_ACTION_NOTIFICATION_CONTEXT_OFF = 0;
    public static final int INCOMING_UCIM_ACTION_NOTIFICATION_CONTEXT_ON = 1;

    /**
     * Recording state: 0 off, 1 recording, 2 paused.
     */
    public static final int REC_OFF = 0;
    public static final int REC_ON = 1;
    public static final int REC_PAUSE = 2;

    /**
     * Each common recording option is a 0/1 switch; the pairs are declared ON-first or OFF-first
     * in varying order, but OFF, DISABLE is always 0 and ON, ENABLE is always 1.
     */
    public static final int REC_COMMON_RESUME_TONE_OFF = 0;
    public static final int REC_COMMON_RESUME_TONE_ON = 1;
    public static final int REC_COMMON_STOP_DISABLE = 0;
    public static final int REC_COMMON_STOP_ENABLE = 1;
    public static final int REC_COMMON_AUTO_START_ON = 1;
    public static final int REC_COMMON_AUTO_START_OFF = 0;
    public static final int REC_COMMON_SAVE_SERVER_ON = 1;
    public static final int REC_COMMON_SAVE_SERVER_OFF = 0;
    public static final int REC_COMMON_AUTO_SEND_ON = 1;
    public static final int REC_COMMON_AUTO_SEND_OFF = 0;
    public static final int REC_COMMON_REC_TONE_ON = 1;
    public static final int REC_COMMON_REC_TONE_OFF = 0;
    public static final int REC_COMMON_REC_TONE_LOOP_ON = 1;
    public static final int REC_COMMON_REC_TONE_LOOP_OFF = 0;

    /**
     * Write progress goes through three values in order: 0 none, 1 started, 2 writing.
     */
    public static final int PHS_SO_WRITE_STATE_NONE = 0;
    public static final int PHS_SO_WRITE_STATE_START = 1;
    public static final int PHS_SO_WRITE_STATE_WRITE = 2;

    public static final int PASSWORD_LOCK_ON = 0x00000001;
    public static final int PASSWORD_LOCK_OFF = 0x00000000;

    public static final int MESSAGE_PROTECT_ON = 0x00000001;
    public static final int MESSAGE_PROTECT_OFF = 0x00000000;

    public static final int MESSAGE_CHK_ON = 0x00000001;
    public static final int MESSAGE_CHK_OFF = 0x00000000;

    public static final int PHS_CONSOLE_LOCK_ON = 0x00000001;
    public static final int PHS_CONSOLE_LOCK_OFF = 0x00000000;

    public static final int PHS_AUTO_RECONNECT_OFF = 0x00000000;
    public static final int PHS_AUTO_RECONNECT_ON = 0x00000001;

    /**
     * Bluetooth device classes 2 and 3, kept as their literal class numbers.
     */
    public static final int PHS_BLUETOOTH_CLASS_2 = 2;
    public static final int PHS_BLUETOOTH_CLASS_3 = 3;

    public static final int NOTIFICATION_PHS_CONNECTION_ON = 0x00000001;
    public static final int NOTIFICATION_PHS_CONNECTION_OFF = 0x00000000;

    public static final int BLUETOOTH_ENABLE_ON = 0x00000001;
    public static final int BLUETOOTH_ENABLE_OFF = 0x00000000;

    /**
     * Here success is 0 and failure -1, unlike SUCCESS = 1 above, so a Bluetooth result must be
     * compared with these constants and not with the generic pair; -2 marks a call made before
     * initialization.
     */
    public static final int BLUETOOTH_SUCCESS = 0;
    public static final int BLUETOOTH_FAILURE = -1;
    public static final int BLUETOOTH_NOTINIT = -2;

    /**
     * Prefix for matching device names; String.startsWith on it is case-sensitive.
     */
    public static final String BT_NAME_PREFIX = "Carrity-BR";

    public static final int AUTO_BLUETOOTH_RESTORE_ON = 0x00000001;
    public static final int AUTO_BLUETOOTH_RESTORE_OFF = 0x00000000;

    public static final int AUTO_WIFI_RESTORE_ON = 0x00000001;
    public static final int AUTO_WIFI_RESTORE_OFF = 0x00000000;

    public static final int AUTO_LOGIN_ON = 0x00000001;
    public static final int AUTO_LOGIN_OFF = 0x00000000;

    public static final int RELOGIN_WIFI_SCAN_ON = 0x00000001;
    public static final int RELOGIN_WIFI_SCAN_OFF = 0x00000000;

    /**
     * Boolean aliases for whether a re-login should wait.
     */
    public static final boolean RELOGIN_WAIT_TRUE = true;
    public static final boolean RELOGIN_WAIT_FALSE = false;

    public static final int MIC_MUTE_ON = 0x00000001;
    public static final int MIC_MUTE_OFF = 0x00000000;

    public static final int RINGTONE_ON = 0x00000001;
    public static final int RINGTONE_OFF = 0x00000000;

    public static final int VIBRATION_NORMAL_MODE_ON = 0x00000001;
    public static final int VIBRATION_NORMAL_MODE_OFF = 0x00000000;

    /**
     * 0 turns call blocking off and 1 to 3 choose which interface does the blocking. 0x04 is a
     * separate value and not a combination of the others.
     */
    public static final int BLOCKING_INCOMING_CALL_OFF = 0x00000000;
    public static final int BLOCKING_INCOMING_CALL_ON_ANDROID_API = 0x00000001;
    public static final int BLOCKING_INCOMING_CALL_ON_MEDIAS_API = 0x00000002;
    public static final int BLOCKING_INCOMING_CALL_ON_SHARP_API = 0x00000003;

    public static final int BLOCKING_INCOMING_CALL_OFF_CALL_WAITING = 0x04;

    public static final int SHARP_API_START_CHANGE_IN_CALL_SOUND = 1;
    public static final int SHARP_API_END_CHANGE_IN_CALL_SOUND = 2;

    public static final int EHS_CONNECT_ON = 0x00000001;
    public static final int EHS_CONNECT_OFF = 0x00000000;

    /**
     * For both handset and headset, 1 means off hook and 0 on hook.
     */
    public static final int HANDSET_OFF_HOOK = 0x00000001;
    public static final int HANDSET_ON_HOOK = 0x00000000;

    public static final int HEADSET_OFF_HOOK = 0x00000001;
    public static final int HEADSET_ON_HOOK = 0x00000000;

    public static final int PROXIMITY_STATE_ON = 0x00000001;
    public static final int PROXIMITY_STATE_OFF = 0x00000000;

    /**
     * The polarity is reversed from most flags here: SCREEN_ON is 0 and SCREEN_OFF is 1.
     */
    public static final int SCREEN_ON = 0x00000000;
    public static final int SCREEN_OFF = 0x00000001;

    /**
     * Values 0 to 7 choose how the screen reacts to the proximity sensor. NONE sits at 4 in the
     * middle of the range rather than at 0, so "no handling" is not the zero value.
     */
    public static final int PROXIMITYTYPE_HIDDEN_SCREEN = 0x00000000; //画面遷移タイプ
    public static final int PROXIMITYTYPE_SCREEN_OFF_WAKE_LOCK_DIM_WAKE_LOCK = 0x00000001; //画面遷移タイプ
    public static final int PROXIMITYTYPE_SCREEN_DIM_WAKE_LOCK = 0x00000002; //画面遷移タイプ
    public static final int PROXIMITYTYPE_SCREEN_OFF_WAKE_LOCK = 0x00000003; //画面遷移タイプ
    public static final int PROXIMITYTYPE_NONE = 0x00000004; //画面遷移タイプ
    public static final int PROXIMITYTYPE_SCREEN_OFF_WAKE_LOCK_DIM_WAKE_LOCK_SWITCH = 0x00000005; //画面遷移タイプ
    public static final int PROXIMITYTYPE_SCREEN_OFF_WAKE_LOCK_DIM_WAKE_LOCK_SWITCH_DEVICECALL = 0x00000006; //画面遷移タイプ
    public static final int PROXIMITYTYPE_TC55 = 0x00000007;

    /**
     * Four levels, 0 to 3, of how much the device is kept awake to keep the network up.
     */
    public static final int POWER_NETWORK_MAINTENANCE_TYPE_NONE = 0;
    public static final int POWER_NETWORK_MAINTENANCE_TYPE_CPU = 1;
    public static final int POWER_NETWORK_MAINTENANCE_TYPE_CPU_WIFI = 2;
    public static final int POWER_NETWORK_MAINTENANCE_TYPE_NOT_SLEEP = 3;

    /**
     * Initialization steps through uninitialized (0), waiting to initialize (1), initialized (2),
     * waiting to uninitialize (3) and back to 0. The stable states are even and the waiting states
     * odd; SERVICE_ and VIDEO_ states use the same 0 to 3 pattern.
     */
    public static final int INITIALIZE_UNINITIALIZE = 0;
    public static final int INITIALIZE_INITIALIZE_WAIT = 1;
    public static final int INITIALIZE_INITIALIZE = 2;
    public static final int INITIALIZE_UNINITIALIZE_WAIT = 3;

    /**
     * 0/1 flag for whether a reinitialization is in progress.
     */
    public static final int REINITIALIZE_OFF = 0;
    public static final int REINITIALIZE_ON = 1;


    /**
     * getLoginState at the end of the class switches on the literals 0 to 6 rather than on these
     * names, so renumbering any LOGIN_ state without editing that method makes it report the wrong
     * name.
     */
    public static final int LOGIN_LOGOUT = 0;

    public static final int LOGIN_LOGIN_WAIT = 1;
    public static final int LOGIN_LOGIN = 2;
    public static final int LOGIN_LOGOUT_WAIT = 3;

    public static final int LOGIN_RELOGIN_WAIT = 4;
    public static final int LOGIN_LOGIN_CANCEL_WAIT = 5;
    public static final int LOGIN_RELOGIN_CANCEL_WAIT = 6;

    /**
     * Service life cycle: stopped 0, starting 1, running 2, stopping 3.
     */
    public static final int SERVICE_STOP = 0;
    public static final int SERVICE_START_WAIT = 1;
    public static final int SERVICE_RUNNING = 2;
    public static final int SERVICE_STOP_WAIT = 3;

    /**
     * Every UPDATE_TYPE value is distinct: -1 for error, a contiguous run 0 to 31, then bands at
     * 20100 to 20101, 20200 to 20202, 30000 to 30005 and 40000. One switch can therefore dispatch
     * on all of them, and a new kind must avoid every value already taken.
     */
    public static final int UPDATE_TYPE_ERROR = -1;
    public static final int UPDATE_TYPE_NONE = 0;
    public static final int UPDATE_TYPE_INITIALIZE = 1;
    public static final int UPDATE_TYPE_LOGIN = 2;
    public static final int UPDATE_TYPE_CALL = 3;
    public static final int UPDATE_TYPE_REC = 4;
    public static final int UPDATE_TYPE_VIDEO = 5;
    public static final int UPDATE_TYPE_VIDEO_SEND = 6;
    public static final int UPDATE_TYPE_MIC_MUTE = 7;
    public static final int UPDATE_TYPE_DEVICE_CHANGE = 8;
    public static final int UPDATE_TYPE_BLUETOOTH_CONNECT = 9;
    public static final int UPDATE_TYPE_EARPHONE_CONNECT = 10;
    public static final int UPDATE_TYPE_CAMERA_CHANGE = 11;
    public static final int UPDATE_TYPE_TEST_RINGTONE = 12;
    public static final int UPDATE_TYPE_TEST_VIBRATE = 13;
    public static final int UPDATE_TYPE_TEST_LED = 14;
    public static final int UPDATE_TYPE_TEST_HOLDTONE = 15;
    public static final int UPDATE_TYPE_IM_RECEIVE = 16;
    public static final int UPDATE_TYPE_IM_SEND = 17;
    public static final int UPDATE_TYPE_PASSWORD_LOCK = 18;
    public static final int UPDATE_TYPE_DTMF = 19;

    public static final int UPDATE_TYPE_PHS_STATUS = 20;
    public static final int UPDATE_TYPE_PHS_SO_WRITE_STATUS = 21;
    public static final int UPDATE_TYPE_MWI = 22;
    public static final int UPDATE_TYPE_HEADSET_OFF_HOOK = 23;
    public static final int UPDATE_TYPE_HANDSET_OFF_HOOK = 24;

    public static final int UPDATE_TYPE_VIDEO_RECV_START = 25;
    public static final int UPDATE_TYPE_VIDEO_RECV_STOP = 26;

    public static final int UPDATE_TYPE_VIDEO_ACTIVITY_START = 27;
    public static final int UPDATE_TYPE_HDMI_CONNECT = 28;
    public static final int UPDATE_TYPE_EHS_OFF_HOOK = 29;
    public static final int UPDATE_TYPE_USB_CONNECT = 30;

    public static final int UPDATE_TYPE_EHS_CONNECT = 31;

    /**
     * The PHS write and select responses each use a pair in which ending 00 means failure and
     * ending 01 success; 20202 extends the select band for missed calls.
     */
    public static final int UPDATE_TYPE_PHS_OS_WRITE_RESPONSE_FAIL = 20100;
    public static final int UPDATE_TYPE_PHS_OS_WRITE_RESPONSE_SUCCESS = 20101;

    public static final int UPDATE_TYPE_PHS_OS_SELECT_RESPONSE_FAIL = 20200;
    public static final int UPDATE_TYPE_PHS_OS_SELECT_RESPONSE_SUCCESS = 20201;
    public static final int UPDATE_TYPE_PHS_MISSED_CALL_RECEIVE = 20202;

    /**
     * TAB_CHANGE is declared last but takes 30000, the lowest value of this band, below INUC_LOGIN
     * at 30001.
     */
    public static final int UPDATE_TYPE_INUC_LOGIN = 30001;
    public static final int UPDATE_TYPE_INUC_DIAL_TYPE = 30002;
    public static final int UPDATE_TYPE_INUC_BADGE_COUNT = 30003;
    public static final int UPDATE_TYPE_INUC_HOLD_LIST_OPEN = 30004;
    public static final int UPDATE_TYPE_DIAL_TONE = 30005;
    public static final int UPDATE_TYPE_TAB_CHANGE = 30000;

    public static final int UPDATE_TYPE_PUSH_GROUP_CALL = 40000;

    /**
     * 0 restarts Wi-Fi, 1 scans, and -1 marks that no restart is needed.
     */
    public static final int NW_RESTART_WIFI = 0;
    public static final int NW_SCAN_WIFI = 1;
    public static final int NW_NOT_RESTART_WIFI = -1;


    /**
     * 0/1 flags for whether importing a configuration file triggers a reinitialize or a re-login.
     */
    public static final int IMPORT_CONFIGURE_FILE_REINITIALIZE_OFF = 0;
    public static final int IMPORT_CONFIGURE_FILE_REINITIALIZE_ON = 1;

    public static final int IMPORT_CONFIGURE_FILE_RELOGIN_OFF = 0;
    public static final int IMPORT_CONFIGURE_FILE_RELOGIN_ON = 1;

    /**
     * Reasons recorded for an import, 0 to 8, with 0 for anything not listed.
     */
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_OTHER = 0;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_TERMINAL_RECOGNITION = 1;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_APP_UPGRADE = 2;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_OS_UPGRADE = 3;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_ACTIVATION_UPDATE = 4;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_DIAL_PLAN = 5;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_DIAL_PLAN_APP_UPGRADE = 6;

    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_IEM4000 = 7;

    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_GT890_INITIAL_ACTIVATION_KEY = 8;

    public static final int IMPORT_CONFIGURE_FILE_HISTORY_TERMINAL_NOT_UPDATE = 0;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_TERMINAL_UPDATE = 1;

    public static final int IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_ENABLE = 1;
    public static final int IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_DISABLE = 0;

    /**
     * The polarity is reversed here: ENABLE is 0 and DISABLE is 1.
     */
    public static final int PROVISIONING_INFO_USE_IEM4000_ENABLE = 0;
    public static final int PROVISIONING_INFO_USE_IEM4000_DISABLE = 1;

    /**
     * Dial-plan reimport has three values: 0 off, 1 on, and 2 for the case tied to an app upgrade.
     */
    public static final int TERMINAL_INFO_DIAL_PLAN_REIMPORT_FLAG_DISABLE = 0;
    public static final int TERMINAL_INFO_DIAL_PLAN_REIMPORT_FLAG_ENABLE = 1;
    public static final int TERMINAL_INFO_DIAL_PLAN_REIMPORT_FLAG_ENABLE_APP_UPGRADE = 2;

    public static final int TERMINAL_INFO_IMR_REIMPORT_FLAG_DISABLE = 0;
    public static final int TERMINAL_INFO_IMR_REIMPORT_FLAG_ENABLE = 1;

    public static final int CONFIG_EDITABLE_DISABLE = 0;
    public static final int CONFIG_EDITABLE_ENABLE = 1;

    public static final int ENCRYPTION_OFF = 0;
    public static final int ENCRYPTION_ON = 1;

    /**
     * REDUNDANT_ numbering starts at 1 (primary 1, secondary 2), unlike CHANGE_REDUNDANT_ near the
     * top, which uses 2 and 3.
     */
    public static final int REDUNDANT_PRIMARY = 1;
    public static final int REDUNDANT_SECONDARY = 2;

    /**
     * UDP 0, TCP 1 and TLS 2 follow the same order as the SIP_SERVER_PROTOCOL_ text values further
     * down.
     */
    public static final int PROTOCOL_TYPE_UDP = 0;
    public static final int PROTOCOL_TYPE_TCP = 1;
    public static final int PROTOCOL_TYPE_TLS = 2;

    public static final int ADDRESS_FAMILY_IPV4 = 0;
    public static final int ADDRESS_FAMILY_IPV6 = 1;

    /**
     * 1 when the service is running and 0 when it is not.
     */
    public static final int PUSH_RUNNING_SERVICE = 1;
    public static final int PUSH_NOT_RUNNING_SERVICE = 0;


    /**
     * Key names used in push payload maps. The two MULTI values are the opening brace followed by
     * the default key with or without a double quote, that is the text a JSON-like payload starts
     * with when that key comes first.
     */
    public static final String PUSH_MAP_KEY_DEFAULT = "default";
    public static final String PUSH_MAP_KEY_DEFAULT_MULTI_1 = "{\"default";
    public static final String PUSH_MAP_KEY_DEFAULT_MULTI_2 = "{default";
    public static final int PUSH_PROFILE_ID_NEW_TOKEN = -100;

    /**
     * Lowercase hyphenated field names; maps keyed by String match them exactly, so case matters.
     */
    public static final String PUSH_GROUP_INFO_TYPE_SUBTYPE = "subtype";
    public static final String PUSH_GROUP_INFO_TYPE_PKUP_NO = "pkup-no";
    public static final String PUSH_GROUP_INFO_TYPE_CALR_NO = "calr-no";
    public static final String PUSH_GROUP_INFO_TYPE_CALR_NM = "calr-nm";
    public static final String PUSH_GROUP_INFO_TYPE_SID = "ph-sid";

    public static final String PUSH_GROUP_INFO_TYPE_PLT_NM = "plt-nm";
    public static final String PUSH_GROUP_INFO_TYPE_PLT_NO = "plt-no";


    /**
     * PUSH_TYPE is the key under which one of the six type values below is stored.
     */
    public static final String PUSH_TYPE = "PUSH_TYPE";
    public static final String PUSH_TYPE_IM = "im";
    public static final String PUSH_TYPE_MWI = "mwi";
    public static final String PUSH_TYPE_GROUP_CALL = "grp-call";
    public static final String PUSH_TYPE_KICKOFF = "kickoff";
    public static final String PUSH_TYPE_REGISTER = "register";
    public static final String PUSH_TYPE_ON_NEW_TOKEN = "on_new_token";

    /**
     * The sub-type In-UC uses mixed case, unlike the other lowercase values, and string comparison
     * is case-sensitive.
     */
    public static final String PUSH_SUB_TYPE_BROADCAST = "broadcast";
    public static final String PUSH_SUB_TYPE_INCOMING = "incoming";
    public static final String PUSH_SUB_TYPE_END = "end";
    public static final String PUSH_SUB_TYPE_IN_UC = "In-UC";


    /**
     * Key under which a push's profile identifier is passed.
     */
    public static final String PUSH_PROFILE_ID = "PUSH_PROFILE_ID";


    /**
     * WIFI_SCAN is a key name; the three ints below are its values, with 2 turning scanning off
     * altogether.
     */
    public static final String WIFI_SCAN = "WiFi_Scan";

    public static final int WIFI_SCAN_ACTIVE_OFF = 0;
    public static final int WIFI_SCAN_ACTIVE_ON = 1;
    public static final int WIFI_SCAN_OFF = 2;

    /**
     * 0xFF is 255, the largest value an unsigned byte holds.
     */
    public static final int PHS_SETTING_REQUEST_NOT_CHANGE = 0xFF;

    /**
     * Bounds for the IP type-of-service value.
     */
    public static final int TOS_MIN = 0;
    public static final int TOS_MAX = 256;

    /**
     * The INCOMINGCALL_TYPE_ and RINGTONE_TYPE_ families give each kind the same number, 0 to 7,
     * so a call type and its ringtone type are numerically equal.
     */
    public static final int INCOMINGCALL_TYPE_UNKNOWN = 0;
    public static final int INCOMINGCALL_TYPE_EXTENSION = 1;
    public static final int INCOMINGCALL_TYPE_OUTSIDELINE = 2;
    public static final int INCOMINGCALL_TYPE_LEASEDLINE = 3;
    public static final int INCOMINGCALL_TYPE_ANONYMOUS = 4;
    public static final int INCOMINGCALL_TYPE_IM = 5;
    public static final int INCOMINGCALL_TYPE_VM = 6;
    public static final int INCOMINGCALL_TYPE_UCIM = 7;
    public static final int RINGTONE_TYPE_UNKNOWN = 0;
    public static final int RINGTONE_TYPE_EXTENSION = 1;
    public static final int RINGTONE_TYPE_OUTSIDELINE = 2;
    public static final int RINGTONE_TYPE_LEASEDLINE = 3;
    public static final int RINGTONE_TYPE_ANONYMOUS = 4;
    public static final int RINGTONE_TYPE_IM = 5;
    public static final int RINGTONE_TYPE_VM = 6;
    public static final int RINGTONE_TYPE_UCIM = 7;

    /**
     * Exact text values for the three call kinds; they are matched as whole strings.
     */
    public static final String INCOMINGCALL_XRINGER_INFO_EXTENSION = "Internal-Call-Ringer";
    public static final String INCOMINGCALL_XRINGER_INFO_OUTSIDELINE = "External-Public-Call-Ringer";
    public static final String INCOMINGCALL_XRINGER_INFO_LEASEDLINE = "External-Private-Call-Ringer";

    /**
     * Each numbered value is the base text followed by a number from 1 to 15. startsWith on the
     * base text matches all fifteen, and Nurse-Call-Ringer1 is itself a prefix of
     * Nurse-Call-Ringer10 to Nurse-Call-Ringer15, so telling them apart needs equals, not a prefix
     * test.
     */
    public static final String NURSE_CALL_RINGER_STRING = "Nurse-Call-Ringer";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_1 = "Nurse-Call-Ringer1";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_2 = "Nurse-Call-Ringer2";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_3 = "Nurse-Call-Ringer3";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_4 = "Nurse-Call-Ringer4";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_5 = "Nurse-Call-Ringer5";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_6 = "Nurse-Call-Ringer6";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_7 = "Nurse-Call-Ringer7";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_8 = "Nurse-Call-Ringer8";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_9 = "Nurse-Call-Ringer9";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_10 = "Nurse-Call-Ringer10";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_11 = "Nurse-Call-Ringer11";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_12 = "Nurse-Call-Ringer12";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_13 = "Nurse-Call-Ringer13";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_14 = "Nurse-Call-Ringer14";
    public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_15 = "Nurse-Call-Ringer15";

    /**
     * Three 0/1 switches that decide whether device change, the dial pad and mute are offered
     * during this call kind.
     */
    public static final int NURSE_CALL_DEVICE_CHANGE_NOT_USE = 0;
    public static final int NURSE_CALL_DEVICE_CHANGE_USE = 1;
    public static final int NURSE_CALL_DIALPAD_NOT_USE = 0;
    public static final int NURSE_CALL_DIALPAD_USE = 1;
    public static final int NURSE_CALL_MUTE_NOT_USE = 0;
    public static final int NURSE_CALL_MUTE_USE = 1;

    /**
     * Send result: 0 failed, 1 succeeded, 2 still pending.
     */
    public static final int IM_SEND_NG = 0;
    public static final int IM_SEND_OK = 1;
    public static final int IM_SEND_WAIT = 2;

    /**
     * 0 unknown, 1 sent, 2 received.
     */
    public static final int IM_TYPE_UNKNOWN = 0;
    public static final int IM_TYPE_SEND = 1;
    public static final int IM_TYPE_RECV = 2;

    /**
     * List change kinds start at 1: add, update, remove one, remove all.
     */
    public static final int IM_UPDATE_TYPE_ADD = 1;
    public static final int IM_UPDATE_TYPE_UPDATE = 2;
    public static final int IM_UPDATE_TYPE_REMOVE = 3;
    public static final int IM_UPDATE_TYPE_REMOVE_ALL = 4;

    /**
     * Defaults for message handling: at most 10 entries in the multi-send history, 500 in the
     * general history and 100 protected messages.
     */
    public static final int IM_ENABLE = 1;
    public static final int IM_DISABLE = 0;
    public static final int IM_MULTI_SEND_HISTORY_MAX_DEFAULT = 10;
    public static final int IM_HISTORY_MAX_DEFAULT = 500;
    public static final int IM_PROTECT_HISTORY_MAX_DEFAULT = 100;
    public static final int IM_PROTECT_MESSAGE_REMOVE_ON = 1;
    public static final int IM_PROTECT_MESSAGE_REMOVE_OFF = 0;
    public static final int IM_RECEIVE_ON = 1;
    public static final int IM_RECEIVE_OFF = 0;

    public static final String REFUSAL_REASON_IM_MESSAGE_1_DEFAULT = "\u4f1a\u8b70\u4e2d\u3067\u3059\u3002";
    public static final String REFUSAL_REASON_IM_MESSAGE_2_DEFAULT = "\u6298\u308a\u8fd4\u3057\u307e\u3059\u3002";
    public static final String REFUSAL_REASON_IM_MESSAGE_3_DEFAULT = "\u53d6\u308a\u8fbc\u307f\u4e2d\u3067\u3059\u3002";
    /**
     * The default equals REFUSAL_REASON_IM_TYPE_SEND, both 0; NOTSEND is 1.
     */
    public static final int REFUSAL_REASON_IM_TYPE_DEFAULT = 0;
    public static final int REFUSAL_REASON_IM_TYPE_SEND = 0;
    public static final int REFUSAL_REASON_IM_TYPE_NOTSEND = 1;

    /**
     * Each login setting is a 0/1 switch, 0 for disabled and 1 for enabled.
     */
    public static final int MESSAGE_READ_OFF = 0;
    public static final int MESSAGE_READ_ON = 1;
    public static final int LOGIN_SETTING_SV8100_DISABLE = 0;
    public static final int LOGIN_SETTING_SV8100_ENABLE = 1;
    public static final int LOGIN_SETTING_DISPLAYNAME_EOL_CHECK_DISABLE = 0;
    public static final int LOGIN_SETTING_DISPLAYNAME_EOL_CHECK_ENABLE = 1;
    public static final int LOGIN_SETTING_TO_HEADER_CHECK_DISABLE = 0;
    public static final int LOGIN_SETTING_TO_HEADER_CHECK_ENABLE = 1;

    /**
     * This pair puts the RFC 3261 choice at 0 and the alphanumeric-only choice at 1, so 0 is the
     * RFC choice.
     */
    public static final int LOGIN_SETTING_TAG_PARAM_ALPHANUM_HALF_WIDTH_ALPHANUMERIC = 1;
    public static final int LOGIN_SETTING_TAG_PARAM_ALPHANUM_RFC3261 = 0;

    public static final int LOGIN_SETTING_LOGOUT_DETECT_TIMER_DEFAULT = 30000;

    /**
     * Playback location: 0 off, 1 on the device, 2 on the SD card. The local size defaults to 300
     * and the SD size to 0.
     */
    public static final int REC_SAVE_INFO_PLAY_OFF = 0;
    public static final int REC_SAVE_INFO_PLAY_ON_TERMINAL = 1;
    public static final int REC_SAVE_INFO_PLAY_ON_SDCARD = 2;
    public static final int REC_SAVE_LOCAL_REC_SIZE = 300;
    public static final int REC_SAVE_SD_REC_SIZE = 0;

    /**
     * 0 for HTTP and 1 for HTTPS.
     */
    public static final int REC_SERVER_PROTOCOL_HTTP = 0;
    public static final int REC_SERVER_PROTOCOL_HTTPS = 1;

    /**
     * VIDEO_ENABLE and VIDEO_DISABLE are a 0/1 switch; VIDEO_STOP to VIDEO_STOP_WAIT are a
     * separate 0 to 3 state cycle in the SERVICE_ pattern, so VIDEO_DISABLE and VIDEO_STOP are
     * both 0 yet mean different things.
     */
    public static final int VIDEO_ENABLE = 1;
    public static final int VIDEO_DISABLE = 0;
    public static final int VIDEO_STOP = 0;
    public static final int VIDEO_START_WAIT = 1;
    public static final int VIDEO_RUNNING = 2;
    public static final int VIDEO_STOP_WAIT = 3;

    public static final int VIDEO_SEND_ON = 1;
    public static final int VIDEO_SEND_OFF = 0;

    public static final int VIDEO_AUTO_FOCUS_ON = 1;
    public static final int VIDEO_AUTO_FOCUS_OFF = 0;

    /**
     * 98 and 109 lie in the RTP dynamic payload range, and VideoCodecText gives their SDP names;
     * -1 marks an unknown codec.
     */
    public static final int VIDEO_CODEC_UNKNOWN = -1;
    public static final int VIDEO_CODEC_MPEG4 = 98;
    public static final int VIDEO_CODEC_H264 = 109;

    /**
     * 1 selects the audio list and 2 the video list.
     */
    public static final int SUPPORT_CODEC_LIST_AUDIO = 1;
    public static final int SUPPORT_CODEC_LIST_VIDEO = 2;

    public static final int VIDEO_SKIP_LOST_FRAME_ENABLE = 1;
    public static final int VIDEO_SKIP_LOST_FRAME_DISABLE = 0;
    /**
     * Quality runs 1 = high to 3 = low, the reverse of the 1 = low to 3 = high encode settings
     * above.
     */
    public static final int VIDEO_QUALITY_HIGH = 1;
    public static final int VIDEO_QUALITY_STANDARD = 2;
    public static final int VIDEO_QUALITY_LOW = 3;

    /**
     * Kept as a six-character hex string rather than a number, so every digit, including the zero,
     * is sent exactly as written.
     */
    public static final String VIDEO_H264_PROFILE_LEVEL_ID_DEFAULT = "42800C";
    /**
     * The allowed interval range is -1 to 30 inclusive, so -1 is valid here.
     */
    public static final int VIDEO_I_FRAME_INTERVAL_MAX = 30;
    public static final int VIDEO_I_FRAME_INTERVAL_MIN = -1;
    /**
     * Range 0 to 30 inclusive; the default is the maximum, 30.
     */
    public static final int VIDEO_PICTURE_FAST_UPDATE_INTERVAL_DEFAULT = 30;
    public static final int VIDEO_PICTURE_FAST_UPDATE_INTERVAL_MAX = 30;
    public static final int VIDEO_PICTURE_FAST_UPDATE_INTERVAL_MIN = 0;
    /**
     * Each start, send and preview option has three states: 0 keeps the default, 1 turns it on, 2
     * turns it off. 0 therefore does not mean off in this family.
     */
    public static final int VIDEO_START_INFO_START_OFF = 2;
    public static final int VIDEO_START_INFO_START_DEFAULT = 0;
    public static final int VIDEO_START_INFO_START_ON = 1;
    public static final int VIDEO_START_INFO_SEND_OFF = 2;
    public static final int VIDEO_START_INFO_SEND_DEFAULT = 0;
    public static final int VIDEO_START_INFO_SEND_ON = 1;
    public static final int VIDEO_START_INFO_PREVIEW_OFF = 2;
    public static final int VIDEO_START_INFO_PREVIEW_DEFAULT = 0;
    public static final int VIDEO_START_INFO_PREVIEW_ON = 1;

    public static final int VIDEO_TEST_OFF = 0;
    public static final int VIDEO_TEST_ON = 1;

    public static final int VIDEO_SETTING_REVARSE_AT_TOP_AND_BOTTOM_OF_PREVIEW_DISABLE = 0;
    public static final int VIDEO_SETTING_REVARSE_AT_TOP_AND_BOTTOM_OF_PREVIEW_ENABLE = 1;

    public static final int VIDEO_SETTING_ENCODE_OPENGLES_DISABLE = 0;
    public static final int VIDEO_SETTING_ENCODE_OPENGLES_ENABLE = 1;


    /**
     * Zero defaults for aspect ratio and camera size, kept separate from the 320 by 240 encode
     * defaults above.
     */
    public static final int VIDEO_ENCODE_SETTING_ASPECT_RATIO_WIDTH_DEFAULT = 0;
    public static final int VIDEO_ENCODE_SETTING_ASPECT_RATIO_HEIGHT_DEFAULT = 0;
    public static final int VIDEO_ENCODE_SETTING_CAMERA_WIDTH_DEFAULT = 0;
    public static final int VIDEO_ENCODE_SETTING_CAMERA_HEIGHT_DEFAULT = 0;

    public static final int VIDEO_ENCODE_SETTING_USE_MANUAL_ENABLE = 1;
    public static final int VIDEO_ENCODE_SETTING_USE_MANUAL_DISABLE = 0;

    /**
     * Each video-call option is a 0/1 switch, 1 to enable and 0 to disable.
     */
    public static final int VIDEO_CALL_SETTING_START_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_START_DISABLE = 0;
    public static final int VIDEO_CALL_SETTING_SEND_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_SEND_DISABLE = 0;
    public static final int VIDEO_CALL_SETTING_PREVIEW_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_PREVIEW_DISABLE = 0;
    public static final int VIDEO_CALL_SETTING_ZOOM_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_ZOOM_DISABLE = 0;

    public static final int VIDEO_CALL_SETTING_PICTURE_WHEN_STOPPING_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_PICTURE_WHEN_STOPPING_DISABLE = 0;
    public static final int VIDEO_CALL_SETTING_AUDIO_DEVIDE_WHEN_STOPPING_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_AUDIO_DEVICE_WHEN_STOPPING_DISABLE = 0;
    public static final int VIDEO_CALL_SETTING_PORTRAIT_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_PORTRAIT_DISABLE = 0;

    public static final int VIDEO_SETTING_CAMERA_API_VER_CAEMRA = 1;
    public static final int VIDEO_SETTING_CAMERA_API_VER_CAEMRA2 = 2;
    public static final int VIDEO_SETTING_CAMERA_API_VER_NONE = 0;

    public static final int HANDOVER_TONE_ON = 0x00000001;
    public static final int HANDOVER_TONE_OFF = 0x00000000;

    /**
     * Orientation classes 0 to 3, with 0 for unknown.
     */
    public static final int TERMINAL_ORIENTATION_UNKNOWN = 0;
    public static final int TERMINAL_ORIENTATION_FACE_UP = 1;
    public static final int TERMINAL_ORIENTATION_SIDEWAYS = 2;
    public static final int TERMINAL_ORIENTATION_FACE_DOWN = 3;

    public static final int TERMINAL_INPORT_BEFORE = 0;
    public static final int TERMINAL_INPORT_AFTER = 1;

    /**
     * Each of these is a 0/1 switch, 1 for on or enable and 0 for off or disable.
     */
    public static final int ULIVE_CONNECT_AUTO_WIFI_OFF_ENABLE = 1;
    public static final int ULIVE_CONNECT_AUTO_WIFI_OFF_DISABLE = 0;

    public static final int USE_INCOMING_EARLYMEDIA_ON = 1;
    public static final int USE_INCOMING_EARLYMEDIA_OFF = 0;

    public static final int TOUCH_PANEL_RESCUE_PROCESS_A_ENABLE = 0x00000001;
    public static final int TOUCH_PANEL_RESCUE_PROCESS_A_DISABLE = 0x00000000;

    public static final int PUSH_POWER_SAVING_MODE_ENABLE = 0x00000001;

    public static final int PUSH_POWER_SAVING_MODE_DISABLE = 0x00000000;

    /**
     * On/off switch plus a default threshold of 1000.
     */
    public static final int NOTIFICATION_OUT_OF_RANGE_ON = 0x00000001;
    public static final int NOTIFICATION_OUT_OF_RANGE_OFF = 0x00000000;
    public static final int NOTIFICATION_OUT_OF_RANGE_THRESHOLD_DEFAULT = 1000;

    public static final int DISPLAY_SETTING_NOTIFICATION_ON = 0x00000001;
    public static final int DISPLAY_SETTING_NOTIFICATION_OFF = 0x00000000;

    /**
     * TOAST_OFF is 2, not 0, unlike the notification switch just above, so a zero value is neither
     * on nor off in this pair.
     */
    public static final int DISPLAY_SETTING_TOAST_ON = 0x00000001;
    public static final int DISPLAY_SETTING_TOAST_OFF = 0x00000002;

    public static final int DISPLAY_SETTING_ENABLE_COMMUNICATION_STATE_DISPLAY_ON = 0x00000001;
    public static final int DISPLAY_SETTING_ENABLE_COMMUNICATION_STATE_DISPLAY_OFF = 0x00000000;

    public static final int APP_DISPLAY_TYPE_CLOSE = 0;
    public static final int APP_DISPLAY_TYPE_CONFIG = 0;
    public static final int APP_DISPLAY_TYPE_DIAL = 1;
    public static final int APP_DISPLAY_TYPE_RINGTONE_SETTING = 2;
    public static final int APP_DISPLAY_TYPE_HOLDTONE_SETTING = 3;
    public static final int APP_DISPLAY_TYPE_VIDEO = 4;
    public static final int APP_DISPLAY_TYPE_IM = 5;
    public static final int APP_DISPLAY_TYPE_IM_CREATE = 6;
    public static final int APP_DISPLAY_TYPE_MAIN = 7;
    public static final int APP_DISPLAY_TYPE_AUDIO = 8;
    public static final int APP_DISPLAY_TYPE_CALL_HISTOY = 9;
    public static final int APP_DISPLAY_TYPE_CONTACT = 10;
    public static final int APP_DISPLAY_TYPE_INCOMING = 11;

    public static final int CALL_HISTORY_DISPLAY_MODE_NONE = 0x00000001;
    public static final int CALL_HISTORY_DISPLAY_MODE_ALL = 0x00000000;

    public static final int CALL_HISTORY_DISPLAY_MODE_OUTGOING = 0x00000002;
    public static final int CALL_HISTORY_DISPLAY_MODE_INCOMING = 0x00000001;
    public static final int CALL_HISTORY_DISPLAY_MODE_MISSED = 0x00000003;
    public static final int CALL_HISTORY_DISPLAY_MODE_GROUP_BY_NUMBER = 0x00000000;

    public static final String CALL_HISTORY_DISPLAY_KP_CALLHISTORY_DEFAULT = "";
    public static final String CALL_HISTORY_DISPLAY_KP_CALLHISTORY_ORG_DEFAULT = "";
    public static final String CALL_HISTORY_DISPLAY_KP_CALLHISTORY_TRANSFER_DEFAULT = "";

    public static final int CALL_HISTORY_DISPLAY_USE_LOCAL_CALL_HISTORY_OFF = 0;
    public static final int CALL_HISTORY_DISPLAY_USE_LOCAL_CALL_HISTORY_ON = 1;
    public static final int CALL_HISTORY_DISPLAY_USE_SERVER_CALL_HISTORY_OFF = 0;
    public static final int CALL_HISTORY_DISPLAY_USE_SERVER_CALL_HISTORY_ON = 1;

    public static final String ADDRESSBOOK_SETTING_KP_ADDRESSBOOK_DEFAULT = "";
    public static final String ADDRESSBOOK_SETTING_KP_ADDRESSBOOK_ORG_DEFAULT = "";
    public static final String ADDRESSBOOK_SETTING_KP_ADDRESSBOOK_TRANSFER_DEFAULT = "";
    public static final String ADDRESSBOOK_SETTING_KP_ADDRESSBOOK_TRANSFER_ORG_DEFAULT = "";

    public static final int ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_OFF = 0;
    public static final int ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_ON = 1;
    public static final int ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_RINGTONE_OFF = 0;
    public static final int ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_RINGTONE_ON = 1;
    public static final int ADDRESSBOOK_SETTING_USE_SERVER_ADDRESSBOOK_OFF = 0;
    public static final int ADDRESSBOOK_SETTING_USE_SERVER_ADDRESSBOOK_ON = 1;

    /**
     * The two error results are negative, -1 and -2, so they cannot be mistaken for the operation
     * codes 0 to 2; group and group-data operations share those same numbers.
     */
    public static final int FAVORITE_ERROR_COUNT_MAX = -1;
    public static final int FAVORITE_ERROR_ALREDY_ADDED = -2;
    public static final int FAVORITE_GROUP_INSERT = 0;
    public static final int FAVORITE_GROUP_UPDATE = 1;
    public static final int FAVORITE_GROUP_DELETE = 2;
    public static final int FAVORITE_GROUP_DATA_INSERT = 0;
    public static final int FAVORITE_GROUP_DATA_UPDATE = 1;
    public static final int FAVORITE_GROUP_DATA_DELETE = 2;
    /**
     * A default of 100 favorites, each typed as audio 0, video 1 or message 2.
     */
    public static final int FAVORITE_MAX_DEFAULT = 100;
    public static final int FAVORITE_TYPE_AUDIO = 0;
    public static final int FAVORITE_TYPE_VIDEO = 1;
    public static final int FAVORITE_TYPE_IM = 2;

    /**
     * The GT890 variant caps shortcuts at 10, half the general maximum of 20.
     */
    public static final int SHORTCUT_SIZE_MAX = 20;
    public static final int GT890_SHORTCUT_SIZE_MAX = 10;


    /**
     * Device types are 0 to 6, with -1 for unknown. USB_HEADSET is declared after HDMI but takes
     * the lower value, 5, so declaration order is not value order.
     */
    public static final int DEVICE_TYPE_UNKNOWN = -1;
    public static final int DEVICE_TYPE_DEFAULT = 0;
    public static final int DEVICE_TYPE_SPEAKER = 1;
    public static final int DEVICE_TYPE_BLUETOOTH = 2;
    public static final int DEVICE_TYPE_EARPHONE = 3;
    public static final int DEVICE_TYPE_EHS_HEADSET = 4;
    public static final int DEVICE_TYPE_HDMI = 6;
    public static final int DEVICE_TYPE_USB_HEADSET = 5;

    /**
     * Each DEV_ flag is a separate bit (1, 2, 4, 8, 16), so any set of devices fits in one int by
     * OR-ing flags together.
     */
    public static final int DEV_SPK = 0x00000001;
    public static final int DEV_DEF = 0x00000002;
    public static final int DEV_BLUETOOTH = 0x00000004;
    public static final int DEV_HDMI = 0x00000008;
    public static final int DEV_EHS = 0x00000010;

    /**
     * Every combination includes DEV_SPK, so each value is odd. Worked example: speaker, default
     * and Bluetooth give 1 | 2 | 4 = 7, and (7 & DEV_BLUETOOTH) != 0 confirms Bluetooth is in it,
     * while (7 & DEV_HDMI) is 0.
     */
    public static final int DEVICE_SELECT_SPK = (DEV_SPK);//1
    public static final int DEVICE_SELECT_SPK_DEF = (DEV_SPK | DEV_DEF);//3
    public static final int DEVICE_SELECT_SPK_BT = (DEV_SPK | DEV_BLUETOOTH);//5
    public static final int DEVICE_SELECT_SPK_DEF_BT = (DEV_SPK | DEV_DEF | DEV_BLUETOOTH);//7
    public static final int DEVICE_SELECT_SPK_HDMI = (DEV_SPK | DEV_HDMI);//9
    public static final int DEVICE_SELECT_SPK_DEF_HDMI = (DEV_SPK | DEV_DEF | DEV_HDMI);//11
    public static final int DEVICE_SELECT_SPK_BT_HDMI = (DEV_SPK | DEV_BLUETOOTH | DEV_HDMI);//13
    public static final int DEVICE_SELECT_SPK_DEF_BT_HDMI = (DEV_SPK | DEV_DEF | DEV_BLUETOOTH | DEV_HDMI);//15
    public static final int DEVICE_SELECT_SPK_EHS = (DEV_SPK | DEV_EHS);//17
    public static final int DEVICE_SELECT_SPK_DEF_EHS = (DEV_SPK | DEV_DEF | DEV_EHS);//19
    public static final int DEVICE_SELECT_SPK_BT_EHS = (DEV_SPK | DEV_BLUETOOTH | DEV_EHS);//21
    public static final int DEVICE_SELECT_SPK_DEF_BT_EHS = (DEV_SPK | DEV_DEF | DEV_BLUETOOTH | DEV_EHS);//23
    public static final int DEVICE_SELECT_SPK_HDMI_EHS = (DEV_SPK | DEV_HDMI | DEV_EHS);//25
    public static final int DEVICE_SELECT_SPK_DEF_HDMI_EHS = (DEV_SPK | DEV_DEF | DEV_HDMI | DEV_EHS);//27
    public static final int DEVICE_SELECT_SPK_BT_HDMI_EHS = (DEV_SPK | DEV_BLUETOOTH | DEV_HDMI | DEV_EHS);//29
    public static final int DEVICE_SELECT_SPK_DEF_BT_HDMI_EHS = (DEV_SPK | DEV_DEF | DEV_BLUETOOTH | DEV_HDMI | DEV_EHS);//31
    /**
     * -1 has every bit set, so a bitwise test of it against any DEV_ flag is non-zero; check for
     * this value before testing bits.
     */
    public static final int DEVICE_NOT_SELECT = -1; // 未選択

    /**
     * A default of 100 call-history entries.
     */
    public static final int CALL_HISTORY_MAX_DEFAULT = 100;

    /**
     * History entry kinds start at 1: outgoing, incoming, pickup and recall.
     */
    public static final int CALL_HISTORY_TYPE_OUTGOINGCALL = 1;
    public static final int CALL_HISTORY_TYPE_INCOMINGCALL = 2;
    public static final int CALL_HISTORY_TYPE_CALLPICKUP = 3;
    public static final int CALL_HISTORY_TYPE_RECALL = 4;

    /**
     * All four UPLOAD values are 0, so they cannot be told apart by value.
     */
    public static final int CALL_HISTORY_REC_OFF = 0;
    public static final int CALL_HISTORY_REC_ON = 1;
    public static final int CALL_HISTORY_REC_UPLOAD_START = 0;
    public static final int CALL_HISTORY_REC_UPLOAD_STOP = 0;
    public static final int CALL_HISTORY_REC_UPLOAD_SACCESS = 0;
    public static final int CALL_HISTORY_REC_UPLOAD_FAIL = 0;

    /**
     * Drop reasons fall into bands: 0 to 11 for call-level outcomes, 21 to 23 for conflicts with
     * mobile calls, 31 and 32 for network and system errors, and 99 for unknown.
     */
    public static final int CALL_HISTORY_DROP_DROP = 1; // 端末でのドロップ
    public static final int CALL_HISTORY_DROP_PARTNER_DROP = 2; // 相手からのドロップ
    public static final int CALL_HISTORY_DROP_TRANSFER = 3; // 転送（転送元）
    public static final int CALL_HISTORY_DROP_OUTGOINGCALL_PARTNER_BUSY = 4;
    public static final int CALL_HISTORY_DROP_OUTGOINGCALL_PARTNER_REJECT = 5;
    public static final int CALL_HISTORY_DROP_OUTGOINGCALL_CANCEL = 6;
    public static final int CALL_HISTORY_DROP_INCOMINGCALL_REJECT = 7;
    public static final int CALL_HISTORY_DROP_INCOMINGCALL_NO_ANSWER = 8;
    public static final int CALL_HISTORY_DROP_INCOMINGCALL_SIP_CONNECT = 9; // 端末の接続先切り替え  SIPで接続
    public static final int CALL_HISTORY_DROP_INCOMINGCALL_PHS_CONNECT = 10; // 端末の接続先切り替え  PHSで接続
    public static final int CALL_HISTORY_DROP_INCOMINGCALL_FAILED_ANSWER = 11;
    public static final int CALL_HISTORY_DROP_END_CALL_BEFORE = 0;

    public static final int CALL_HISTORY_DROP_3G_CONNECT = 21;
    public static final int CALL_HISTORY_DROP_3G_INCOMINGCALL_ANSWER = 22;
    public static final int CALL_HISTORY_DROP_3G_OUTGOINGCALL = 23;
    public static final int CALL_HISTORY_DROP_NETWORK_ERROR = 31;
    public static final int CALL_HISTORY_DROP_SYSTEM_ERROR = 32;

    public static final int CALL_HISTORY_DROP_UNKNOWN = 99;

    /* ----- ソフトウェアAEC ----- */
    // 使用設定
    public static final int SOFTWARE_AEC_SETTING_TYPE_OFF = 0;        // 使用しない
    /**
     * Software echo cancellation types 0 to 3, with 0 turning it off.
     */
    public static final int SOFTWARE_AEC_SETTING_TYPE_SPEEX = 1;    // Speex
    public static final int SOFTWARE_AEC_SETTING_TYPE_SIMPLE = 2;    // SimpleAEC
    public static final int SOFTWARE_AEC_SETTING_TYPE_WEBRTC = 3;    // WebRTC

    /**
     * NS and FIFO use are each a 0/1 switch.
     */
    public static final int SOFTWARE_AEC_SETTING_USE_NS_DISABLE = 0;    // 使用しない
    public static final int SOFTWARE_AEC_SETTING_USE_NS_ENABLE = 1;    // 使用する

    public static final int SOFTWARE_AEC_SETTING_USE_FIFO_DISABLE = 0;    // 使用しない
    public static final int SOFTWARE_AEC_SETTING_USE_FIFO_ENABLE = 1;    // 使用する

    /**
     * Levels run from 1 to 3 with no 0 value, each written across two lines with the comment
     * between the name and the value.
     */
    public static final int SOFTWARE_AEC_SETTING_AGGRESSIVENESS_CONSERVATIVE    // 低め
            = 1;
    public static final int SOFTWARE_AEC_SETTING_AGGRESSIVENESS_MODERATE    // 中
            = 2;
    public static final int SOFTWARE_AEC_SETTING_AGGRESSIVENESS_AGGRESSIVE    // 高め
            = 3;


    /**
     * Default volume of 0.
     */
    public static final int SPINEL_VOLUME_DEFAULT = 0;

    /**
     * The numeric types 1 to 5 pair by position with the text values that follow, and the fifth
     * text contains an @ that the identifier cannot hold.
     */
    public static final int SV_TYPE_8500 = 1;
    public static final int SV_TYPE_8300 = 2;
    public static final int SV_TYPE_8100 = 3;
    public static final int SV_TYPE_SMP = 4;
    public static final int SV_TYPE_SIPaNET = 5;

    public static final String SV_TYPE_TEXT_8500 = "SV8500";
    public static final String SV_TYPE_TEXT_8300 = "SV8300";
    public static final String SV_TYPE_TEXT_8100 = "SV8100";
    public static final String SV_TYPE_TEXT_SMP = "SMP";
    public static final String SV_TYPE_TEXT_SIPaNET = "SIP@Net";

    /**
     * Levels rise from 0 (none) to 3 (high); LOG_TAB is the tag string for this component.
     */
    public static final int LOG_LEVEL_NONE = 0;
    public static final int LOG_LEVEL_LOW = 1;
    public static final int LOG_LEVEL_MIDDLE = 2;
    public static final int LOG_LEVEL_HIGH = 3;
    public static final String LOG_TAB = "MAIN";

    /**
     * Most values are ISO 3166 two-letter country codes; GB_PBC, TH_EGAT and OTHERS are not, so
     * code that expects exactly two letters has to allow for them.
     */
    public static final String TONE_LOCALE_AT = "AT"; // オーストリア
    public static final String TONE_LOCALE_AU = "AU"; // オーストラリア
    public static final String TONE_LOCALE_BE = "BE"; // ベルギー
    public static final String TONE_LOCALE_BR = "BR"; // ブラジル
    public static final String TONE_LOCALE_CA = "CA"; // カナダ
    public static final String TONE_LOCALE_CH = "CH"; // スイス
    public static final String TONE_LOCALE_CN = "CN"; // 中国
    public static final String TONE_LOCALE_DE = "DE"; // ドイツ
    public static final String TONE_LOCALE_DK = "DK"; // デンマーク
    public static final String TONE_LOCALE_ES = "ES"; // スペイン
    public static final String TONE_LOCALE_GB = "GB";
    public static final String TONE_LOCALE_GB_PBC = "GB_PBC";
    public static final String TONE_LOCALE_GR = "GR"; // ギリシャ
    public static final String TONE_LOCALE_HK = "HK"; // 香港
    public static final String TONE_LOCALE_IT = "IT"; // イタリア
    public static final String TONE_LOCALE_JP = "JP"; // 日本
    public static final String TONE_LOCALE_KR = "KR"; // 韓国
    public static final String TONE_LOCALE_LK = "LK"; // スリランカ
    public static final String TONE_LOCALE_MX = "MX"; // メキシコ
    public static final String TONE_LOCALE_MY = "MY"; // マレーシア
    public static final String TONE_LOCALE_NL = "NL"; // オランダ
    public static final String TONE_LOCALE_NZ = "NZ"; // ニュージーランド
    public static final String TONE_LOCALE_OTHERS = "OTHERS"; // その他
    public static final String TONE_LOCALE_PH = "PH"; // フィリピン
    public static final String TONE_LOCALE_RU = "RU"; // ロシア
    public static final String TONE_LOCALE_SE = "SE"; // スウェーデン
    public static final String TONE_LOCALE_SG = "SG"; // シンガポール
    public static final String TONE_LOCALE_TH = "TH"; // タイ
    public static final String TONE_LOCALE_TH_EGAT = "TH_EGAT";
    public static final String TONE_LOCALE_TW = "TW"; // 台湾
    public static final String TONE_LOCALE_US = "US"; // アメリカ合衆国
    public static final String TONE_LOCALE_VN = "VN"; // ベトナム
    public static final String TONE_LOCALE_ZA = "ZA"; // 南アフリカ

    /**
     * Text forms of the three transports, in the same order as PROTOCOL_TYPE_UDP, TCP and TLS (0,
     * 1, 2).
     */
    public static final String SIP_SERVER_PROTOCOL_UDP = "UDP";
    public static final String SIP_SERVER_PROTOCOL_TCP = "TCP";
    public static final String SIP_SERVER_PROTOCOL_TLS = "TLS";

    //Call Activity 用定義値
    public static final String INCOMING_CALL_OPEN_ACTIVITY_CLASS_DEFAULT = "com.zenlabex.android.endd.univerge.st.st500.CallActivity";
    /**
     * Class names are held as strings in a different package. If they are loaded by name, the
     * compiler does not check them, so renaming or moving those classes breaks the lookup only at
     * run time.
     */
    public static final String INCOMING_VM_OPEN_ACTIVITY_CLASS_DEFAULT = "com.zenlabex.android.endd.univerge.st.st500.VmDialogActivity";
    public static final String INCOMING_IM_OPEN_ACTIVITY_CLASS_DEFAULT = "com.zenlabex.android.endd.univerge.st.st500.ImDialogActivity";

    /**
     * 0/1 switch for whether a successful dial opens a screen.
     */
    public static final int DIALCALL_SUCCESS_START_ACTIVITY_OFF = 0;
    public static final int DIALCALL_SUCCESS_START_ACTIVITY_ON = 1;

    /**
     * Distinct request and result codes, 1000 and 1010, so the two cannot be confused when a
     * result is matched.
     */
    public static final int ACTIVATION_REQUEST_CODE = 1000;
    public static final int ACTIVATION_REQUEST_RESULT = 1010;

    // アクティベーションキー設定用XML
    public static final String ACTIVATION_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><Terminal><ActivationKey val=\"%s\" editable=\"0\" /></Terminal></root>";

    /**
     * Ranks form bands: 0 to 4, 101 to 104, 201 to 202 and 301 to 302.
     */
    public static final int ACTIVALION_RANK_0 = 0;
    public static final int ACTIVALION_RANK_1 = 1;
    public static final int ACTIVALION_RANK_2 = 2;
    public static final int ACTIVALION_RANK_3 = 3;
    public static final int ACTIVALION_RANK_4 = 4;
    public static final int ACTIVALION_RANK_101 = 101;
    public static final int ACTIVALION_RANK_102 = 102;
    public static final int ACTIVALION_RANK_103 = 103;
    public static final int ACTIVALION_RANK_104 = 104;
    public static final int ACTIVALION_RANK_201 = 201;
    public static final int ACTIVALION_RANK_202 = 202;
    public static final int ACTIVALION_RANK_301 = 301;
    public static final int ACTIVALION_RANK_302 = 302;

    /**
     * Service results use three values, 0 NG, 1 OK and 2 unknown; service types run from 1 to 8.
     */
    public static final int ADDITIONAL_SERVICE_NUMBER_OFF = 0;
    public static final int ADDITIONAL_SERVICE_NUMBER_ON = 1;
    public static final int ADDITIONAL_SERVICE_RESULT_NG = 0;
    public static final int ADDITIONAL_SERVICE_RESULT_OK = 1;
    public static final int ADDITIONAL_SERVICE_RESULT_UNKNOWN = 2;
    public static final int ADDITIONAL_SERVICE_TYPE_1 = 1;
    public static final int ADDITIONAL_SERVICE_TYPE_2 = 2;
    public static final int ADDITIONAL_SERVICE_TYPE_3 = 3;
    public static final int ADDITIONAL_SERVICE_TYPE_4 = 4;
    public static final int ADDITIONAL_SERVICE_TYPE_5 = 5;
    public static final int ADDITIONAL_SERVICE_TYPE_6 = 6;
    public static final int ADDITIONAL_SERVICE_TYPE_7 = 7;
    public static final int ADDITIONAL_SERVICE_TYPE_8 = 8;

    /**
     * Plan type 0 is preset and 1 custom, with at most 20 plans and 50 rules.
     */
    public static final int DIAL_PLAN_TYPE_PRESET = 0;
    public static final int DIAL_PLAN_TYPE_CUSTOM = 1;
    public static final int DIAL_PLAN_SIZE_MAX = 20;
    public static final int DIAL_PLAN_RULE_SIZE_MAX = 50;
    public static final int DIAL_PLAN_RULE_DISABLE = 0;
    public static final int DIAL_PLAN_RULE_ENABLE = 1;

    /**
     * Rule types: 0 unknown, 1 add, 2 delete.
     */
    public static final int DIAL_PLAN_RULE_TYPE_UNKNOWN = 0;
    public static final int DIAL_PLAN_RULE_TYPE_ADD = 1;
    public static final int DIAL_PLAN_RULE_TYPE_DEL = 2;


    /**
     * UNKNOWN is 9, leaving 2 to 8 unused between it and the answered/not-answered pair.
     */
    public static final int CALL_HISTORY_ANSWER_NG = 0;
    public static final int CALL_HISTORY_ANSWER_OK = 1;
    public static final int CALL_HISTORY_ANSWER_UNKNOWN = 9;

    /**
     * Three distinct key names for passing emergency-call data.
     */
    public static final String EMERGENCY_CALL_NUMBERS = "EMERGENCY_CALL_NUMBERS";
    public static final String EMERGENCY_CALL_NUMBER = "EMERGENCY_CALL_NUMBER";
    public static final String EMERGENCY_CALL = "EMERGENCY_CALL";

    /**
     * 通知からのExtraボリューム作成用
     */
    public static class NOTIFICATION_EXTRA {
        // PushNotify
        public static final String PUSH_GROUP_CALL = "PUSH_GROUP_CALL";
        /**
         * Each key's text equals its field name, so a key that appears in logs points straight at
         * the constant that wrote it.
         */
        public static final String PUSH_DIAL_GROUP_CALL = "PUSH_DIAL_GROUP_CALL";

        public static final String IS_NURSE = "IS_NURSE";

        // EXTRA PARAM
        public static final String NC_BACKGROUND_COLOR = "NC_BACKGROUND_COLOR";

        /**
         * Extra keys attached to notification actions; each text is unique within this holder.
         */
        public static final String NOTIFICATION_ANSWER = "NOTIFICATION_ANSWER";
        public static final String NOTIFICATION_SELECT_CALL_ID = "NOTIFICATION_SELECT_CALL_ID";
        public static final String NOTIFICATION_DROP = "NOTIFICATION_DROP";
        public static final String NOTIFICATION_IEM4K = "NOTIFICATION_IEM4K";

        // IM
        public static final String NOTIFICATION_REFUSAL = "NOTIFICATION_REFUSAL";
        /**
         * Keys that carry the message number and chat index from a notification.
         */
        public static final String NOTIFICATION_IM_NUMBER = "NOTIFICATION_IM_NUMBER";
        public static final String NOTIFICATION_CHAT_INDEX = "NOTIFICATION_CHAT_INDEX";

        // お断りメッセージ ID
        public static final String REFUSAL_REASON_MESSAGE = "REFUSAL_REASON_MESSAGE";
        // お断り宛先 ID
        public static final String REFUSAL_REASON_NUMBER = "REFUSAL_REASON_NUMBER";

        // ビデオ応答
        public static final String NOTIFICATION_VIDEO_ANSWER = "NOTIFICATION_VIDEO_ANSWER";
        /**
         * Key for a forced-stop marker carried alongside the video answer extra.
         */
        public static final String NOTIFICATION_IS_FORCED_STOP = "NOTIFICATION_IS_FORCED_STOP";

        // 通知からの呼を引いているかどうか
        public static final String NOTIFICATION_CALL_ID = "NOTIFICATION_CALL_ID";
    }

    /**
     * Three levels, 0 normal, 1 middle, 2 high.
     */
    public static class SECURITY {
        public static final int NORMAL = 0;
        public static final int MIDDLE = 1;
        public static final int HIGH = 2;
    }

    /**
     * Two kinds of communication-state notice: 0 network and 1 packet loss.
     */
    public static class NOTIFY_ON_COMMUNICATION_STATE_TYPE {
        public static final int NETWORK = 0;
        public static final int PACKET_LOST = 1;
    }

    /**
     * These fields are static but not final, so they are not compile-time constants: any code can
     * reassign them at run time, and they cannot be used as switch case labels.
     */
    public static class PLAY_TONE {
        public static int SST = 4;
        public static int NONE = -1;
    }

    /**
     * 0 off and 1 on.
     */
    public static class QUALITY_ALERM {
        public static final int OFF = 0;
        public static final int ON = 1;
    }

    /**
     * Like PLAY_TONE, these fields are not final, so they are read at run time rather than inlined
     * and could be changed by any caller.
     */
    public static class MWI {
        public static int MESSAGE_NOT_EXISTS = 0;
        public static int MESSAGE_EXISTS = 1;
    }

    /**
     * BOTH equals SIP | PHS, since 1 | 2 = 3, so a bitwise test against SIP or PHS also matches
     * BOTH.
     */
    public static class CALL_TYPE {
        public static final int NONE = 0;
        public static final int SIP = 1;
        public static final int PHS = 2;
        public static final int BOTH = 3;
    }

    /**
     * Four connection-change results, 0 to 3; getStateString below has a case for each.
     */
    public static class CONNECT_STATE {
        public static final int DISCONNECT = 0;
        public static final int CHANGE = 1;
        public static final int NOT_CHANGE = 2;
        public static final int CONNECT = 3;

        /**
         * Maps each of the four states to its name through the switch. Example: getStateString(2)
         * returns NOT_CHANGE, and any other number, such as 4 or -1, falls to default and returns
         * UNKNOWN. The case labels are constants, so adding a state with a duplicate value fails
         * to compile.
         */
        public static String getStateString(final int state) {
            switch (state) {
                case DISCONNECT:
                    return "DISCONNECT";
                case CHANGE:
                    return "CHANGE";
                case NOT_CHANGE:
                    return "NOT_CHANGE";
                case CONNECT:
                    return "CONNECT";
                default:
                    return "UNKNOWN";
            }
        }
    }

    /**
     * MOBILE 0, WIFI 1 and ETHERNET 9 match the platform's ConnectivityManager TYPE_MOBILE,
     * TYPE_WIFI and TYPE_ETHERNET values. SHORT_BREAK, AUDIO and DISCONNECT use 1000, -1000 and
     * -100, outside that set.
     */
    public static class CONNECT_TYPE {
        public static final int NONE = -1;
        public static final int MOBILE = 0;
        public static final int WIFI = 1;
        public static final int ETHERNET = 9;
        public static final int SHORT_BREAK = 1000;

        public static final int AUDIO = -1000;

        public static final int DISCONNECT = -100;

        /**
         * Same pattern as getStateString: getTypeString(9) returns ETHERNET, getTypeString(-1000)
         * returns AUDIO, and a value with no case, such as 2, returns UNKNOWN.
         */
        public static String getTypeString(final int type) {
            switch (type) {
                case NONE:
                    return "NONE";
                case MOBILE:
                    return "MOBILE";
                case WIFI:
                    return "WIFI";
                case ETHERNET:
                    return "ETHERNET";
                case SHORT_BREAK:
                    return "SHORT_BREAK";
                case AUDIO:
                    return "AUDIO";
                case DISCONNECT:
                    return "DISCONNECT";
                default:
                    return "UNKNOWN";
            }
        }
    }

    /**
     * 0 not in use, 1 in use.
     */
    public static class ACTIVATION {
        public static final int NOTUSE = 0;
        public static final int USE = 1;
    }

    /**
     * TRANSFER is 10, well apart from the channel values -1 to 2, so it cannot be mistaken for a
     * channel choice.
     */
    public static class DIAL_TYPE {
        public static final int NONE = -1;    // 未定義
        public static final int DEFAULT = 0;    // 既定
        public static final int SIP = 1;    // SIP
        public static final int PHS = 2;    // PHS
        public static final int TRANSFER = 10;    // 転送
    }

    /**
     * A non-static inner class, but its fields are constant static finals, which Java permits
     * there, so they are read as MainControllerInfo.AudioCodecText.PCMA without an instance. The
     * values are SDP encoding names for the payload numbers in AUDIO_CODEC_.
     */
    public class AudioCodecText {
        public static final String PCMA = "PCMA";
        public static final String PCMU = "PCMU";
        public static final String G722 = "G722";
        public static final String RFC2833 = "telephone-event";
        public static final String G729 = "G729";
    }

    /**
     * SDP encoding names for the two video codecs, read through the class name like
     * AudioCodecText.
     */
    public class VideoCodecText {
        public static final String MPEG4 = "MP4V-ES";
        public static final String H264 = "H264";
    }

    /**
     * Starts from Unknown State and overwrites it only when loginState is one of the literals 0 to
     * 6, which match LOGIN_LOGOUT to LOGIN_RELOGIN_CANCEL_WAIT. Example: getLoginState(4) returns
     * RELOGIN_WAIT, while getLoginState(7) or a negative number keeps Unknown State. The names
     * drop the LOGIN_ prefix of the constants.
     */
    public static String getLoginState(int loginState) {
        String result = "Unknown State";

        switch (loginState) {
            case 0:
                result = "LOGOUT";
                break;
            case 1:
                result = "LOGIN_WAIT";
                break;
            case 2:
                result = "LOGIN";
                break;
            case 3:
                result = "LOGOUT_WAIT";
                break;
            case 4:
                result = "RELOGIN_WAIT";
                break;
            case 5:
                result = "LOGIN_CANCEL_WAIT";
                break;
            case 6:
                result = "RELOGIN_CANCEL_WAIT";
                break;
        }

        return result;
    }

    public static class GT890 {
        /**
         * Final and set to null, so reading it always yields null; this field is the only use of
         * the Context import.
         */
        public static final Context FOR_MODEL_NAME = null;
    }
}
