/*
 * Holds the start-up settings for a SIP client as one serializable object, covering server
 * addresses and ports, credentials, transport, DSCP markings, timers, codec switches, encoding
 * levels, SRTP mode, client certificate and push settings. All fields are public and mutable, and
 * callers set them directly after construction. Defaults come from the static DEFAULT_* values
 * read when each instance is created.
 */
package com.zenlabex.univerge3c.smplib;

import java.io.Serializable;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class StartInfo implements Serializable {
	/**
	 * Fixed at 1, so instances written before a field change are still read back, with any new
	 * fields left at their Java defaults rather than their initializers.
	 */
	private static final long serialVersionUID = 1L;

	public enum Transport {
		TCP, TLS, UDP
	}

	public enum SRTPState {
		DISABLED, OPTIONAL, OPTIONAL_SECURE, MANDATORY, MANDATORY_SECURE
	}
        
        public enum PBXType {
                SMP_3C ("3C"),
                SV9500 ("SV9500"),
                SV9300 ("SV9300"),
                SV9100 ("Aspire WX/SV9100/SL2100");
            
                private String text;
                
                PBXType (String text) {
                    this.text = text;
                }
                
                /**
                 * Matches against each constant's display text, not its enum name, so "Aspire
                 * WX/SV9100/SL2100" gives SV9100 but "SV9100" falls through to SMP_3C. Any
                 * unmatched text also yields SMP_3C, and a null argument throws
                 * NullPointerException on the first equals call.
                 */
                public static PBXType fromString (String text) {
                    if (text.equals(SV9500.toString()))
                        return SV9500;
                    else if (text.equals(SV9300.toString()))
                        return SV9300;
                    else if (text.equals(SV9100.toString()))
                        return SV9100;
                    else
                        return SMP_3C;
                }
                
                /**
                 * Returns the display text instead of the constant name, which fromString depends
                 * on when comparing.
                 */
                @Override
                public String toString () {
                    return text;
                }
    }

	// various
	public String registrarServer = "";
	public String sipServer = "";
	public int sipServerPort = 5060;
	public String outboundProxy = "";
	public int outboundProxyPort = 5060;
	public String macAddress = "";
	public String realm = "";
	public String userName = "";
	public String password = "";
	public String customUserAgent = DEFAULT_3C_SMP_USER_AGENT;
	public Transport transport = Transport.TCP;
	public String rfc5626InstanceId = "";
	public boolean allowedOverCellular = false;
		/**
		 * DSCP values use the 6-bit codepoint range 0 to 63.
		 */
		public long dscpValueSip = DEFAULT_DSCP_VALUE_SIP;
		public long dscpValueRtpAudio = DEFAULT_DSCP_VALUE_VOICE;
		public long dscpValueRtpVideo = DEFAULT_DSCP_VALUE_VIDEO;
    
        public int log_level = 1;


		public long expiry = DEFAULT_EXPIRY;
    public long sessionExpiresTime = DEFAULT_SESSION_EXPIRES_TIME;
    public long minSessionExpiresTime = DEFAULT_MIN_SESSION_EXPIRES_TIME;
	public long outOfRangeTimer = DEFAULT_NO_NETWORK_CONFIRMATION_TIME;


	public String smpAddressNumber = "";

	// codecs
	public boolean codecG7221Enabled = true;
	public boolean codecG722Enabled = true;
	public boolean codecG711uEnabled = true;
	public boolean codecG711aEnabled = true;
	public boolean codecG729Enabled = true;
	public boolean codecH264Enabled = true;
	public boolean codecOpusEnabled = true;

	// encoding levels
	public int resolutionLevel = DEFAULT_ENCODING_LEVEL;
	public int frameRateLevel = DEFAULT_ENCODING_LEVEL;
	public int bitrateLevel = DEFAULT_ENCODING_LEVEL;

	// Using force IPv6. Default is False
	public boolean forceUseIPv6 = false;

	public boolean useAudioOptimization = true;

	public int speaker_boost = 0;
	public int mic_boost = 0;
    public SRTPState srtpState = SRTPState.DISABLED;
    public String region = "US";
    public String voiceMailExtension = "";
    public String ringtone = "";
    public boolean use_vpn = false;
	public X509Certificate clientCertificate = null;
	public PrivateKey certificatePrivateKey = null;
    public boolean vibrationEnabled = true;

	public boolean pushNotificationsEnabled = false;
	public String pushToken = "";

	/**
	 * These statics are not final, so changing one affects only instances constructed afterwards,
	 * because field initializers read them at construction time.
	 */
	static public int DEFAULT_ENCODING_LEVEL = 3;
	static public long DEFAULT_EXPIRY = 300L;
	static public long DEFAULT_SESSION_EXPIRES_TIME = 0L;
	static public long DEFAULT_MIN_SESSION_EXPIRES_TIME = 0L;
	static public long DEFAULT_NO_NETWORK_CONFIRMATION_TIME = 15L;
	static public long MAX_NO_NETWORK_CONFIRMATION_TIME = 60L;

	  /** <i>dscpValueSip</i>*/
    static public long DEFAULT_DSCP_VALUE_SIP = 48L;
    /** <i>dscpValueRtpAudio</i>*/
    static public long DEFAULT_DSCP_VALUE_VOICE = 40L;
    /** <i>dscpValueRtpVideo</i>*/
    static public long DEFAULT_DSCP_VALUE_VIDEO = 40L;
    static public final String DEFAULT_3C_SMP_USER_AGENT = "NEC-3CSMP-ANDROID/1.0.0.2";
}
