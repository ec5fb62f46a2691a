package com.zenlabex.android.endd.univerge.st.orca.openapi;

/**
 * Error codes.
 */
public final class ErrorCode{
    /** Indicates an API succeed. */
    public static final int SUCCESS = 1;
    /** Indicates an API failed. */
    public static final int ERROR   = -1;

    /** Initialize errors start. */
    public static final int ERROR_INITIALIZE                            = 0x80000100;
    /** Initialize state error. */
    public static final int ERROR_INITIALIZE_INITIALIZE_STATE           = 0x80000101;
    /** Local profile downgrade error. */
    public static final int ERROR_INITIALIZE_DOWNGRADE                  = 0x80000102;
    /** Unsupported API call error. */
    public static final String ERROR_SESSION_API_LEVEL                  = "-1";
    /** Session limit exceeded error. */
    public static final String ERROR_SESSION_LIMIT                      = "-101";
    /** Session ID creation error. */
    public static final String ERROR_SESSION_CREATE_ID                  = "-102";
    /** Uninitialize errors start. */
    public static final int ERROR_UNINITIALIZE                          = 0x80000200;
    /** Initialize state does not permit uninitialize. */
    public static final int ERROR_UNINITIALIZE_INITIALIZE_STATE         = 0x80000201;
    /** Login state does not permit uninitialize. */
    public static final int ERROR_UNINITIALIZE_LOGIN_STATE              = 0x80000202;
    /** Initialize state does not permit login. */
    public static final int ERROR_LOGIN_INITIALISE_STATE                = 0x80000301;
    /** There is no available profile data. */
    public static final int ERROR_LOGIN_NO_PROFILE                      = 0x80000310;
    /** Profile data of specified name is not found. */
    public static final int ERROR_LOGIN_PROFILE_NOT_FOUND               = 0x80000311;
    /** The profile data indicated for login has an incorrect activation key. */
    public static final int ERROR_LOGIN_PROFILE_ACTIVATION_KEY          = 0x80000312;
    /** The profile data indicated for login has an incorrect server IP. */
    public static final int ERROR_LOGIN_PROFILE_SV_IP                   = 0x80000313;
    /** The profile data indicated for login has an incorrect server port. */
    public static final int ERROR_LOGIN_PROFILE_SV_PORT                 = 0x80000314;
    /** The profile data indicated for login has an incorrect SV domain name. */
    public static final int ERROR_LOGIN_PROFILE_SV_DOMAIN               = 0x80000315;
    /** The profile data indicated for login has an incorrect SIP port number. */
    public static final int ERROR_LOGIN_PROFILE_PORT_SIP                = 0x80000316;
    /** The profile data indicated for login has an incorrect audio port number. */
    public static final int ERROR_LOGIN_PROFILE_PORT_AUDIO              = 0x80000317;
    /** The profile data indicated for login has an incorrect video port number. */
    public static final int ERROR_LOGIN_PROFILE_PORT_VIDEO              = 0x80000318;
    /** The profile data indicated for login has an incorrect user ID. */
    public static final int ERROR_LOGIN_PROFILE_USER_ID                 = 0x80000319;
    /** The profile data indicated for login has an incorrect user password. */
    public static final int ERROR_LOGIN_PROFILE_USER_PASSWORD           = 0x8000031A;
    /** Unregistered audio codecs are specified in the profile data indicated for login. */
    public static final int ERROR_LOGIN_PROFILE_AUDIO_CODEC             = 0x8000031B;
    /** Unregistered video codecs are specified in the profile data indicated for login. */
    public static final int ERROR_LOGIN_PROFILE_VIDEO_CODEC             = 0x8000031C;
    /** Port numbers overlap in the profile data indicated for login. */
    public static final int ERROR_LOGIN_PROFILE_PORT_CONFLICT           = 0x8000031D;
    /** Call state does not permit a profile change. */
    public static final int ERROR_LOGIN_CHANGE_PROFILE_CALL_STATE       = 0x80000422;
    /** Initialize state does not permit a profile change. */
    public static final int ERROR_LOGIN_CHANGE_PROFILE_INITIALIZE_STATE = 0x80000421;
    /** Cannot Login SystemService. */
    public static final int ERROR_LOGIN_SYSTEM                          = 0x80000340;
    /** Failures due to internally system timeout. */
    public static final int ERROR_LOGIN_SYSTEM_TIMEOUT                  = 0x80000341;
    /** Cannot Login cause Wi-Fi is Off. */
    public static final int ERROR_LOGIN_WIFI_OFF                        = 0x80000330;
    /** Cannot Login cause Network is not connected. */
    public static final int ERROR_LOGIN_NETWORK_CONNECT                 = 0x80000331;
    /** Login state does not permit logout. */
    public static final int ERROR_LOGOUT_LOGIN_STATE                    = 0x80000401;
    /** Call state does not permit logout. */
    public static final int ERROR_LOGOUT_CALL_STATE                     = 0x80000402;
    /** Login state does not permit login. */
    public static final int ERROR_LOGIN_LOGIN_STATE                     = 0x80000302;
    /** Login state does not permit cancelling login. */
    public static final int ERROR_LOGIN_CANCEL_LOGIN_STATE              = 0x80000411;

    /** Device control errors start. */
    public static final int ERROR_CHANGE_DEVICE                     = 0x80001800;
    /** Call state does not permit a device change. */
    public static final int ERROR_CHANGE_DEVICE_CALL_STATE          = 0x80001801;
    /** A device change fails because Bluetooth is off. */
    public static final int ERROR_CHANGE_DEVICE_BLUETOOTH_OFF       = 0x80001802;

    /** Dial push errors start. */
    public static final int ERROR_DIALPUSH                      = 0x80003700;
    /** State does not permit dial push. */
    public static final int ERROR_DIALPUSH_STATE                = 0x80003701;

    /** Call control errors start. */
    public static final int ERROR_CALL_COMMON_3GCALL_CONFLICT       = 0x80001701;
    /** Bluetooth is off. */
    public static final int ERROR_CALL_COMMON_BLUETOOTH_OFF         = 0x80001702;
    /** Network error. */
    public static final int ERROR_CALL_COMMON_NETWORK               = 0x80001703;
    /** Session status does not permit issuance of the dial API. */
    public static final int ERROR_DIALCALL_CALL_STATE               = 0x80000502;
    /** The dial API conflicts with a 3G call. */
    public static final int ERROR_DIALCALL_3GCALL_CONFLICT          = 0x80000503;
    /** Internal API failures. */
    public static final int ERROR_DIALCALL_INTERNAL                 = 0x80000500;
    /** Login state does not permit issuance of the dial API. */
    public static final int ERROR_DIALCALL_LOGIN_STATE              = 0x80000501;
    /** System failed even though it got the dial API. */
    public static final int ERROR_DIALCALL_SYSTEM                   = 0x80000504;
    /** Session status does not permit issuance of the hold API. */
    public static final int ERROR_HOLDCALL_CALL_STATE               = 0x80001001;
    /** No hold confirmation tone is available. */
    public static final int ERROR_HOLDCALL_NO_HOLDCONFIRMTONE       = 0x80001003;
    /** The format is invalid. */
    public static final int ERROR_HOLDCALL_FORMAT                   = 0x80001004;
    /** System failed even though it got the hold API. */
    public static final int ERROR_HOLDCALL_SYSTEM                   = 0x80001002;
    /** Session status does not permit issuance of the unhold API. */
    public static final int ERROR_UNHOLDCALL_CALL_STATE             = 0x80001101;
    /** System failed even though it got the unhold API. */
    public static final int ERROR_UNHOLDCALL_SYSTEM                 = 0x80001102;
    /** Session status does not permit issuance of the answer API. */
    public static final int ERROR_ANSWERCALL_CALL_STATE             = 0x80000901;
    /** System failed even though it got the answer API. */
    public static final int ERROR_ANSWERCALL_SYSTEM                 = 0x80000902;
    /** Session status does not permit issuance of the drop API. */
    public static final int ERROR_DROPCALL_CALL_STATE               = 0x80001601;
    /** System failed even though it got the drop API. */
    public static final int ERROR_DROPCALL_SYSTEM                   = 0x80001602;
    /** Session status does not permit issuance of the transfer start API. */
    public static final int ERROR_TRANSFER_START_CALL_STATE         = 0x80001301;
    /** System failed even though it got the transfer start API. */
    public static final int ERROR_TRANSFER_START_SYSTEM             = 0x80001302;
    /** Session status does not permit issuance of the transfer complete API. */
    public static final int ERROR_TRANSFER_COMPLETE_CALL_STATE      = 0x80001401;
    /** System failed even though it got the transfer complete API. */
    public static final int ERROR_TRANSFER_COMPLETE_SYSTEM          = 0x80001402;
    /** Session status does not permit issuance of the transfer cancel API. */
    public static final int ERROR_TRANSFER_CANCEL_CALL_STATE        = 0x80001501;
    /** System failed even though it got the transfer cancel API. */
    public static final int ERROR_TRANSFER_CANCEL_SYSTEM            = 0x80001502;
    /** In the session in charge of Transfer APIs, Connection for the dial tone fails. */
    public static final int ERROR_TRANSFER_CONNECT_DISCONNECT           = 0x80001541;
    /** In Transfer APIs, Dialcall issued in the session to be transferred fails. */
    public static final int ERROR_TRANSFER_DIALCALL_INTERNAL            = 0x80001522;
    /** In Transfer APIs, Dialcall issued in the session to be transferred fails. */
    public static final int ERROR_TRANSFER_DIALCALL_SYSTEM              = 0x80001521;
    /** In Transfer APIs, Disconnection fails for the dial tone after the Victim receives a transfer instruction. */
    public static final int ERROR_TRANSFER_OUTGOING_DISCONNECT          = 0x80001531;
    /** Session status does not permit issuance of the MIC mute API. */
    public static final int ERROR_MIC_MUTE_CALL_STATE               = 0x80003601;
    /** System failed even though it got the MIC mute API. */
    public static final int ERROR_MIC_MUTE                          = 0x80003600;
    /** Internal error in the additional service call API. */
    public static final int ERROR_ADDITIONAL_SERVICECALL_INTERNAL   = 0x80002600;
    /** The terminal is not in a desired login status. */
    public static final int ERROR_ADDITIONAL_SERVICECALL_LOGIN_STATE= 0x80002601;
    /** The terminal is not in a desired call status. */
    public static final int ERROR_ADDITIONAL_SERVICECALL_CALL_STATE = 0x80002602;
    /** An incorrect access code is specified. */
    public static final int ERROR_ADDITIONAL_SERVICECALL_ACCESS_CODE= 0x80002604;
    /** The system is not in a desired status. */
    public static final int ERROR_ADDITIONAL_SERVICECALL_SYSTEM     = 0x80002603;
    /** An incorrect service call type is specified. */
    public static final int ERROR_ADDITIONAL_SERVICECALL_TYPE       = 0x80002605;
    /** System failed even though it got the call pickup API. */
    public static final int ERROR_CALLPICKUP_INTERNAL           = 0x80003800;
    /** The terminal is not in a desired login status. */
    public static final int ERROR_CALLPICKUP_LOGIN_STATE        = 0x80003802;
    /** The terminal is not in a desired call status. */
    public static final int ERROR_CALLPICKUP_CALL_STATE         = 0x80003803;
    /** An incorrect access code is specified. */
    public static final int ERROR_CALLPICKUP_ACCESS_CODE        = 0x80003804;
    /** The system is not in a desired status. */
    public static final int ERROR_CALLPICKUP_SYSTEM             = 0x80003801;
    /** Call pickup conflicts with a 3G call. */
    public static final int ERROR_CALLPICKUP_3GCALL_CONFLICT    = 0x80003805;

    /** Incoming call conflicts with a 3G call. */
    public static final int ERROR_INCOMING_3GCALL_CONFLICT      = 0x80000801;
    /** No ringtone is available for the incoming call. */
    public static final int ERROR_INCOMING_NO_RINGTONE          = 0x80000701;
    /** Outgoing call conflicts with a 3G call. */
    public static final int ERROR_OUTGOING_3GCALL_CONFLICT      = 0x80000601;

    /** REC error start. */
    public static final int ERROR_REC                   = 0x80002000;
    /** The remaining recording time is short. */
    public static final int ERROR_REC_REMAIN_TIME_WORNING = 0x80002001;
    /** No more recording time is left. */
    public static final int ERROR_REC_NO_REMAIN_TIME    = 0x80002002;
    /** Recording is not possible during the current call status. */
    public static final int ERROR_REC_START       = 0x80002010;
    /** Recording is not running. */
    public static final int ERROR_REC_STOP        = 0x80002020;
    /** Exporting the recording file failed. */
    public static final int ERROR_REC_FILE_EXPORT = 0x80002030;

    // DTMF sending errors
    /** Sending DTMF by SIP INFO failed. */
    public static final int ERROR_DTMF_SEND_SIP_INFO  = 0x80001901;
    /** Sending DTMF by RFC2833 failed. */
    public static final int ERROR_DTMF_SEND_RFC2833   = 0x80001902;
    /** Sending DTMF in-band failed. */
    public static final int ERROR_DTMF_SEND_INBAND    = 0x80001903;

    /** Video related API errors start. */
    public static final int ERROR_VIDEO_SEND_START              = 0x80002300;
    /**
     * Hex literals above 0x7FFFFFFF still fit an int but are negative. 0x80002100 is -2147475200,
     * so every code here stays apart from SUCCESS (1) and ERROR (-1).
     */
    public static final int ERROR_VIDEO_RECV_START              = 0x80002100;
    /**
     * These are compile-time constants, so Java copies each value into the classes that use it.
     * Changing a number takes effect there only after those classes are recompiled.
     */
    public static final int ERROR_VIDEO_SEND_STOP               = 0x80002400;
    /**
     * Keep every value distinct. Two equal codes could not be told apart by a receiver and could
     * not both be case labels in one switch.
     */
    public static final int ERROR_VIDEO_RECV_STOP               = 0x80002200;
    /**
     * 0x80002500 ends in 00 like the group starts ERROR_INITIALIZE and ERROR_REC. Here it is still
     * a named failure of its own.
     */
    public static final int ERROR_VIDEO_CHANGE_CAMERA           = 0x80002500;
    /**
     * 0x80002101 is one above ERROR_VIDEO_RECV_START. The documented groups use the same pattern,
     * where a specific failure follows its base value, as 0x80000101 follows ERROR_INITIALIZE.
     */
    public static final int ERROR_VIDEO_RECV_START_NO_VIDEO_CALL= 0x80002101;

    /** IM errors start. */
    public static final int ERROR_IM_INCOMING_NO_RINGTONE   = 0x80002801;
    /**
     * 0x80002700 ends in 00, the same way ERROR_DIALCALL_INTERNAL (0x80000500) does for its
     * internal failure.
     */
    public static final int ERROR_IM_SYSTEM_INTERNAL        = 0x80002700;
    /**
     * 0x80002702 falls between ERROR_IM_LOGIN_STATE (0x80002701) and ERROR_IM_SEND_NUMBER
     * (0x80002703). Declaration order does not follow value order, so check the whole group before
     * adding a value.
     */
    public static final int ERROR_IM_SYSTEM                 = 0x80002702;
    /** Login state does not permit IM. */
    public static final int ERROR_IM_LOGIN_STATE            = 0x80002701;
    /**
     * This is the highest IM value so far. A new IM code must avoid 0x80002700 through 0x80002703
     * and ERROR_IM_INCOMING_NO_RINGTONE (0x80002801).
     */
    public static final int ERROR_IM_SEND_NUMBER            = 0x80002703;

    /** Test errors start. */
    public static final int ERROR_TEST_INITIALIZE_STATE         = 0x80003501;
    /**
     * 0x80003502 continues the sequence that starts at ERROR_TEST_INITIALIZE_STATE (0x80003501).
     */
    public static final int ERROR_TEST_CALL_STATE               = 0x80003502;
    /**
     * 0x80003503 is the next free value after ERROR_TEST_CALL_STATE.
     */
    public static final int ERROR_TEST_COMMON_3GCALL_CONFLICT   = 0x80003503;
    /**
     * 0x80003504 ends the 0x800035 0x sequence. The conflict codes below start again at
     * 0x80003511.
     */
    public static final int ERROR_TEST_COMMON_CALL_CONFLICT     = 0x80003504;
    /**
     * 0x80002903 lies outside the 0x800035xx range of the other test codes. It must still differ
     * from every code in the 0x800029xx range.
     */
    public static final int ERROR_TEST_RINGTONE_NO_RINGTONE     = 0x80002903;
    /**
     * 0x80003203 is paired with ERROR_TEST_HOLDTONE_FORMAT (0x80003204) further down. Keep the two
     * adjacent and distinct.
     */
    public static final int ERROR_TEST_HOLDTONE_NO_HOLDTONE     = 0x80003203;
    /**
     * 0x80003401 is the only shown value in the 0x800034xx range.
     */
    public static final int ERROR_TEST_INCOMINGLAMP_NO_INCOMINGLAMP = 0x80003401;
    /**
     * 0x80003301 is the only shown value in the 0x800033xx range. The name is used as it stands,
     * since callers refer to it.
     */
    public static final int ERROR_TEST_VAIBRATION_NO_VAIBRATION = 0x80003301;
    /**
     * The four conflict codes run contiguously from 0x80003511 to 0x80003514. A new conflict code
     * would take 0x80003515 unless that value is already in use.
     */
    public static final int ERROR_TEST_CONFLICT_RINGTONE        = 0x80003511;
    /**
     * 0x80003512 is the second of the four contiguous conflict codes.
     */
    public static final int ERROR_TEST_CONFLICT_VIBRATION       = 0x80003512;
    /**
     * 0x80003513 is the third of the four contiguous conflict codes.
     */
    public static final int ERROR_TEST_CONFLICT_INCOMINGLAMP    = 0x80003513;
    /**
     * 0x80003514 is the last of the contiguous conflict codes.
     */
    public static final int ERROR_TEST_CONFLICT_HOLDTONE        = 0x80003514;
    /**
     * This value is one above ERROR_TEST_HOLDTONE_NO_HOLDTONE, even though it is declared apart
     * from it.
     */
    public static final int ERROR_TEST_HOLDTONE_FORMAT          = 0x80003204;

    /** Held call errors start. */
    public static final int ERROR_HELDCALL_NO_HOLDTONE  = 0x80001201;
    /**
     * 0x80001202 differs from ERROR_HOLDCALL_FORMAT (0x80001004), so a format failure while
     * holding and one while held stay distinguishable.
     */
    public static final int ERROR_HELDCALL_FORMAT       = 0x80001202;
}
