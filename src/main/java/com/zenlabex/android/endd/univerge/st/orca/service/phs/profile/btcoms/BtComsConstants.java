/*
 * Defines the command codes exchanged as the first frame byte, the release-reason codes, the
 * result codes returned by the parsers and call handlers, and two version byte arrays. It also has
 * two lookups that turn a code back into the name of its constant. Every code whose name contains
 * _BC_ is below 0x80, and every code whose name contains _UI_ is 0x80 or above, so the (byte)
 * casts make the _UI_ codes negative Java bytes. BtComsCallProcess writes _BC_ codes as the first
 * byte of its frames and returns the BC_ result codes.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms;

public class BtComsConstants {

    /**
     * Release reasons are split into byte constants, which fit the byte parameter of
     * requestBcRelease directly, and int constants, which getReasonString maps to names.
     */
    public static final byte REL_AUTO_CALL_DENY     = 0x02;

    /**
     * The cast is needed because 0xd8 exceeds Byte.MAX_VALUE, so the stored value is -40. Compare
     * it with another byte, not with the int 0xd8, which is 216 and never equal.
     */
    public static final byte INDICATE_UI_LOW_BAT    = (byte)0xd8;

    public static final int REL_CALL_LATER_LONG     = 0x66;
    public static final int REL_NO_SUBSCRIBER       = 0x67;
    public static final int REL_NO_REASON           = 0x6a;

    /**
     * REL_UNKNOWN shares 0xff with COMT_L2_ACK, and REL_AUTO_CALL_DENY shares 0x02 with
     * VERSION_RESPONSE, so what a byte means depends on the field it came from.
     */
    public static final byte REL_UNKNOWN            = (byte)0xff;
    public static final int REL_OUT_OF_SVC          = 0x65;
    public static final int REL_BUSY                = 0x68;
    public static final int REL_CALL_LATER_SHORT    = 0x69;

    /**
     * 0xc7 is 199 as an int, but a reason read from a signed byte arrives as -57. It must be
     * masked with & 0xff before getReasonString can match it.
     */
    public static final int REL_NETWORK_NORMAL      = 0x64;
    public static final int REL_NETWORK_OTHER       = 0xc7;

    /**
     * None of these three byte reasons has a case in getReasonString, which returns an empty
     * string for them.
     */
    public static final byte REL_SMARTPHONE_NORMAL      = 0x00;
    public static final byte REL_SMARTPHONE_CONFLICT    = 0x01;
    public static final byte REL_SMARTPHONE_OTHERS      = 0x63;

    public static final byte INDICATE_UI_RESET      = (byte)0xd5;
    public static final byte REQUEST_BC_RESET       = (byte)0x04;

    public static final byte VERSION_REQUEST        = (byte)0x81;
    public static final byte VERSION_RESPONSE       = (byte)0x02;

    /**
     * The two acknowledgement codes differ only in the high bit, the same split that separates the
     * _BC_ codes from the _UI_ codes.
     */
    public static final byte COMS_L2_ACK            = (byte)0x7f;
    public static final byte COMT_L2_ACK            = (byte)0xff;

    // message for callProcess
    public static final byte REQUEST_BC_ORIG_CALL               = (byte)0x11;
    public static final byte RESPONSE_UI_ORIGINATION            = (byte)0x91;
    public static final byte INDICATE_UI_ALERTING               = (byte)0x92;
    public static final byte INDICATE_UI_PROGRESS               = (byte)0xb2;
    public static final byte INDICATE_UI_INCOMING_CALL          = (byte)0x94;
    public static final byte INDICATE_BC_ALERTING               = (byte)0x15;
    public static final byte INDICATE_BC_INCOMING_CALL_ANSWER   = (byte)0x12;
    public static final byte INDICATE_UI_CONNECTED              = (byte)0x93;
    public static final byte REQUEST_UI_RELEASE                 = (byte)0x95;
    public static final byte REQUEST_BC_RELEASE                 = (byte)0x13;
    public static final byte RESPONSE_BC_RELEASE                = (byte)0x14;
    public static final byte RESPONSE_UI_RELEASE                = (byte)0x96;
    public static final byte REQUEST_BC_CALL_HOLD               = (byte)0x21;
    public static final byte INDICATE_UI_MISSED_CALL            = (byte)0xb3;

    public static final byte INDICATE_BC_KEY_PAD_FACIRITY       = (byte)0x22;

    // message for PHS status, settings and test
    public static final byte REQUEST_BC_PHS_STATUS              = (byte)0x41;
    public static final byte REQUEST_BC_CONF_SYNC               = (byte)0x42;
    public static final byte REQUEST_BC_TEST_MODE               = (byte)0x43;
    public static final byte REQUEST_BC_TEST_COMMAND            = (byte)0x44;
    public static final byte RESPONSE_UI_PHS_CONF_SYNC          = (byte)0xd3;
    public static final byte REPORT_UI_TEST_INFO                = (byte)0xd4;
    public static final byte RESPONSE_UI_PHS_STATUS             = (byte)0xd1;
    public static final byte REPORT_UI_PHS_STATUS               = (byte)0xd2;
    public static final byte RESPONSE_UI_SETTING                = (byte)0xe9;
    /**
     * REQUEST_BC_SETTING 0x59 and RESPONSE_UI_SETTING 0xe9 share the low nibble 9, like the
     * download pairs below.
     */
    public static final byte REQUEST_BC_SETTING                 = (byte)0x59;
    public static final byte REPORT_UI_PHS_QUALITY              = (byte)0xdb;

    // message for FW/So download
    public static final byte REQUEST_BC_SO_START                = (byte)0x51;
    public static final byte RESPONSE_UI_SO_START               = (byte)0xe1;
    public static final byte REQUEST_BC_SO_WRITE                = (byte)0x52;
    public static final byte RESPONSE_UI_SO_WRITE               = (byte)0xe2;
    public static final byte REQUEST_BC_SO_SELECT               = (byte)0x53;
    public static final byte RESPONSE_UI_SO_SELECT              = (byte)0xe3;
    public static final byte REQUEST_BC_FW_DOWNLOAD_START       = (byte)0x54;
    public static final byte RESPONSE_UI_FW_DOWNLOAD_START      = (byte)0xe4;
    public static final byte REQUEST_BC_FW_DOWNLOAD_DATA        = (byte)0x55;
    public static final byte RESPONSE_UI_FW_DOWNLOAD_DATA       = (byte)0xe5;
    public static final byte REQUEST_BC_FW_DOWNLOAD_END         = (byte)0x56;
    public static final byte RESPONSE_UI_FW_DOWNLOAD_END        = (byte)0xe6;

    public static final byte REQUEST_BC_ANTENNA_SEARCH          = (byte)0x45;

    public static final int RESEND_TIME_VALUE                   = 500;
    public static final int COMPARE_LEN                         = 0;

    /**
     * Only BC_OK is non-negative, so a sign test separates success from the format, version and
     * ignore results. BtComsCallProcess returns BC_MESSAGE_IGNORE for origination messages that
     * arrive when no origination is pending.
     */
    public static final int BC_OK                               = 0;
    public static final int BC_VERSION_ERROR                    = -2;
    public static final int BC_FORMAT_ERROR                     = -1;
    public static final int BC_MESSAGE_IGNORE                   = -100;

    /**
     * Both arrays hold the same ten bytes. final fixes only the reference, so a write to an
     * element is seen by every reader.
     */
    public static final byte[] COM_S_VERSION = {14, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final byte[] COM_T_VERSION_DUMMY = {14, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Only the eight int REL_ reasons have cases. Any other value, including the widened byte
     * reasons such as REL_SMARTPHONE_OTHERS (99), returns an empty string.
     */
    public static String getReasonString(int reason){
        String str = "";

        switch (reason) {
            case BtComsConstants.REL_NETWORK_NORMAL:
                str = "REL_NETWORK_NORMAL";
                break;
            case BtComsConstants.REL_OUT_OF_SVC:
                str = "REL_OUT_OF_SVC";
                break;
            case BtComsConstants.REL_CALL_LATER_LONG:
                str = "REL_CALL_LATER_LONG";
                break;
            case BtComsConstants.REL_NO_SUBSCRIBER:
                str = "REL_NO_SUBSCRIBER";
                break;
            case BtComsConstants.REL_BUSY:
                str = "REL_BUSY";
                break;
            case BtComsConstants.REL_CALL_LATER_SHORT:
                str = "REL_CALL_LATER_SHORT";
                break;
            case BtComsConstants.REL_NO_REASON:
                str = "REL_NO_REASON";
                break;
            case BtComsConstants.REL_NETWORK_OTHER:
                str = "REL_NEWORK_OTHER";
                break;
            // Unlisted reasons give an empty string, not the "Unknown" that getMessageName
            // returns.
            default:
                str = "";
                break;
        }

        return str;
    }

    /**
     * The switch is on a byte, so it matches the (byte)-cast constants and callers can pass the
     * raw first frame byte without masking. Any byte with no case, such as 0x00, returns
     * "Unknown".
     */
    public static String getMessageName(byte msgName) {
        String name = "Unknown";

        // Java rejects duplicate case labels, so a new message code that reuses an existing value
        // here will not compile.
        switch(msgName) {
            case VERSION_REQUEST:
                name = "VERSION_REQUEST";
                break;
            case VERSION_RESPONSE:
                name = "VERSION_RESPONSE";
                break;
            case COMS_L2_ACK:
                name = "COMS_L2_ACK";
                break;
            case COMT_L2_ACK:
                name = "COMT_L2_ACK";
                break;
            case REQUEST_BC_ORIG_CALL:
                name = "REQUEST_BC_ORIG_CALL";
                break;
            case RESPONSE_UI_ORIGINATION:
                name = "RESPONSE_UI_ORIGINATION";
                break;
            case INDICATE_UI_ALERTING:
                name = "INDICATE_UI_ALERTING";
                break;
            case INDICATE_UI_CONNECTED:
                name = "INDICATE_UI_CONNECTED";
                break;
            case INDICATE_UI_PROGRESS:
                name = "INDICATE_UI_PROGRESS";
                break;
            case INDICATE_BC_ALERTING:
                name = "INDICATE_BC_ALERTING";
                break;
            case INDICATE_BC_INCOMING_CALL_ANSWER:
                name = "INDICATE_BC_INCOMING_CALL_ANSWER";
                break;
            case INDICATE_UI_INCOMING_CALL:
                name = "INDICATE_UI_INCOMING_CALL";
                break;
            case REQUEST_UI_RELEASE:
                name = "REQUEST_UI_RELEASE";
                break;
            case RESPONSE_UI_RELEASE:
                name = "RESPONSE_UI_RELEASE";
                break;
            case REQUEST_BC_RELEASE:
                name = "REQUEST_BC_RELEASE";
                break;
            case RESPONSE_BC_RELEASE:
                name = "RESPONSE_BC_RELEASE";
                break;
            case INDICATE_BC_KEY_PAD_FACIRITY:
                name = "INDICATE_BC_KEY_PAD_FACIRITY";
                break;
            case REPORT_UI_PHS_STATUS:
                name = "REPORT_UI_PHS_STATUS";
                break;
            case RESPONSE_UI_PHS_STATUS:
                name = "RESPONSE_UI_PHS_STATUS";
                break;
            case REQUEST_BC_PHS_STATUS:
                name = "REQUEST_BC_PHS_STATUS";
                break;
            case RESPONSE_UI_PHS_CONF_SYNC:
                name = "RESPONSE_UI_PHS_CONF_SYNC";
                break;
            case REQUEST_BC_CONF_SYNC:
                name = "REQUEST_BC_CONF_SYNC";
                break;
            case REQUEST_BC_TEST_MODE:
                name = "REQUEST_BC_TEST_MODE";
                break;
            case REQUEST_BC_TEST_COMMAND:
                name = "REQUEST_BC_TEST_COMMAND";
                break;
            case REPORT_UI_TEST_INFO:
                name = "REPORT_UI_TEST_INFO";
                break;
            case REQUEST_BC_SO_START:
                name = "REQUEST_BC_SO_START";
                break;
            case RESPONSE_UI_SO_START:
                name = "RESPONSE_UI_SO_START";
                break;
            case REQUEST_BC_SO_WRITE:
                name = "REQUEST_BC_SO_WRITE";
                break;
            case RESPONSE_UI_SO_WRITE:
                name = "RESPONSE_UI_SO_WRITE";
                break;
            case REQUEST_BC_SO_SELECT:
                name = "REQUEST_BC_SO_SELECT";
                break;
            case RESPONSE_UI_SO_SELECT:
                name = "RESPONSE_UI_SO_SELECT";
                break;
            case REQUEST_BC_FW_DOWNLOAD_START:
                name = "REQUEST_BC_FW_DOWNLOAD_START";
                break;
            case RESPONSE_UI_FW_DOWNLOAD_START:
                name = "RESPONSE_UI_FW_DOWNLOAD_START";
                break;
            case REQUEST_BC_FW_DOWNLOAD_DATA:
                name = "REQUEST_BC_FW_DOWNLOAD_DATA";
                break;
            case RESPONSE_UI_FW_DOWNLOAD_DATA:
                name = "RESPONSE_UI_FW_DOWNLOAD_DATA";
                break;
            case REQUEST_BC_FW_DOWNLOAD_END:
                name = "REQUEST_BC_FW_DOWNLOAD_END";
                break;
            case RESPONSE_UI_FW_DOWNLOAD_END:
                name = "RESPONSE_UI_FW_DOWNLOAD_END";
                break;
            case INDICATE_UI_LOW_BAT:
                name = "INDICATE_UI_LOW_BAT";
                break;
            case INDICATE_UI_RESET:
                name = "INDICATE_UI_RESET";
                break;
            case REQUEST_BC_RESET:
                name = "REQUEST_BC_RESET";
                break;
            case REQUEST_BC_ANTENNA_SEARCH:
                name = "REQUEST_BC_ANTENNA_SEARCH";
                break;
            case REQUEST_BC_SETTING:
                name = "REQUEST_BC_SETTING";
                break;
            case RESPONSE_UI_SETTING:
                name = "RESPONSE_UI_SETTING";
                break;
            case REQUEST_BC_CALL_HOLD:
                name = "REQUEST_BC_CALL_HOLD";
                break;
            case INDICATE_UI_MISSED_CALL:
                name = "INDICATE_UI_MISSED_CALL";
                break;
            case REPORT_UI_PHS_QUALITY:
                name = "REPORT_UI_PHS_QUALITY";
                break;
            default:
                break;
        }

        return name;
    }
}
