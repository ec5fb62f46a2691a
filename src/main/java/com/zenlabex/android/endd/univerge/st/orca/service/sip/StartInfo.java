/*
 * Carries the settings the SIP stack is started with, as public mutable fields. Many of these
 * fields take their initial value from the static DEFAULT_ values when an instance is built.
 * Because those statics are not final, changing one affects only instances created afterwards and
 * never existing ones. The class is Serializable, so the instance fields travel with a serialized
 * copy, while static values such as rfc5626InstanceId stay with the receiving side's class.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;

import java.io.Serializable;

/**
 * StartInfo class contains all the setting & configurations parameters required
 * by the SIP stack. Default values are provided for some of them.
 */
public class StartInfo implements Serializable {

    public enum Transport {
        TCP,
        TLS,
        UDP
    }

    public enum SRTPState {
        DISABLED,
        OPTIONAL,
        OPTIONAL_SECURE,
        MANDATORY,
        MANDATORY_SECURE
    }

    /**
     * Fixed at 1, so the stream version check does not reject data written before compatible field
     * changes. Fields missing from the stream read back as 0, false or null, not as the
     * initializers here.
     */
    private static final long serialVersionUID = 1L;

    public static long DEFAULT_SIP_PORT = 5060;

    public static long DEFAULT_RTP_PORT = 4000;

    public static long DEFAULT_RTP_PORT_RANGE = 8;

    public static long DEFAULT_RTP_VIDEO_PORT = 60010;

    public static long DEFAULT_RTP_VIDEO_PORT_RANGE = 8;

    /**
     * 0x28 is 40 and 0x2e is 46; voice and video share the same default.
     */
    public static long DEFAULT_DSCP_VALUE_SIP   = 0x28L;
    public static long DEFAULT_DSCP_VALUE_VOICE = 0x2eL;  // EF
    public static long DEFAULT_DSCP_VALUE_VIDEO = 0x2eL;  // EF

    /**
     * These have no initializer, so both are 0 unless assigned before an instance is built.
     * sessionExpiresTime and minSessionExpiresTime copy whatever value they hold at that moment.
     */
    public static long DEFAULT_MIN_SESSION_EXPIRES_TIME;
    public static long DEFAULT_SESSION_EXPIRES_TIME;

    public static long DEFAULT_EXPIRY = 300L;


    public static long DEFAULT_RETRY_INTERVAL = 60L;

    public long sipPort = DEFAULT_SIP_PORT;

    /**
     * Computed once from the initial sipPort, giving 5060 + 10 = 5070; assigning sipPort later
     * does not update it.
     */
    public long sipPort_range = sipPort + 10;

    public long rtpPort = DEFAULT_RTP_PORT;

    public long rtpPort_range = DEFAULT_RTP_PORT_RANGE;

    public long rtpVideoPort = DEFAULT_RTP_VIDEO_PORT;

    public long rtpVideoPort_range = DEFAULT_RTP_VIDEO_PORT_RANGE;

    public String sipServer = "";

    public String outboundProxy = "";

    public String addressOfRecord = "";

    /**
     * Unlike most strings here, which start empty, this one defaults to null, as do
     * log_folder_path, special_log_path, customUserAgent and regContactParams.
     */
    public String macAddress = null;

    public String realm = "";

    public String userName = "";

    public String password = "";

    public String credentialUser = "";

    public Transport transport = Transport.UDP;

    public boolean allowedOverCellular = true;

    public int useNetworkType = 1;
    public boolean qosEnabled = true;

    public long dscpValueSip   = DEFAULT_DSCP_VALUE_SIP;
    public long dscpValueRtpAudio = DEFAULT_DSCP_VALUE_VOICE;
    public long dscpValueRtpVideo = DEFAULT_DSCP_VALUE_VIDEO;

    public int log_level = 1;

    public int log_type = 0;

    public int log_size = 700;

    public int log_generation = 10;

    public String log_folder_path = null;

    /**
     *  Special Logging Audio and Video
     */
    public int special_log_type_audio_rtp_send = 0;
    public int special_log_type_audio_rtp_recv = 0;
    public int special_log_type_audio_jb = 0;
    public int special_log_type_audio_encode_pcm = 0;
    public int special_log_type_audio_decode_pcm = 0;
    public int special_log_type_video_rtp_send = 0;
    public int special_log_type_video_rtp_recv = 0;
    public int special_log_type_video_jb = 0;
    public int special_log_type_aec_delay = 0;

    public String special_log_path = null;
    /**
     * Test Related Parameters
     */
    public int test_audio_send_lost_enable = 0;
    public int test_audio_send_lost_interval = 0;
    public int test_audio_send_lost_size = 0;

    public int test_audio_send_replace_enable = 0;
    public int test_audio_send_replace_interval = 0;
    public int test_audio_send_replace_size = 0;

    public int test_audio_send_overlap_enable = 0;
    public int test_audio_send_overlap_interval = 0;

    public int test_audio_send_delay_enable = 0;
    public int test_audio_send_delay_interval = 0;
    public int test_audio_send_delay_size = 0;
    public int test_audio_send_delay_lost_size = 0;

    public int test_audio_ptime = 0;
    public int test_audio_minptime = 0;
    public int test_audio_maxplaybackrate = 0;

    /**
     * Copies DEFAULT_EXPIRY (300) at construction, just as retry_interval copies
     * DEFAULT_RETRY_INTERVAL (60).
     */
    public long expiry = DEFAULT_EXPIRY;

    public long sessionExpiresTime = DEFAULT_SESSION_EXPIRES_TIME;

    public long minSessionExpiresTime = DEFAULT_MIN_SESSION_EXPIRES_TIME;

    public String smpAddressType = "";

    public String smpAddressNumber = "";

    public boolean codecG7221Enabled = true;

    public boolean codecG722Enabled = true;

    public boolean codecG711uEnabled = true;

    public boolean codecG711aEnabled = true;

    public boolean codecG729Enabled = true;

    public boolean codecOPUSEnabled = true;

    /**
     * All six codecs start enabled, with the distinct priorities 0 through 5.
     */
    public int codecG711uPriority = 0;

    public int codecG711aPriority = 1;

    public int codecG729Priority  = 2;

    public int codecG722Priority  = 3;

    public int codecOPUSPriority  = 4;

    public int codecG7221Priority  = 5;

    public long ec_options = 0;

    public int echo_tail_ms = 0;

    public int snd_rec_latency = 100;

    public int snd_play_latency = 160;

    /**
     * The four jb_ values above the limits start at -1, while the limit and safe values start
     * between 20 and 800.
     */
    public int jb_init = -1;
    public int jb_min_pre = -1;
    public int jb_max_pre = -1;
    public int jb_max = -1;
    public int jb_upper_limit = 800;
    public int jb_lower_limit = 20;
    public int jb_upper_safe  = 130;
    public int jb_lower_safe  = 30;

    public boolean no_snd_rtcp = false;

    public String video_h264_profile_level_id = "428016";

    public String video_h264_packetization_mode = "1";

    public boolean forceUseIPv6 = false;

    public int mic_level = 60;

    public SRTPState srtpState = SRTPState.DISABLED;

    public String region = "JP";

    public long retry_interval = DEFAULT_RETRY_INTERVAL;

    public long keep_alive_interval = 30;

    public long tcp_keep_alive_interval = 60;

    public long tls_keep_alive_interval = 60;

    public int dtmf_inband_tempo = 128;

    public int dtmf_inband_gain = 0;

    /**
     * Fields without an initializer start as false or 0; this applies to this one, the rewrite
     * flags below, contactUseSrcPort, mwi_enabled and contactRewriteMethod.
     */
    public boolean useStreamKa;

    public boolean useIncomingEarlyMedia = false;

    public boolean useReconnectAutoVideoAnswer = false;

    public boolean allowSdpNatRewrite;

    public boolean allowContactRewrite;

    public boolean contactUseSrcPort;

    public boolean allowViaRewrite;

    public boolean useIm = false;

    public boolean mwi_enabled;

    public int contactRewriteMethod;

    public String customUserAgent = null;

    /**
     * Static, so one value is shared by every instance and is not written when an instance is
     * serialized.
     */
    public static String rfc5626InstanceId = "Orca";

    public int usePhoneMode = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY;

    public boolean isUlive = false;

    public String regContactParams = null;

    public boolean allowAutoRegistrationRefresh = true;

    public boolean mwiRenewSubscribeOnRegister = true;
}
