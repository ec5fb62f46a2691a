/*
 * Connects the app's SipController to a native soft-phone stack reached through the generated
 * necpjwrapper bindings. setSipProperty turns a key/value property set into fields and copies them
 * into a StartInfo. start() or startPHS() then builds an smp_config from that StartInfo and starts
 * the stack, after which the call-control methods pass string call ids to the wrapper as ints.
 * Stack events arrive in methods such as orca_call_state_changed, incoming_call,
 * onSipStackStateChanged2 and onAccountStateChanged2, which translate them and forward them to the
 * SipController when one is attached. NetworkMonitor and TimerController call in through the two
 * listener interfaces, and network-change and timer work share one single-thread executor.
 * initialize must run before setSipProperty, because it creates the executor, the monitor and the
 * timer controller and loads the native library.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramManager;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.codec_type;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.necpjwrapper;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.network_reachability;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.orca_call_info;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.orca_result_type;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.orca_state;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.smp_account_state;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.smp_config;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.smp_srtp_state;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.smp_transport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the network listener and the timer callback so that the NetworkMonitor and
 * TimerController built in initialize report back to this object, which holds both the
 * configuration and the run state of one stack instance.
 */
public class NECPJSIPManager implements NetworkMonitor.OnNetworkChangeListener, TimerController.TimerActionCallback {
    /** logger */
    private static iMeRuLogger logger = iMeRuLogger.getLogger("NECPJSIP");
    private static NECPJSIPManager mInstance = null;
    /** Native library name. */
    private static String LIB_NAME = "necsmp";
    /** SIP URI prefix. */
    private static String SIP_PREFIX = "sip:";

    /** Default network disconnection confirmation time. */
    public static long DEFAULT_NO_NETWORK_CONFIRMATION_TIME = 20;

    /** Owning SIP controller. */
    SipController sipController = null;

    /** SIP end-user name. */
    private String mUser = null;
    /** SIP password. */
    private String mPass = null;
    /** Credential user name. */
    private String mCredentialUser = null;
    /** Terminal MAC address. */
    private String mMacAddress = null;
    /** SIP domain. */
    private String mDomain = null;
    /** Force IPv6. */
    private boolean mForceUseIPv6 = false;
    /** SIP server. */
    private String mServerIP = null;
    /** Registrar server address. */
    private String mRegistrarServerIP = null;
    /** SIP server port number. */
    private int mServerPort = 5060;
    /** REGISTER expiry (seconds). */
    private int mExpire = 3600;
    /** Session timer. */
    private int mSessionExpires = 180;
    /** The minimum value of the session timer. */
    private int mMinSessionExpires = 90;
    /** SIP port number. */
    private int mSipPort = 5060;
    /** SIP port range. */
    private int mSipPort_range			= 5070;
    /** RTP (audio) port number. */
    private int mRtpPort = 4000;
    /** RTP (audio) port range. */
    private int mRtpPort_range			= 8;
    /** RTP (video) port number. */
    private int mRtpVideoPort = 60010;
    /** RTP (video) port range. */
    private int mRtpVideoPort_range		= 8;
    /** QoS (SIP). */
    private int mSipQos = 40;
    /** QoS (audio). */
    private int mAudioQos = 40;
    /** QoS (video). */
    private int mVideoQos = 40;
    /** MWI. */
    private boolean mIsMWI = false;
    /** Automatic Login Retry Interval (secs). */
    private int mLoginRetryInterval = 60;
    /** Transport. */
    private StartInfo.Transport mTransport = StartInfo.Transport.UDP;
    /** SRTP mode. */
    private StartInfo.SRTPState mSrtpState = StartInfo.SRTPState.DISABLED;
    /** KEEPALIVE. */
    private int mKeep_alive_interval = 0;
    /** Interval: TCP keep-alive in seconds. */
    private int mTcp_keep_alive_interval = 60;
    /** Interval: TLS Keepalive to be sent in second. */
    private int mTls_keep_alive_interval = 60;
    /** DTMF inband tempo. */
    private int  mDtmf_inband_tempo = 128;
    /** DTMF inband gain. */
    private int  mDtmf_inband_gain  = 0;
    /** Region. */
    private String mRegion = "JP";
    /** Use Early Media for Incoming. */
    private boolean mUseIncomingEarlyMedia = false;
    /** Automatic video answer on reconnect. */
    private boolean mUseReconnectAutoVideoAnswer = false;
    /** IM use. */
    private boolean mUseIm = false;
    /** Stream KeepAlive use. */
    private boolean mUseStreamKa = false;
    /** Whether cellular is allowed. */
    private boolean mAllowedOverCellular = false;
    /** Network type to use (1: Wi-Fi, 2: Wi-Fi and WWAN, 3: WWAN) */
    private int mUseNetworkType  = 1;
    /** VPN use. */
    private boolean mUseVpn = false;
    /** Codec priority (G.711U). */
    private int mCodecPriorityG711U = -1;
    /** Codec priority (G.711A). */
    private int mCodecPriorityG711A = -1;
    /** Codec priority (G.729A). */
    private int mCodecPriorityG729A = -1;
    /** Codec priority (G.722). */
    private int mCodecPriorityG722 = -1;
    /** Codec priority (G.722.1). */
    private int mCodecPriorityG7221 = -1;
    /** Codec priority (OPUS). */
    private int mCodecPriorityOPUS = -1;
    /** Custom User-Agent. */
    private String mCustomUseragent = null;
    /** Audio echo option. */
    private long mEc_options = 0;
    /** Audio echo cancel tail time. */
    private int mEcho_tail_ms = 0;
    /** Audio recording delay value. */
    private int mSnd_rec_latency = 100;
    /** Audio playback delay value. */
    private int mSnd_play_latency = 160;
    /** Audio jitter buffer initial value. */
    private int mJb_init = -1;
    /** Jitter buffer minimum prefetch. */
    private int mJb_min_pre = -1;
    /** Jitter buffer maximum prefetch. */
    private int mJb_max_pre = -1;
    /** Jitter buffer maximum. */
    private int mJb_max = -1;
    /** Jitter buffer upper limit. */
    private int mJb_upper_limit = 800;
    /** Jitter buffer lower limit. */
    private int mJb_lower_limit = 20;
    /** Jitter buffer upper safe threshold. */
    private int mJb_upper_safe = 130;
    /** Jitter buffer lower safe threshold. */
    private int mJb_lower_safe = 30;
    /** Whether sending RTCP is disabled. */
    private boolean mNo_snd_rtcp = false;
    /** H.264 Video setting. */
    private String mVideo_h264_profile_level_id = "428016";
    /** H.264 video setting. */
    private String mVideo_h264_packetization_mode = "1";
    /** Log output level. */
    private int  mLog_level = 1;
    /** Log output type. */
    private int  mLog_type = 2;
    /** Log file size. */
    private int  mLog_size = 700;
    /** Log generations. */
    private int  mLog_generation = 10;
    /** Log output destination folder */
    private String mLog_folder_path = null;
    /**
     * Diagnostic log selectors taken from the SPECIAL_LOG_* properties; they stay 0 until a
     * property sets them and pass unchanged through StartInfo into smp_config in both SIP and PHS
     * modes.
     */
    private String mSpecial_log_path = null;
    private int mSpecial_log_type_audio_rtp_send     = 0;
    private int mSpecial_log_type_audio_rtp_recv     = 0;
    private int mSpecial_log_type_audio_jb           = 0;
    private int mSpecial_log_type_audio_encode_pcm   = 0;
    private int mSpecial_log_type_audio_decode_pcm   = 0;
    private int mSpecial_log_type_video_rtp_send     = 0;
    private int mSpecial_log_type_video_rtp_recv     = 0;
    private int mSpecial_log_type_video_jb           = 0;
    private int mSpecial_log_type_aec_delay          = 0;
    /**
     * Audio test settings (loss, replace, overlap, delay, ptime and playback rate) from the
     * TEST_AUDIO_* properties, copied straight into the native config in both modes, like the log
     * selectors above.
     */
    private int mTest_audio_send_lost_enable			   = 0;
    private int mTest_audio_send_lost_interval		   = 0;
    private int mTest_audio_send_lost_size			   = 0;
    private int mTest_audio_send_replace_enable         = 0;
    private int mTest_audio_send_replace_interval       = 0;
    private int mTest_audio_send_replace_size           = 0;
    private int mTest_audio_send_overlap_enable         = 0;
    private int mTest_audio_send_overlap_interval       = 0;
    private int mTest_audio_send_delay_enable           = 0;
    private int mTest_audio_send_delay_interval         = 0;
    private int mTest_audio_send_delay_size			   = 0;
    private int mTest_audio_send_delay_lost_size        = 0;
    private int mTest_audio_ptime                       = 0;
    private int mTest_audio_minptime                    = 0;
    private int mTest_audio_maxplaybackrate             = 0;


    /** Monitoring extension numbers. */
    private String  mMonitoringExtensionNumbers = null;
    /** SSID. */
    private String mSSID = null;
    /** Phone mode. */
    private int mUsePhoneMode = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY;
    /** ULive. */
    private boolean mIsUlive = false;
    /** REGISTER Contact parameters. */
    private String mRegContactParams = null;
    /**
     * Copied to the stack as allow_auto_registration_refresh; fieldArgumentInit sets it to false,
     * so after setSipProperty it is true only when ALLOW_AUTO_REGISTRATION_REFRESH is "1".
     */
    private boolean mAllowAutoRegistrationRefresh = true;
    /**
     * Passed as mwi_renew_subscribe_on_register; reset to false by fieldArgumentInit, so only the
     * property value "1" turns it on.
     */
    private boolean mMwiRenewSubscribeOnRegister = true;


    /**
     * Passed to smp_set_callback; start() and startPHS() each replace it with a new instance bound
     * to this manager.
     */
    private SoftPhoneCallback mSmpCallback;
    /**
     * Passed to smp_set_logging_callback and replaced on each start, like the soft-phone callback
     * above.
     */
    private LoggingCallback mLogCallback;

    /** SIP account state */
    private SIPUTIL.AccountState mAccountState;
    /** SIP Registration Status */
    private String mAccountStatus;
    /**
     * Set from CONTACT_USE_SRC_PORT; together with the rewrite flags and mContactRewriteMethod it
     * is written to the config outside the PHS-only block, so it applies in every phone mode.
     */
    private boolean mContactUseSrcPort;
    /** Contact rewrite method. */
    private int mContactRewriteMethod;
    /**
     * Contact, Via and SDP NAT rewrite switches; each is true only when its property value is
     * exactly "1".
     */
    private boolean mAllowContactRewrite;
    private boolean mAllowViaRewrite;
    private boolean mAllowSdpNatRewrite;

    /** Executor for SIP stack tasks. */
    private ExecutorService mSmpExecutor;

    /** SIP stack start information required for SIP stack startup. (Refer to the start function) */
    private StartInfo mStartInfo;

    /**
     * Created in initialize, started in start() and stopped in stop(). It reports changes to
     * networkChanged and supplies the current network that setStartConfig maps to the initial
     * reachability, and onAccountStateChanged2 reads and clears its NOTIFY flag.
     */
    private NetworkMonitor mNetworkMonitor;

    /** Network disconnection detection timer */
    private long mOutOfRangeTimer;

    /** Timer controller */
    private TimerController mTimerController;

    /** Soft phone state. */
    private SIPUTIL.SoftPhoneState mPhoneState = SIPUTIL.SoftPhoneState.Stopped;
    /** Whether the native library is loaded. */
    public boolean mIsLibraryLoaded = false;
    /** Whether the SIP stack is running. */
    private boolean mIsRunning = false;


    /** State object lock. */
    final Object stateLock = new Object();

    /**
     * Partial wake lock held while registration() runs. It is not reference counted, so a single
     * release frees it however many times it was acquired.
     */
    private PowerManager.WakeLock wakeLockReREGISTER;

    /**
     * CPU wake lock for timers and network changes.
     */
    private PowerManager.WakeLock mCpuLock;
    /**
     * Tag given to mCpuLock when start() creates it.
     */
    private final String TIMER_LOCK = "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.sip." + "timer_lock";

    /** Processing flag during registration. */
    boolean isRegistrationProcessing = false;

    /** Client certificate for TLS. */
    X509Certificate clientCertificate = null;

    /** Client private key for TLS. */
    PrivateKey clientPrivateKey = null;

    public NECPJSIPManager() {
    }

    /**
     * Returns a new CustomStrictHostnameVerifier on each call, typed as the interface below.
     */
    public CustomHostnameVerifier getNewCustomHostnameVerifier() {
        logger.logTrace("getNewCustomHostnameVerifier");
        return new CustomStrictHostnameVerifier();
    }

    /**
     * Host name check contract: given a host name and the peer's certificate, return whether they
     * match.
     */
    public interface CustomHostnameVerifier {
        // hostname verification
        boolean verify(String hostname, X509Certificate certificate);
    }

	/** Collects the DNS servers of the connected interfaces.
	 * @param isVpn    true for VPN interfaces, false for the other interfaces
	 * @return list of name servers
	 */

    List populateDnsServers(boolean isVpn) {
        logger.logTrace("PopulateDNSServers [start]");

        List dnsServers = new ArrayList<>();
        logger.logTrace(String.format("isVpn = %s", isVpn));

        ConnectivityManager cm = (ConnectivityManager) sipController.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the result is an empty list, which ReconcileDNSServers
        // treats as no servers.
        if (cm != null) {

            // Walks every network the platform reports, not only the default one, so with a VPN up
            // both the VPN and the underlying interface can contribute servers.
            Network[] networks = cm.getAllNetworks();
            for (Network network : networks) {

                // Networks with no NetworkInfo are skipped.
                NetworkInfo netInfo = cm.getNetworkInfo(network);
                if (netInfo == null) {
                    continue;
                }
                int netType = netInfo.getType();
                boolean isVpnInterface = ConnectivityManager.TYPE_VPN == netType;
                // A network is kept only when its VPN type matches the request and it is
                // connected. Calling once with true and once with false splits the servers into
                // the two lists that getNameServers reconciles.
                if (isVpn == isVpnInterface && netInfo.isConnected()) {

                    LinkProperties linkProperties = cm.getLinkProperties(network);
                    List<InetAddress> dnsAddresses = linkProperties.getDnsServers();

                    // Servers are appended in network order and duplicates across networks are
                    // kept here.
                    dnsServers.addAll(dnsAddresses);
                    logger.logTrace(String.format("Interface = %1$s, dnsServers = %2$s ", netInfo.toString(), dnsAddresses.toString()));
                }
            }
        }

        logger.logTrace(String.format("dnsServers for connected interfaces = %s", dnsServers.toString()));

        logger.logTrace("PopulateDNSServers [end]");
        return dnsServers;
    }



    /**
     * Stores the network-loss confirmation time that getOutOfRangeTimer returns; setSipProperty
     * calls this for LOGOUT_DETECT_TIMER, and initialize resets the value to the default of 20.
     */
    public void setOutOfRangeTimer(long timer) {
        mOutOfRangeTimer = timer;
    }

    /**
     * Forwards to TimerController; before initialize there is no controller and the request is
     * dropped.
     */
    void scheduleTimer(int timerType, long period, long delay) {
        if (mTimerController != null) {
            mTimerController.scheduleTimer(timerType, period, delay);
        }
    }

    /**
     * Returns false when no controller exists, otherwise whatever TimerController.cancelTimer
     * reports.
     */
    boolean cancelTimer(int timerType, long delay) {

        boolean cancel = false;

        if (mTimerController != null) {
            cancel = mTimerController.cancelTimer(timerType, delay);
        }

        return cancel;
    }

    /**
     * Fills nameServers with the VPN servers first and then the non-VPN servers, stops quietly
     * when the array is full, and returns how many slots it wrote. Example: with VPN [A, B], other
     * [B, C] and an array of 3, A is written, B is skipped in the VPN pass because the other list
     * also has it, then B and C follow, giving [A, B, C] and 3; with an array of 2 the result is
     * [A, B].
     */
    private int ReconcileDNSServers(List<InetAddress> dnsServersVPN, List<InetAddress> dnsServersNonVPN, String[] nameServers){
        int cnt = 0;
        logger.logTrace("ReconcileDNSServers [start]");

        // A null or empty list counts as unavailable, so either argument may be null.
        boolean fVpnDNSServerListAvailable = (dnsServersVPN != null && !dnsServersVPN.isEmpty());
        boolean fNonVPNDNSServerListAvailable = (dnsServersNonVPN != null && !dnsServersNonVPN.isEmpty());

        logger.logTrace(String.format("DNS Servers for VPN interface %s available", fVpnDNSServerListAvailable ? "is" : "is not"));
        logger.logTrace(String.format("DNS Servers for other interfaces %s available", fNonVPNDNSServerListAvailable ? "are" : "are not"));

        if(fVpnDNSServerListAvailable)
        {
            for(InetAddress ia : dnsServersVPN)
            {
                // Skip VPN DNS servers that the other interfaces also list; those are added below
                if (!fNonVPNDNSServerListAvailable || !dnsServersNonVPN.contains(ia))
                {
                    // The bound check keeps cnt inside the caller's array; extra servers are
                    // dropped without notice.
                    if(nameServers.length > cnt)
                        nameServers[cnt++] = ia.getHostAddress();
                }
            }
            if(fNonVPNDNSServerListAvailable)
            {
                for(InetAddress ia : dnsServersNonVPN)
                {
                    if(nameServers.length > cnt)
                        nameServers[cnt++] = ia.getHostAddress();
                }
            }
        }
        else if(fNonVPNDNSServerListAvailable)
        {
            for(InetAddress ia : dnsServersNonVPN)
            {
                if(nameServers.length > cnt)
                    nameServers[cnt++] = ia.getHostAddress();
            }
        }

        logger.logTrace("ReconcileDNSServers [end]");
        return cnt;
    }

    /**
     * Initialize.
     */
    public void initialize(SipController parent) {
        // Sets up everything start() later relies on. Failures inside are logged, not thrown.
        logger.logTrace("initialize() Start.");
        try {
            sipController = parent;

            // Starts from NotRunning with an empty status, the baseline that
            // onAccountStateChanged2 compares later events against.
            mAccountState = SIPUTIL.AccountState.NotRunning;
            mAccountStatus = "";
            mPJSIPStackState = SIPUTIL.SipStackState.Unknown;

            // A single-thread executor, so tasks from networkChanged and execute() run one at a
            // time in the order they were submitted.
            mSmpExecutor = Executors.newSingleThreadExecutor();
            mStartInfo = null;

            mNetworkMonitor = new NetworkMonitor(this, sipController.getApplicationContext());

            mTimerController = new TimerController(this, sipController.getApplicationContext(),
                    sipController.getmTimerType());

            mOutOfRangeTimer = DEFAULT_NO_NETWORK_CONFIRMATION_TIME;

            // The native library is loaded at most once per instance. If loading fails,
            // mIsLibraryLoaded stays false and start() skips smp_start.
            if (!mIsLibraryLoaded) {
                try {
                    System.loadLibrary(LIB_NAME);
                    mIsLibraryLoaded = true;
                } catch (UnsatisfiedLinkError ule) {
                    logger.logException(ule);
                    // Returns before the end trace; the executor, monitor and timer controller
                    // above have already been created.
                    return;
                }
            }
		} catch (Exception ex) {
            logger.logException(ex);
        }

        logger.logTrace("initialize() End.");
    }

    /**
     * Release.
     */
    public void unInitialize() {
        logger.logTrace("unInitialize() Start.");
        // Once the controller is cleared, every callback that checks sipController for null turns
        // into a no-op.
        sipController = null;
        // Releases and discards the registration wake lock so that it is not left held after
        // teardown.
        releaseReREGISTER();

        logger.logTrace("unInitialize() End.");
    }

    /**
     * Resets the configurable fields before setSipProperty reads a new property set, so keys
     * absent from that set fall back to these values instead of keeping the previous call's.
     * Fields not listed here, such as the log, diagnostic and test settings, mForceUseIPv6, the
     * network type and cellular flag, the rewrite flags and the jitter buffer limits, keep their
     * earlier values.
     */
    private void fieldArgumentInit() {
        mUser = null;
        mPass = null;
        mCredentialUser = null;
        mMacAddress = null;
        mDomain = null;
        mServerIP = null;
        mRegistrarServerIP = null;
        mServerPort = 5060;
        mExpire = 3600;
        mSessionExpires = 180;
        mMinSessionExpires = 90;
        mSipPort = 5060;
        mSipPort_range = 5070;
        mRtpPort = 4000;
        mRtpPort_range = 8;
        mRtpVideoPort = 60010;
        mRtpVideoPort_range = 8;
        mSipQos = 40;
        mAudioQos = 40;
        mVideoQos = 40;
        mIsMWI = false;
        mLoginRetryInterval = 60;
        mTransport = StartInfo.Transport.UDP;
        mSrtpState = StartInfo.SRTPState.DISABLED;
        mKeep_alive_interval = 0;
        mTcp_keep_alive_interval = 60;
        mTls_keep_alive_interval = 60;
        mDtmf_inband_tempo = 128;
        mDtmf_inband_gain = 0;
        mRegion = "JP";
        mUseIncomingEarlyMedia = false;
        mUseReconnectAutoVideoAnswer = false;
        mUseIm = false;
        mUseStreamKa = false;
        mCodecPriorityG711U = -1;
        mCodecPriorityG711A = -1;
        mCodecPriorityG729A = -1;
        mCodecPriorityG722 = -1;
        mCodecPriorityG7221 = -1;
        mCodecPriorityOPUS = -1;
        mCustomUseragent = null;
        mEc_options = 0;
        mEcho_tail_ms = 128;
        mSnd_rec_latency = 100;
        mSnd_play_latency = 140;
        mJb_init = -1;
        mJb_min_pre = -1;
        mJb_max_pre = -1;
        mJb_max = -1;
        mNo_snd_rtcp = false;
        mVideo_h264_profile_level_id = "428016";
        mVideo_h264_packetization_mode = "1";
        mMonitoringExtensionNumbers = null;
        mSSID = null;
        mUsePhoneMode = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY;
        mIsUlive = false;
        mRegContactParams = null;
        mAllowAutoRegistrationRefresh = false;
        mMwiRenewSubscribeOnRegister = false;
    }

    /**
     * Asks TelephonyManager for the call state and reports true only for the ringing state. An
     * exception, or a missing TelephonyManager, gives false, so canMakeCall and canAnswerCall then
     * allow the call.
     */
    private boolean isCellularCallActive() {

        boolean isCellularCallActive = false;

        try {
            TelephonyManager tm = (TelephonyManager) sipController.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                int callState = tm.getCallState();

                isCellularCallActive = (callState == TelephonyManager.CALL_STATE_RINGING);
            }
        } catch (Exception e) {
            logger.logException(e);
        }

        return isCellularCallActive;
    }

    /**
     * Set the SIP Property.
     *
     * @param prop	SIPProperty settings
     * @return 0 when the SIP stack is running, otherwise 1.
     */
    public int setSipProperty(SipProperty prop) {
        // Resets first, so the reset fields depend only on this property set.
        fieldArgumentInit();

        // Keys are applied in ascending order, which keeps the trace output in the same order on
        // every call.
        List keys = new ArrayList(prop.keySet());
        // Sort in ascending order
        Collections.sort(keys);

        int protocol;

        for (Object obj : keys) {
            String key = (String) obj;
            String value = prop.get(key);

            // Only the PASS value is masked in the trace.
            logger.logTrace("SipProperty"+ "\t" + key + "\t" + ":" + "\t" + ("PASS".equals(key) ? "****" : value) + "\n");

            if ("USER".equals(key)) {
                mUser = value;
            }else if ("PASS".equals(key)) {
                mPass = value;
            }else if ("CREDENTIAL_USER".equals(key)) {
                mCredentialUser = value;
            }else if ("MAC_ADDRESS".equals(key)){
                mMacAddress = value;
            }else if ("DOMAIN".equals(key)){
                mDomain = value;
            }else if ("ADDRESS_FAMILY".equals(key)){
                // "1" forces IPv6 and any other value clears it; setStartConfig then picks the
                // IPv6 variant of the transport.
                mForceUseIPv6 = value.equals("1");
            }else if ("SERVER_IP".equals(key)) {
                mServerIP = value;
            }else if ("REGISTRAR_SERVER_IP".equals(key)) {
                mRegistrarServerIP = value;
            }else if ("SERVER_PORT".equals(key)) {
                // Integer.parseInt throws NumberFormatException on a non-numeric value, here and
                // for every other numeric key. This method does not catch it, so one bad value
                // ends the call before mStartInfo is built and before the stack is started.
                mServerPort = Integer.parseInt(value);
            }else if ("PROTOCOL".equals(key)) {
                // Maps the text to a protocol code and then to a transport. Anything other than
                // exactly "TCP" or "TLS", including lowercase spellings, ends up as UDP.
                protocol = MainControllerInfo.PROTOCOL_TYPE_UDP;

                if (!"UDP".equals(value)) {
                    if ("TCP".equals(value)) {
                        protocol = MainControllerInfo.PROTOCOL_TYPE_TCP;
                    } else if ("TLS".equals(value)) {
                        protocol = MainControllerInfo.PROTOCOL_TYPE_TLS;
                    } else {
                        protocol = MainControllerInfo.PROTOCOL_TYPE_UDP;
                    }
                } else {
                    protocol = MainControllerInfo.PROTOCOL_TYPE_UDP;
                }

                switch (protocol) {
                    case MainControllerInfo.PROTOCOL_TYPE_TCP:
                        mTransport = StartInfo.Transport.TCP;
                        break;

                    case MainControllerInfo.PROTOCOL_TYPE_TLS:
                    	mTransport = StartInfo.Transport.TLS;
                        break;

                    default:
                    	mTransport = StartInfo.Transport.UDP;
                        break;
                }
            }else if ("SECURE_RTP".equals(key)) {
                // 1 selects optional SRTP, 2 mandatory and any other number disabled; with TLS
                // transport the optional and mandatory cases are raised to their _SECURE forms
                // further down.
                int rtp_protocol = Integer.parseInt(value);

                switch (rtp_protocol) {
                    case 1:
                        mSrtpState = StartInfo.SRTPState.OPTIONAL;
                        break;

                    case 2:
                        mSrtpState = StartInfo.SRTPState.MANDATORY;
                        break;

                    default:
                        mSrtpState = StartInfo.SRTPState.DISABLED;
                        break;
                }

            }else if ("REGISTER_EXPIRE".equals(key)){
                mExpire = Integer.parseInt(value);
            }else if ("SIP_PORT".equals(key)) {
                mSipPort = Integer.parseInt(value);
            }else if ("SIP_PORT_RANGE".equals(key)) {
                mSipPort_range = Integer.parseInt(value);
            }else if ("RTP_PORT".equals(key)) {
                mRtpPort = Integer.parseInt(value);
            }else if ("RTP_PORT_RANGE".equals(key)) {
                mRtpPort_range = Integer.parseInt(value);
            }else if ("RTP_VIDEO_PORT".equals(key)) {
                mRtpVideoPort = Integer.parseInt(value);
            }else if ("RTP_VIDEO_PORT_RANGE".equals(key)) {
                mRtpVideoPort_range = Integer.parseInt(value);
            }else if ("SIP_QOS".equals(key)) {
                // The stored value is the property divided by 4 with integer division before it is
                // passed on as the DSCP value: 184 becomes 46, and 185 also becomes 46. Audio and
                // video QoS below work the same way.
                mSipQos = Integer.parseInt(value) / 4;
            }else if ("AUDIO_QOS".equals(key)) {
                mAudioQos = Integer.parseInt(value) / 4;
            }else if ("VIDEO_QOS".equals(key)) {
                mVideoQos = Integer.parseInt(value) / 4;
            }else if ("MWI".equals(key)) {
                // This and the other boolean properties are true only for the exact string "1".
                mIsMWI = value.equals("1");
            }else if ("SESSION_EXPIRES".equals(key)) {
                mSessionExpires = Integer.parseInt(value);
            }else if ("SESSION_EXPIRES_MIN".equals(key)) {
                mMinSessionExpires = Integer.parseInt(value);
            }else if ("LOGIN_RETRY_INTERVAL".equals(key)){
                mLoginRetryInterval = Integer.parseInt(value);
            }else if ("KEEPALIVE_INTERVAL".equals(key)) {
                mKeep_alive_interval = Integer.parseInt(value);
            }else if ("TCP_KEEPALIVE_INTERVAL".equals(key)) {
                mTcp_keep_alive_interval = Integer.parseInt(value);
            }else if ("TLS_KEEPALIVE_INTERVAL".equals(key)) {
                mTls_keep_alive_interval = Integer.parseInt(value);
            }else if ("DTMF_INBAND_TEMPO".equals(key)) {
                mDtmf_inband_tempo = Integer.parseInt(value);
            }else if ("DTMF_INBAND_GAIN".equals(key)) {
                mDtmf_inband_gain = Integer.parseInt(value);
            }else if ("REGION".equals(key)) {
                mRegion = value;
            }else if ("USE_INCOMING_EARLYMEDIA".equals(key)) {
                mUseIncomingEarlyMedia = value.equals("1");
            }else if ("USE_RECONNECT_AUTO_VIDEO_ANSWER".equals(key)) {
                mUseReconnectAutoVideoAnswer = value.equals("1");
            }else if ("G711A".equals(key)) {
                mCodecPriorityG711A = Integer.parseInt(value);
            }else if ("G711U".equals(key)) {
                mCodecPriorityG711U = Integer.parseInt(value);
            }else if ("G729A".equals(key)) {
                mCodecPriorityG729A = Integer.parseInt(value);
            }else if ("G722".equals(key)) {
                mCodecPriorityG722 = Integer.parseInt(value);
            }else if ("G7221".equals(key)) {
                mCodecPriorityG7221 = Integer.parseInt(value);
            }else if ("OPUS".equals(key)) {
                mCodecPriorityOPUS = Integer.parseInt(value);
            }else if ("CUSTOM_USER_AGENT".equals(key)) {
                mCustomUseragent = value;
            }else if ("EC_OPTIONS".equals(key)) {
                mEc_options = Long.parseLong(value);
            }else if ("ECHO_TAIL_MS".equals(key)) {
                mEcho_tail_ms = Integer.parseInt(value);
            }else if ("SND_REC_LATENCY".equals(key)) {
                mSnd_rec_latency = Integer.parseInt(value);
            }else if ("SND_PLAY_LATENCY".equals(key)) {
                mSnd_play_latency = Integer.parseInt(value);
            }else if ("JB_INIT".equals(key)) {
                mJb_init = Integer.parseInt(value);
            }else if ("JB_MAX_PRE".equals(key)) {
                mJb_max_pre = Integer.parseInt(value);
            }else if ("JB_MIN_PRE".equals(key)) {
                mJb_min_pre = Integer.parseInt(value);
            }else if ("JB_MAX".equals(key)) {
                mJb_max = Integer.parseInt(value);
            }else if ("JB_UPPER_LIMIT".equals(key)) {
				mJb_upper_limit = Integer.parseInt(value);
			}else if ("JB_LOWER_LIMIT".equals(key)) {
				mJb_lower_limit = Integer.parseInt(value);
			}else if ("JB_UPPER_SAFE".equals(key)) {
				mJb_upper_safe = Integer.parseInt(value);
			}else if ("JB_LOWER_SAFE".equals(key)) {
				mJb_lower_safe = Integer.parseInt(value);
			}else if ("USE_RTCP".equals(key)) {
                // USE_RTCP is inverted: "0" sets no_snd_rtcp, and any other value leaves RTCP
                // sending on.
                mNo_snd_rtcp = value.equals("0");
            }else if ("VIDEO_H264_PROFILE_LEVEL_ID".equals(key)) {
                mVideo_h264_profile_level_id = value;
            }else if ("VIDEO_H264_PACKETIZATION_MODE".equals(key)) {
                mVideo_h264_packetization_mode = value;
            }else if ("LEVEL".equals(key)) {
                mLog_level = Integer.parseInt(value);
            }else if ("TYPE".equals(key)) {
                // The TYPE value is not parsed; the log type becomes 2 whenever the key is
                // present.
                mLog_type = 2;
            }else if ("SIZE".equals(key)) {
                mLog_size = Integer.parseInt(value);
            }else if ("GENERATION".equals(key)) {
                mLog_generation = Integer.parseInt(value);
            }else if ("FOLDER_PATH".equals(key)) {
                mLog_folder_path  = value;
            }else if ("SPECIAL_LOG_PATH".equals(key)) {
                mSpecial_log_path = value;
            }else if ("SPECIAL_LOG_TYPE_AUDIO_RTP_SEND".equals(key)) {
                mSpecial_log_type_audio_rtp_send = Integer.parseInt(value);
            }else if ("SPECIAL_LOG_TYPE_AUDIO_RTP_RECV".equals(key)) {
                mSpecial_log_type_audio_rtp_recv = Integer.parseInt(value);
            }else if ("SPECIAL_LOG_TYPE_AUDIO_JB".equals(key)) {
                mSpecial_log_type_audio_jb = Integer.parseInt(value);
            }else if ("SPECIAL_LOG_TYPE_AUDIO_ENCODE_PCM".equals(key)) {
                mSpecial_log_type_audio_encode_pcm = Integer.parseInt(value);
            }else if ("SPECIAL_LOG_TYPE_AUDIO_DECODE_PCM".equals(key)) {
                mSpecial_log_type_audio_decode_pcm = Integer.parseInt(value);
            }else if ("SPECIAL_LOG_TYPE_VIDEO_RTP_SEND".equals(key)) {
                mSpecial_log_type_video_rtp_send = Integer.parseInt(value);
            }else if ("SPECIAL_LOG_TYPE_VIDEO_RTP_RECV".equals(key)) {
                mSpecial_log_type_video_rtp_recv = Integer.parseInt(value);
            }else if ("SPECIAL_LOG_TYPE_VIDEO_JB".equals(key)) {
                mSpecial_log_type_video_jb = Integer.parseInt(value);
            }else if ("SPECIAL_LOG_TYPE_AEC_DELAY".equals(key)) {
                mSpecial_log_type_aec_delay = Integer.parseInt(value);
            }else if ("TEST_AUDIO_SEND_LOST_ENABLE".equals(key)) {
                mTest_audio_send_lost_enable = Integer.parseInt(value);
            }else if ("TEST_AUDIO_SEND_LOST_INTERVAL".equals(key)) {
                mTest_audio_send_lost_interval = Integer.parseInt(value);
            }else if ("TEST_AUDIO_SEND_LOST_SIZE".equals(key)) {
                mTest_audio_send_lost_size = Integer.parseInt(value);
            }else if ("TEST_AUDIO_SEND_REPLACE_ENABLE".equals(key)) {
                mTest_audio_send_replace_enable = Integer.parseInt(value);
            }else if ("TEST_AUDIO_SEND_REPLACE_INTERVAL".equals(key)) {
                mTest_audio_send_replace_interval = Integer.parseInt(value);
            }else if ("TEST_AUDIO_SEND_REPLACE_SIZE".equals(key)) {
                mTest_audio_send_replace_size = Integer.parseInt(value);
            }else if ("TEST_AUDIO_SEND_OVERLAP_ENABLE".equals(key)) {
                mTest_audio_send_overlap_enable = Integer.parseInt(value);
            }else if ("TEST_AUDIO_SEND_OVERLAP_INTERVAL".equals(key)) {
                mTest_audio_send_overlap_interval = Integer.parseInt(value);
            }else if ("TEST_AUDIO_SEND_DELAY_ENABLE".equals(key)) {
                mTest_audio_send_delay_enable = Integer.parseInt(value);
            }else if ("TEST_AUDIO_SEND_DELAY_INTERVAL".equals(key)) {
                mTest_audio_send_delay_interval = Integer.parseInt(value);
            }else if ("TEST_AUDIO_SEND_DELAY_SIZE".equals(key)) {
                mTest_audio_send_delay_size = Integer.parseInt(value);
            }else if ("TEST_AUDIO_SEND_DELAY_LOST_SIZE".equals(key)) {
                mTest_audio_send_delay_lost_size = Integer.parseInt(value);
            }else if ("TEST_AUDIO_PTIME".equals(key)) {
                mTest_audio_ptime = Integer.parseInt(value);
            }else if ("TEST_AUDIO_MINPTIME".equals(key)) {
                mTest_audio_minptime = Integer.parseInt(value);
            }else if ("TEST_AUDIO_MAXPLAYBACKRATE".equals(key)) {
                mTest_audio_maxplaybackrate = Integer.parseInt(value);
            }else if ("MONITORING_EXTENSION_NUMBERS".equals(key)) {
                mMonitoringExtensionNumbers = value;
            }else if ("IM_USE".equals(key)) {
                mUseIm= value.equals("1");
            }else if ("USE_STREAM_KA".equals(key)) {
                mUseStreamKa= value.equals("1");
            }else if ("LOGOUT_DETECT_TIMER".equals(key)) {
                // LOGOUT_DETECT_TIMER goes straight to mOutOfRangeTimer, not into StartInfo.
                setOutOfRangeTimer(Integer.parseInt(value));
            }else if ("USE_NETWORK_TYPE".equals(key)) {
                // Sets two fields. Cellular is allowed for every value except "1", so "2" and "3"
                // both allow it, and the number itself later picks the initial reachability in
                // setStartConfig.
                mAllowedOverCellular = !value.equals("1");
                mUseNetworkType      = Integer.valueOf (value);
                logger.logTrace("SipProperty"+ "\t" + "allowedOverCellular ["+mAllowedOverCellular+"] ("+value+")\n");
            }else if ("WAKELOCK_WHEN_RECEIVING".equals(key)) {
                // Writes a static field on SipController, so the value is seen through the class
                // rather than through this instance.
                SipController.wakelockTime = Integer.parseInt(value);
                logger.logTrace("SipProperty"+ "\t" + "Wakelock time is ["+SipController.wakelockTime + "]\n");
            }else if ("SSID".equals(key)) {
                // An empty SSID is stored as null.
                mSSID = ("".equals(value) || value == null) ? null : value;
            }else if ("USE_PHONE_MODE".equals(key)) {
                mUsePhoneMode = Integer.parseInt(value);
            }else if ("ALLOW_CONTACT_REWRITE".equals(key)) {
                mAllowContactRewrite = value.equals("1");
            }else if ("ALLOW_VIA_REWRITE".equals(key)) {
                mAllowViaRewrite = value.equals("1");
            }else if ("ALLOW_SDP_NAT_REWRITE".equals(key)) {
                mAllowSdpNatRewrite = value.equals("1");
            }else if ("CONTACT_USE_SRC_PORT".equals(key)) {
                mContactUseSrcPort = value.equals("1");
            }else if ("CONTACT_REWRITE_METHOD".equals(key)) {
                mContactRewriteMethod = Integer.parseInt(value);
            }else if ("IS_ULIVE".equals(key)) {
                mIsUlive = value.equals("1");
            }else if ("REG_CONTACT_PARAMS".equals(key)) {
                mRegContactParams= value;
            }else if ("ALLOW_AUTO_REGISTRATION_REFRESH".equals(key)) {
                mAllowAutoRegistrationRefresh = value.equals("1");
            }else if ("MWI_RENEW_SUBSCRIBE_ON_REGISTER".equals(key)) {
                mMwiRenewSubscribeOnRegister = value.equals("1");
            }else{
                // Keys that match none of the names above are logged and ignored.
                logger.logTrace("SipProperty"+ "\t" + "Not read param KEY["+key+"\t"+":"+"\t"+value+"]\n");
            }
        }

        // Setting SIP STACK settings.
        mStartInfo = new StartInfo();

        mStartInfo.usePhoneMode				   = mUsePhoneMode;
        mStartInfo.log_level                   = mLog_level;
        mStartInfo.log_type                    = mLog_type;
        mStartInfo.log_size                    = mLog_size;
        mStartInfo.log_generation              = mLog_generation;
        mStartInfo.log_folder_path             = mLog_folder_path;
        mStartInfo.special_log_path            = mSpecial_log_path;
        mStartInfo.special_log_type_audio_rtp_send     = mSpecial_log_type_audio_rtp_send;
        mStartInfo.special_log_type_audio_rtp_recv     = mSpecial_log_type_audio_rtp_recv;
        mStartInfo.special_log_type_audio_jb           = mSpecial_log_type_audio_jb;
        mStartInfo.special_log_type_audio_encode_pcm   = mSpecial_log_type_audio_encode_pcm;
        mStartInfo.special_log_type_audio_decode_pcm   = mSpecial_log_type_audio_decode_pcm;
        mStartInfo.special_log_type_video_rtp_send     = mSpecial_log_type_video_rtp_send;
        mStartInfo.special_log_type_video_rtp_recv     = mSpecial_log_type_video_rtp_recv;
        mStartInfo.special_log_type_video_jb           = mSpecial_log_type_video_jb;
        mStartInfo.special_log_type_aec_delay          = mSpecial_log_type_aec_delay;
        mStartInfo.test_audio_send_lost_enable         = mTest_audio_send_lost_enable;
        mStartInfo.test_audio_send_lost_interval       = mTest_audio_send_lost_interval;
        mStartInfo.test_audio_send_lost_size           = mTest_audio_send_lost_size;
        mStartInfo.test_audio_send_replace_enable      = mTest_audio_send_replace_enable;
        mStartInfo.test_audio_send_replace_interval    = mTest_audio_send_replace_interval;
        mStartInfo.test_audio_send_replace_size        = mTest_audio_send_replace_size;
        mStartInfo.test_audio_send_overlap_enable      = mTest_audio_send_overlap_enable;
        mStartInfo.test_audio_send_overlap_interval    = mTest_audio_send_overlap_interval;
        mStartInfo.test_audio_send_delay_enable        = mTest_audio_send_delay_enable;
        mStartInfo.test_audio_send_delay_interval      = mTest_audio_send_delay_interval;
        mStartInfo.test_audio_send_delay_size          = mTest_audio_send_delay_size;
        mStartInfo.test_audio_send_delay_lost_size     = mTest_audio_send_delay_lost_size;
        mStartInfo.test_audio_ptime                    = mTest_audio_ptime;
        mStartInfo.test_audio_minptime                 = mTest_audio_minptime;
        mStartInfo.test_audio_maxplaybackrate          = mTest_audio_maxplaybackrate;

        // In PHS-only mode the account, server, transport, SRTP and codec fields keep StartInfo
        // defaults; only the media, keep-alive and rewrite settings after this block are filled.
        if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != mUsePhoneMode) {
            mStartInfo.userName                    = mUser;
            mStartInfo.password                    = mPass;
            // sipServer is "sip:" plus the registrar address, or plus the domain when no registrar
            // address is set: domain d with an empty registrar gives "sip:d".
            mStartInfo.sipServer                   = SIP_PREFIX;

            if ((mRegistrarServerIP == null) || (mRegistrarServerIP.isEmpty())) {
                mStartInfo.sipServer               += mDomain;
            } else {
                mStartInfo.sipServer               += mRegistrarServerIP;
            }

            // Port 0 leaves the port off the outbound proxy: server h with port 5060 gives
            // "sip:h:5060", and with port 0 it gives "sip:h".
            if(mServerPort == 0){
                mStartInfo.outboundProxy           = SIP_PREFIX+mServerIP;
                logger.logTrace("Server port is 0, not added. [" + mStartInfo.outboundProxy + "]" );
            } else{
                mStartInfo.outboundProxy           = SIP_PREFIX+mServerIP+":"+mServerPort;
                logger.logTrace("Server port is " + mServerPort + ", added. [" + mStartInfo.outboundProxy + "]" );
            }
            // The address of record is sip:user@domain; user 200 and domain d give "sip:200@d".
            mStartInfo.addressOfRecord             = SIP_PREFIX + mUser+"@"+mDomain;
            mStartInfo.expiry                      = mExpire;
            mStartInfo.sipPort                     = mSipPort;
            mStartInfo.sipPort_range               = mSipPort_range;
            mStartInfo.rtpPort                     = mRtpPort;
            mStartInfo.rtpPort_range               = mRtpPort_range;
            mStartInfo.rtpVideoPort                = mRtpVideoPort;
            mStartInfo.rtpVideoPort_range          = mRtpVideoPort_range;
            mStartInfo.credentialUser              = mCredentialUser;
            mStartInfo.macAddress                  = mMacAddress;
            mStartInfo.dscpValueSip                = mSipQos;
            mStartInfo.dscpValueRtpAudio           = mAudioQos;
            mStartInfo.dscpValueRtpVideo           = mVideoQos;
            mStartInfo.transport                   = mTransport;

            // Over TLS the SRTP mode is raised: OPTIONAL becomes OPTIONAL_SECURE and MANDATORY
            // becomes MANDATORY_SECURE. DISABLED, and every mode on a non-TLS transport, pass
            // through unchanged.
            if(StartInfo.Transport.TLS.equals(mStartInfo.transport)) {
                if(StartInfo.SRTPState.OPTIONAL.equals(mSrtpState)) {
                    mStartInfo.srtpState = StartInfo.SRTPState.OPTIONAL_SECURE;
                }else if(StartInfo.SRTPState.MANDATORY.equals(mSrtpState)){
                    mStartInfo.srtpState = StartInfo.SRTPState.MANDATORY_SECURE;
                }else{
                    mStartInfo.srtpState = mSrtpState;
                }
            }else{
                mStartInfo.srtpState = mSrtpState;
            }
            logger.logTrace("Set SRTP [" + mStartInfo.srtpState + "]" );
            mStartInfo.forceUseIPv6                = mForceUseIPv6;
            // This "*" is what setStartConfig passes as the credential realm.
            mStartInfo.realm                       = "*";
            mStartInfo.mwi_enabled				   = mIsMWI;
            mStartInfo.sessionExpiresTime	       = mSessionExpires;
            mStartInfo.minSessionExpiresTime	   = mMinSessionExpires;
            mStartInfo.retry_interval              = mLoginRetryInterval;
            // A priority of -1, the baseline set by fieldArgumentInit, turns the codec off. Any
            // other value leaves the enabled flag as StartInfo sets it and passes the number on as
            // the priority. The same rule holds for each codec below.
            mStartInfo.codecG711aPriority          = mCodecPriorityG711A;
            if (-1 == mCodecPriorityG711A) {
                mStartInfo.codecG711aEnabled = false;
            }
            mStartInfo.codecG711uPriority          = mCodecPriorityG711U;
            if (-1 == mCodecPriorityG711U) {
                mStartInfo.codecG711uEnabled = false;
            }
            mStartInfo.codecG729Priority           = mCodecPriorityG729A;
            if (-1 == mCodecPriorityG729A) {
                mStartInfo.codecG729Enabled  = false;
            }
            mStartInfo.codecG722Priority           = mCodecPriorityG722;
            if (-1 == mCodecPriorityG722) {
                mStartInfo.codecG722Enabled  = false;
            }
            mStartInfo.codecG7221Priority          = mCodecPriorityG7221;
            if (-1 == mCodecPriorityG7221) {
                mStartInfo.codecG7221Enabled  = false;
            }
            mStartInfo.codecOPUSPriority = mCodecPriorityOPUS;
            if (-1 == mCodecPriorityOPUS) {
                mStartInfo.codecOPUSEnabled = false;
            }
            mStartInfo.video_h264_profile_level_id  = mVideo_h264_profile_level_id;
            mStartInfo.video_h264_packetization_mode= mVideo_h264_packetization_mode;
            mStartInfo.customUserAgent          = mCustomUseragent;
            mStartInfo.allowedOverCellular = mAllowedOverCellular;
            mStartInfo.useNetworkType      = mUseNetworkType;
        }

        mStartInfo.ec_options				   = mEc_options;
        mStartInfo.echo_tail_ms				   = mEcho_tail_ms;
        mStartInfo.snd_rec_latency			   = mSnd_rec_latency;
        mStartInfo.snd_play_latency			   = mSnd_play_latency;
        mStartInfo.jb_init				       = mJb_init;
        mStartInfo.jb_min_pre				   = mJb_min_pre;
        mStartInfo.jb_max_pre				   = mJb_max_pre;
        mStartInfo.jb_max					   = mJb_max;
		mStartInfo.jb_upper_limit			   = mJb_upper_limit;
		mStartInfo.jb_lower_limit			   = mJb_lower_limit;
		mStartInfo.jb_upper_safe			   = mJb_upper_safe;
		mStartInfo.jb_lower_safe			   = mJb_lower_safe;
        mStartInfo.no_snd_rtcp				   = mNo_snd_rtcp;


        mStartInfo.keep_alive_interval		   = mKeep_alive_interval;
        mStartInfo.tcp_keep_alive_interval	   = mTcp_keep_alive_interval;
        mStartInfo.tls_keep_alive_interval	   = mTls_keep_alive_interval;
        mStartInfo.dtmf_inband_tempo		   = mDtmf_inband_tempo;
        mStartInfo.dtmf_inband_gain			   = mDtmf_inband_gain;
        mStartInfo.region					   = mRegion;
        mStartInfo.useIncomingEarlyMedia	   = mUseIncomingEarlyMedia;
        mStartInfo.useReconnectAutoVideoAnswer = mUseReconnectAutoVideoAnswer;
        mStartInfo.useIm				       = mUseIm;
        mStartInfo.useStreamKa				   = mUseStreamKa;
        mStartInfo.allowContactRewrite		   = mAllowContactRewrite;
        mStartInfo.allowViaRewrite			   = mAllowViaRewrite;
        mStartInfo.allowSdpNatRewrite    	   = mAllowSdpNatRewrite;
        mStartInfo.contactUseSrcPort		   = mContactUseSrcPort;
        mStartInfo.contactRewriteMethod	       = mContactRewriteMethod;
        mStartInfo.isUlive					   = mIsUlive;
        mStartInfo.regContactParams			   = mRegContactParams;
        mStartInfo.allowAutoRegistrationRefresh= mAllowAutoRegistrationRefresh;
        mStartInfo.mwiRenewSubscribeOnRegister = mMwiRenewSubscribeOnRegister;

		// The start path is chosen by phone mode alone, and both paths read the mStartInfo built
		// above, so it must be complete before this point.
		if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != mUsePhoneMode) {
            logger.logTrace("start()...");
			start();
		} else {
            logger.logTrace("startPHS()...");
			startPHS();
		}

        logger.logTrace("mIsLibraryLoaded[" + mIsLibraryLoaded + "] mIsRunning["+mIsRunning +"]");
        // startPHS sets mIsRunning every time, so PHS-only mode returns SUCCESS. In SIP mode
        // SUCCESS means smp_start returned 0, either on this call or on an earlier start that is
        // still running.
        if (mIsRunning) {
            return  SIPUTIL.RETURN_CODE.SUCCESS;
        }else{
            return  SIPUTIL.RETURN_CODE.ERROR;
        }
    }

    public void unHoldCall(String callId, int spindleVideoRid) {
        // Call ids cross this class as decimal strings and are parsed to int for the wrapper. A
        // non-numeric id throws NumberFormatException to the caller, and the same holds for the
        // call-control wrappers below.
        necpjwrapper.orca_unhold_call(Integer.parseInt(callId), spindleVideoRid);
    }

    public void unHoldCallForConferenceMember(String callId, int spindleVideoRid) {
        necpjwrapper.orca_unhold_call_for_conference_member(Integer.parseInt(callId), spindleVideoRid);
    }

    public void attendantTransfer(String primaryCallId, String secondaryCallId) {
        necpjwrapper.orca_attendant_transfer(Integer.parseInt(primaryCallId), Integer.parseInt(secondaryCallId));
    }

    public void blindTransfer(String callId, String targetNumber) {
        // The transfer target is parsed as an int as well, so it must be purely numeric and fit in
        // an int; the 3C variant passes its device id as a string.
        necpjwrapper.orca_blind_transfer(Integer.parseInt(callId), Integer.parseInt(targetNumber));
    }

    public void blindTransferFor3C(String callId, String cstaDeviceID) {
        necpjwrapper.orca_blind_transfer_for_3C(Integer.parseInt(callId), cstaDeviceID);
    }

    public void sendDtmf(String callId, String content) {
        necpjwrapper.smp_send_dtmf(Integer.parseInt(callId), content);
    }

    public void sendDtmfInband(String callId, String content) {
        necpjwrapper.smp_send_dtmf_inband(Integer.parseInt(callId), content);
    }

    public void conference(String callId, String callId2) {
        necpjwrapper.orca_conference_make(Integer.parseInt(callId), Integer.parseInt(callId2));
    }

    public void holdCall(String callId) {
        necpjwrapper.orca_hold_call(Integer.parseInt(callId));
    }

    public int makeCall(String calledNumber, int method, String sphere_call_id, boolean useVideo) {
        // Video is sent as 1 or 0, and a null or empty sphere call id is sent as "". The wrapper's
        // int result is returned unchanged.
        return necpjwrapper.orca_make_call(calledNumber, method, (short) (useVideo ? 1 : 0),
                (((null == sphere_call_id) || (sphere_call_id.isEmpty())) ? "" : sphere_call_id) );
    }

    public void hangupCall(String callId) {
        necpjwrapper.orca_hangup_call(Integer.parseInt(callId));
    }

    public void answerCall(String callId, int spindleVideoRid) {
        necpjwrapper.orca_answer_call(Integer.parseInt(callId), spindleVideoRid);
    }

    public void mediaReplacesCall(String callId, int spindleVideoRid){
        necpjwrapper.orca_media_replaces_call(Integer.parseInt(callId),spindleVideoRid);
    }

    public int sendInfoVideo(String callId){
        return necpjwrapper.orca_send_info_video (Integer.parseInt(callId));
    }

    /**
     * Holds the registration wake lock and raises isRegistrationProcessing for the duration;
     * onAccountStateChanged2 reads that flag on its retry path. Outside the Started state nothing
     * is sent and SUCCESS is returned, and un-registration returns SUCCESS because the wrapper's
     * result is not kept.
     */
    public int registration(boolean registration) {
        int resultRegistration = SIPUTIL.RETURN_CODE.SUCCESS;

        try {
            isRegistrationProcessing = true;

            // The wake lock is not released in this method; releaseReREGISTER frees it.
            acquireReREGISTER();

            logger.logTrace("registration() "+(registration ? "" : "UN-")+"REGISTER Start. SIP stack["+getSipStackState()+"] Account["+getAccountState()+"("+mAccountStatus+")] PhoneState["+mPhoneState+"]");
            if (SIPUTIL.SoftPhoneState.Started == this.mPhoneState) {
                if (registration) {
                    resultRegistration = necpjwrapper.orca_registration();
                } else {
                    necpjwrapper.orca_unregistration();
                }
            }
            logger.logTrace("registration() End. ["+resultRegistration+"]");
        } catch (Exception e) {
            logger.logException(e);
        }finally {
            // Cleared in finally so that an exception from the wrapper cannot leave the flag set.
            isRegistrationProcessing = false;
        }
        
        return resultRegistration;
    }

    public void sphere_call_id_update(int callId, int sphereCallIdOld, int sphereCallIdNew) {
        logger.logTrace("sphere_call_id_update() Start. call_id[" + callId + "] sphere_call_id_old["+sphereCallIdOld+"] sphere_call_id_new["+sphereCallIdNew+"]");

        // Forwarded only while a controller is attached.
        if(sipController != null) {
            sipController.sphere_call_id_update(callId, sphereCallIdOld, sphereCallIdNew);
        }

    }

    /**
     * Turns a call-state event into one SipController call, chosen by state and result type.
     * OUTGOING_RING goes to outgoingCall. CONFIRMED goes to connectCall, or to resultHoldCall with
     * HOLD_FAILURE and SEND_RECV when the hold failed. DISCONNECTED goes to disconnectCall. HOLD
     * goes to resultHoldCall, and HELD goes to heldCall. Any other state is only logged.
     */
    public void orca_call_state_changed(orca_call_info info) {
        // These values are read up front only for the trace line.
        int call_id = info.getCall_id();
        int conf_partner_call_id = info.getConference_partner_call_id();
        int sphere_call_id = info.getSphere_call_id();
        String call_number = info.getNumber();
        String call_disp = info.getDisplay_name();
        String call_state = String.valueOf(info.getState());
        int disconnect_type = info.getDisconnect_type();
        boolean isVideo = info.getIsVideo();
        boolean isEalry = info.getIsEalry();
        String x_ringer_info = String.valueOf(info.getX_ringer_info_type());
        String x_url_info = info.getX_url_info();
        String x_tone_info = String.valueOf(info.getX_tone_info_type());
        boolean isEncodingUtf8 =  info.getIsEncodingUtf8Base64();
        logger.logTrace("orca_call_state_changed Start. Call-ID["+call_id+"] conference_partner_call_id["+conf_partner_call_id+"] sphere_call_id["+sphere_call_id+"] Number["+call_number+"] Disp["+call_disp+"] State["+call_state+"] DisconnectType["+disconnect_type+"] isVideo["+isVideo+"] isEalry["+isEalry+"] X-Ringer-Info["+x_ringer_info+"] X-URL-Info["+x_url_info+"] X-Tone-Info["+x_tone_info+"] UTF-8?["+isEncodingUtf8+"]");

        // With no controller the event is logged and dropped. Exceptions from the controller are
        // caught and logged, so they do not reach the caller.
        if(sipController != null) {
            try {
                String callIdText = "";

                if(info.getState().equals(orca_state.ORCA_STATE_OUTGOING_RING)) {
                    sipController.outgoingCall(info);
                }else if(info.getState().equals(orca_state.ORCA_STATE_CONFIRMED)){
                    // A CONFIRMED event with HOLD_FAILURE is reported as a failed hold with
                    // SEND_RECV media and does not reach connectCall.
                    if(info.getType().equals(orca_result_type.ORCA_RESULT_TYPE_HOLD_FAILURE)) {
                        callIdText = String.valueOf(info.getCall_id());
                        sipController.resultHoldCall(SIPUTIL.RESULT.HOLD_FAILURE,callIdText,SIPUTIL.BODY.SDP.HOLD_TYPE.SEND_RECV, info);
                    }else{
                        logger.logTrace("ORCA_STATE_CONFIRMED");
                        sipController.connectCall(info);
                    }
                }else if(info.getState().equals(orca_state.ORCA_STATE_DISCONNECTED)){
                    logger.logTrace("Disconnect type["+info.getDisconnect_type()+"]");
                    sipController.disconnectCall(info);
                }else if(info.getState().equals(orca_state.ORCA_STATE_HOLD)) {
                        logger.logTrace("ORCA_STATE_HOLD");
                    // In HOLD state an UNHOLD_FAILURE result is reported with INACTIVE media.
                    // Every other result type is a hold success, with SEND_ONLY only for
                    // HOLD_SENDONLY and INACTIVE otherwise.
                    if(info.getType().equals(orca_result_type.ORCA_RESULT_TYPE_UNHOLD_FAILURE)) {
                        logger.logTrace("UNHOLD_FAILURE");
                        callIdText = String.valueOf(info.getCall_id());
                        sipController.resultHoldCall(SIPUTIL.RESULT.UNHOLD_FAILURE,callIdText,SIPUTIL.BODY.SDP.HOLD_TYPE.INACTIVE, info);
                    }else{
                        logger.logTrace("HOLD_SUCCESS");
                        if(info.getType().equals(orca_result_type.ORCA_RESULT_TYPE_HOLD_SENDONLY)) {
                            logger.logTrace("a=sendonly");
                            callIdText = String.valueOf(info.getCall_id());
                            sipController.resultHoldCall(SIPUTIL.RESULT.HOLD_SUCCESS,callIdText,SIPUTIL.BODY.SDP.HOLD_TYPE.SEND_ONLY, info);
                        }else {
                            logger.logTrace("a=inactive");
                            callIdText = String.valueOf(info.getCall_id());
                            sipController.resultHoldCall(SIPUTIL.RESULT.HOLD_SUCCESS ,callIdText,SIPUTIL.BODY.SDP.HOLD_TYPE.INACTIVE, info);
                        }
                    }
                }else if(info.getState().equals(orca_state.ORCA_STATE_HELD)){
                    // The remote side held this call; only HELD_RECVONLY maps to RECV_ONLY, and
                    // every other result maps to INACTIVE.
                    if(info.getType().equals(orca_result_type.ORCA_RESULT_TYPE_HELD_RECVONLY)) {
                        logger.logTrace("a=recvonly");
                        sipController.heldCall(true, String.valueOf(info.getCall_id()), SIPUTIL.BODY.SDP.HOLD_TYPE.RECV_ONLY, info);
                    }else{
                        logger.logTrace("a=inactive");
                        sipController.heldCall(true, String.valueOf(info.getCall_id()), SIPUTIL.BODY.SDP.HOLD_TYPE.INACTIVE, info);
                    }
                }
            } catch (Exception e) {
                logger.logException(e);
            }
        }
    }

    public void incoming_call(orca_call_info info) {
        int call_id = info.getCall_id();
        int sphere_call_id = info.getSphere_call_id();
        String call_number = info.getNumber();
        String call_disp = info.getDisplay_name();
        String x_ringer_info = String.valueOf(info.getX_ringer_info_type());
        String x_url_info = info.getX_url_info();
        boolean isEncodingUtf8 =  info.getIsEncodingUtf8Base64();
        logger.logTrace("incoming_call Start. Call-ID["+call_id+"] sphere_call_id["+sphere_call_id+"] Number["+call_number+"] Disp["+call_disp+"] X-Ringer-Info["+x_ringer_info+"] X-URL-Info["+x_url_info+"] UTF-8?["+isEncodingUtf8+"]");
        try {
            // Unlike the other callbacks, this uses sipController without a null check; the
            // try/catch turns any failure, a null controller included, into a log entry.
            sipController.incomingCall(info);
        } catch (Exception e) {
            logger.logException(e);
        }
        logger.logTrace("incoming_call End.");
    }

    public void on_presence(String sipUri, String phoneNo, String phoneStat) {
        if(sipController != null) {
            try {
                // Presence data is passed to the controller unchanged.
                sipController.on_presence(sipUri,phoneNo,phoneStat);
            } catch (Exception e) {
                logger.logException(e);
            }
        }
    }

    public void on_csta_forwarding(int requestId, String phoneNo, boolean onOff, String type) {
        logger.logTrace("on_csta_do_not_disturb() monitorCrossRefID["+requestId+"] device["+phoneNo+"] forwardStatus["+onOff+"] forwardingType["+type + "]");
        if(sipController != null) {
            try {
                // The forwarding state is passed through as received.
                sipController.on_csta_forwarding(requestId, phoneNo, onOff,type);
            } catch (Exception e) {
                logger.logException(e);
            }
        }
    }

    public void on_csta_do_not_disturb(int requestId, String phoneNo, boolean onOff) {
        logger.logTrace("on_csta_do_not_disturb() monitorCrossRefID["+requestId+"] device["+phoneNo+"] doNotDisturbOn["+onOff + "]");
        if(sipController != null) {
            try {
                // The do-not-disturb state is passed through as received.
                sipController.on_csta_do_not_disturb(requestId, phoneNo, onOff);
            } catch (Exception e) {
                logger.logException(e);
            }
        }
    }

    public void on_csta_record_and_stop(int fault_event, int requestId, String callId, String device, String cause) {
        logger.logTrace("on_csta_record_and_stop() type["+fault_event+"] monitorCrossRefID["+requestId+"] callID["+callId+"] deviceID["+device+"] cause["+cause + "]");
        if(sipController != null) {
            try {
                // Recording fault details are passed through as received.
                sipController.on_csta_record_and_stop(fault_event, requestId, callId, device, cause);
            } catch (Exception e) {
                logger.logException(e);
            }
        }
    }

    public void on_mwi_info(boolean isExistMessageAudio) {
        logger.logTrace("on_mwi_info ["+isExistMessageAudio+"]");
        if(sipController != null) {
            try {
                 // The boolean becomes MESSAGE_EXISTS or MESSAGE_NOT_EXISTS for the controller.
                 sipController.notifyMWI(isExistMessageAudio ? MainControllerInfo.MWI.MESSAGE_EXISTS: MainControllerInfo.MWI.MESSAGE_NOT_EXISTS);
            } catch (Exception e) {
                logger.logException(e);
            }
        }
    }

    public void on_check_sync() {
        logger.logTrace("on_check_sync() Start.");
        if(sipController != null) {
            try {
                sipController.on_check_sync();
            } catch (Exception e) {
                logger.logException(e);
            }
        }
    }

    /**
     * Exceptions here are discarded without logging.
     */
    public void on_wake_lock() {
        try {
            if (sipController != null) {
                sipController.on_wake_lock();
            }
        }catch (Exception e){

        }
    }

    public String sendIM(String remoteIp, String content) {
        logger.logTrace("sendIM Start");

        orca_call_info infoImDestination = new orca_call_info();

        // A destination without the sip: prefix is expanded by makeSipUrl from the configured
        // server and port, so "300" with server h and port 5060 becomes "sip:300@h:5060".
        if(!remoteIp.startsWith(SIP_PREFIX)){
            remoteIp = makeSipUrl(remoteIp);
        }
        // The wrapper fills infoImDestination, and its IM call id is returned to the caller as the
        // message id.
        necpjwrapper.orca_send_im(remoteIp ,content,infoImDestination);

        logger.logTrace("sendIM End ["+infoImDestination.getIm_call_id()+"]");
        return infoImDestination.getIm_call_id();
    }

    public void on_send_im_result(String messageId, boolean isSuccess) {
        if(sipController != null) {
            try {
                // The send result is passed to the controller with its message id.
                sipController.resultSendIM( messageId,  isSuccess);
            } catch (Exception e) {
                logger.logException(e);
            }
        }
    }

    public void on_recv_im(String senderIp, String content) {
        if(sipController != null) {
            try {
                sipController.recvIM(senderIp ,content);
            } catch (Exception e) {
                logger.logException(e);
            }
        }
    }

    public void on_call_id_changed(int oldCallId, int newCallId) {
        if(sipController != null) {
            try {
                // The old and new call ids are passed on so the controller can re-key its call.
                sipController.on_call_id_changed(oldCallId, newCallId);
            } catch (Exception e) {
                logger.logException(e);
            }
        }
    }

    /** Notifies the stack of a VPN connection. */
    public void setConnectedOverVpn(boolean isConnected){

        // Accepted while Started or Starting, but the stack is told only when the library is
        // loaded and running, so a call made during Starting before smp_start succeeds is dropped.
        if(
                (SIPUTIL.SoftPhoneState.Started == mPhoneState) ||
                (SIPUTIL.SoftPhoneState.Starting == mPhoneState)
        ){
            logger.logError("mIsLibraryLoaded["+ mIsLibraryLoaded+"] mIsRunning[" + mIsRunning + "]");

            if( (mIsLibraryLoaded) && (mIsRunning) ) {
                necpjwrapper.smp_connected_over_vpn((short) (isConnected ? 1 : 0));
            }
        }
    }

    /** Codec usage. (Notify Stack) */
    public void setCodecEnabled(SIPUTIL.Codec codec, boolean isEnabled, int priority) {

        // Applied only to a Started phone with a loaded, running stack; the enabled flag is sent
        // as 1 or 0.
        if (SIPUTIL.SoftPhoneState.Started == mPhoneState) {
            logger.logError("mIsLibraryLoaded[" + mIsLibraryLoaded + "] mIsRunning[" + mIsRunning + "]");

            if ((mIsLibraryLoaded) && (mIsRunning)) {
                short s_status = (short) (isEnabled ? 1 : 0);

                codec_type smp_codec;
                switch (codec) {
                    case G711U:
                        smp_codec = codec_type.G711u;
                        break;
                    case G711A:
                        smp_codec = codec_type.G711a;
                        break;
                    case G722:
                        smp_codec = codec_type.G722;
                        break;
                    case G7221:
                        smp_codec = codec_type.G7221;
                        break;
                    case G729:
                        smp_codec = codec_type.G729;
                        break;
                    // Any codec outside these five returns without telling the stack.
                    default:
                        return;
                }

                necpjwrapper.smp_set_codec_enabled(smp_codec, s_status, priority);
            }
        }
    }

    public int udpTransportGetSocket() {
        return necpjwrapper.smp_udp_transport_get_socket();
    }

    public void notifyNowNetwork() {
        try {
            // Asks the monitor to report the current network again. Failures, including a monitor
            // that does not exist yet, are logged.
            mNetworkMonitor.notifyNowNetwork();
        }catch (Exception e){
            logger.logException(e);
        }
    }

    public SIPUTIL.SoftPhoneState getPhoneState(){
        return mPhoneState;
    }

    public SIPUTIL.SipStackState getSipStackState() {
        return mPJSIPStackState;
    }

    public SIPUTIL.AccountState getAccountState() {
        // Hides the stored account state while the stack is not running, so callers see NotRunning
        // after stop() even if the last account event said otherwise.
        return mIsRunning ? mAccountState : SIPUTIL.AccountState.NotRunning;
    }

    /**
     * Whether the SIP stack is started.
     */
    public boolean isSipStackStarted() {
        // True only for the Started stack state. Unknown, which initialize sets, and every other
        // state give false.
        boolean isSipStackStarted = false;

        logger.logTrace("isSipStackStarted["+getSipStackState()+"]");
        switch (getSipStackState()) {
            case Started:
                isSipStackStarted = true;
                break;
            default:
                break;
        }

        return isSipStackStarted;
    }

    /**
     * PJSIP stack state.
     */
    private SIPUTIL.SipStackState mPJSIPStackState;


    public X509Certificate getClientCertificate() {
        logger.logTrace("getClientCertificate");
        // Returns the certificate cached by the last getClientCertificateInfo call that got one;
        // null until then.
        return clientCertificate;
    }

    public PrivateKey getClientPrivateKey() {
        logger.logTrace("getClientPrivateKey");
        // Returns the key cached alongside the certificate by getClientCertificateInfo; null until
        // then.
        return clientPrivateKey;
    }


    public ClientCertificateInfo getClientCertificateInfo(){
        // Fetches the TLS client credential from the controller and caches its certificate and key
        // for the two getters above. With no controller or a null answer, the cache is left as it
        // was.
        ClientCertificateInfo clientCertificateInfo = null;

        if(sipController != null) {
            try {
                clientCertificateInfo = sipController.getClientCertificateInfo();
                if(null!= clientCertificateInfo) {
                    logger.logTrace("getClientCertificateInfo() PrivateKey[" + (clientCertificateInfo.mPrivateKey != null) + "]");
                    clientCertificate = clientCertificateInfo.mX509Certificate;
                    clientPrivateKey = clientCertificateInfo.mPrivateKey;
                }
            } catch (Exception e) {
                logger.logException(e);
            }

        }

        return clientCertificateInfo;
    }

    /**
     * Network event received.
     */
    @Override
    public void networkChanged(NetworkMonitor.Network netModify) {
        logger.logTrace("networkChanged() Start. ["+netModify.name() + "] ("+netModify+") mIsLibraryLoaded["+mIsLibraryLoaded+"] mIsRunning["+mIsRunning+"] mPhoneState["+mPhoneState+"]");
        // Ignored unless the phone is Started.
        if(SIPUTIL.SoftPhoneState.Started == mPhoneState) {
            try {
                logger.logTrace("networkChanged() acquire()");
                // The 10-second timeout bounds how long the CPU stays awake if the queued task is
                // slow to run. The lock is reference counted, so each change adds one hold.
                mCpuLock.acquire(10 * 1000);

                // The native call runs on the single SIP executor, so it is serialized with the
                // timer work that arrives through execute().
                mSmpExecutor.execute(new Runnable() {

                    public void releaseLock() {
                        try {
                            // Checking isHeld first avoids releasing a hold whose timeout has
                            // already expired, which the platform reports as an exception.
                            if(mCpuLock.isHeld()){
                                mCpuLock.release();
                            }
                        } catch (Exception release) {
                            logger.logException(release);
                        }
                    }

                    @Override
                    public void run() {

                        try {

                            // Checked again inside the task because stop() may run between queuing
                            // and execution.
                            if (!mIsLibraryLoaded || !mIsRunning) {
                                logger.logError("mIsLibraryLoaded[" + mIsLibraryLoaded + "] mIsRunning[" + mIsRunning + "]");
                                return;
                            }

                            network_reachability sndev_netmode;
                            switch (netModify) {
                                case Wifi:
                                    logger.logTrace("networkChanged() Wi-Fi.");
                                    sndev_netmode = network_reachability.ReachableViaWiFi;
                                    break;

                                case Wwan:
                                    logger.logTrace("networkChanged() WWAN.");
                                    sndev_netmode = network_reachability.ReachableViaWWAN;
                                    break;

                                case None:
                                    logger.logTrace("networkChanged() NONE.");
                                    sndev_netmode = network_reachability.NotReachable;
                                    break;

                                // An unrecognised network value returns early; the finally block
                                // still releases the lock.
                                default:
                                    logger.logTrace("networkChanged() Unknown");
                                    return;
                            }

                            // Notify the SIP stack of the new reachability
                            necpjwrapper.smp_set_network_reachability(sndev_netmode);
                        } catch (Exception ex) {
                            logger.logErrorWithCause("networkChanged() ", ex);
                        } finally {
                            logger.logTrace("networkChanged() release()");
                            releaseLock();
                        }
                    }
                });


            } catch (Exception ex) {
                logger.logErrorWithCause("networkChanged() ",ex);
            }
        }else{
            logger.logWarning("networkChanged() mPhoneState["+mPhoneState+"]");
        }

        logger.logTrace("networkChanged() End.");
    }

    /**
     * Runs a task on the SIP executor.
     */
    @Override
    public void execute(Runnable r){
        // Timer actions passed in through TimerActionCallback share the executor with
        // network-change tasks, so the two never run at the same time.
        mSmpExecutor.execute(r);
    }


    public String[] getNameServers(int maxDNSServer) {
        logger.logTrace("getNameServers [start] ("+maxDNSServer+")");
        // The array has exactly maxDNSServer slots, and slots that are not filled stay null: one
        // server found with maxDNSServer 3 gives [s, null, null].
        String[] nameServers = new String[maxDNSServer];

        List dnsServersVPN = populateDnsServers(true /* vpn interface*/);
        List dnsServersNonVPN = populateDnsServers(false /* non-vpn interface */);

        // The count returned here is discarded, so callers must check for null entries themselves.
        ReconcileDNSServers(dnsServersVPN, dnsServersNonVPN, nameServers);

        for (int i = 0; i < nameServers.length; i++) {
            if (nameServers[i] != null) {
                logger.logTrace(String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "nameServers[%d] = %s", i, nameServers[i]));
            }

        }

        logger.logTrace("getNameServers [end]");

        return nameServers;
    }


    /**
     * Fills nameServers[0..maxDNSServer-1] from the net.dns1, net.dns2, ... system properties,
     * read through reflection on android.os.SystemProperties. The array must hold at least
     * maxDNSServer entries. If reflection fails, the stack trace is printed and any entries
     * already written stay in place.
     */
    public void getNameServersFromSystemProperties(int maxDNSServer, String[] nameServers) {
        logger.logTrace("getNameServersFromSystemProperties [start]");

        try {
            Class<?> pSystemProps = Class.forName("android.os.SystemProperties");
            Method methodGet = pSystemProps.getMethod("get", new Class[]{String.class});

            for (int i = 0; i < maxDNSServer; i++) {
                // i + 1 makes the first key net.dns1 when i is 0.
                nameServers[i] = (String) methodGet.invoke(null, new Object[]{String.format("net.dns%s", i + 1)});
            }

        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
            ex.printStackTrace();
        }

        logger.logTrace("getNameServersFromSystemProperties [end]");
    }

    void onSipStackStateChanged2(SIPUTIL.SipStackState state) {
        try {
            // Repeated reports of the same stack state are logged and otherwise ignored.
            if(mPJSIPStackState != state) {
                logger.logTrace("onSipStackStateChanged() ["+mPJSIPStackState+"] -> ["+state+"] Account["+mAccountState+"]("+mAccountStatus+") mPhoneState["+mPhoneState+"]");
                mPJSIPStackState = state;

                // When the stack reaches Stopped while the phone is Stopping or Stopped, the
                // controller is told and the timers are stopped. A Stopped report while the phone
                // is Started or Starting does not take this path.
                if ((SIPUTIL.SoftPhoneState.Stopping == mPhoneState) || (SIPUTIL.SoftPhoneState.Stopped == mPhoneState)) {
                    if (SIPUTIL.SipStackState.Stopped == mPJSIPStackState){
                        logger.logTrace("onSipStackStateChanged() sipController.onSipStackStop()");
                        sipController.onSipStackStop();
                        mTimerController.stop();
                    }
                }

                // The controller's started flag and the re-login decision are made together under
                // stateLock.
                synchronized (stateLock) {

                    if (sipController != null) {
                        sipController.isSipStackStarted = isSipStackStarted();
                        if (sipController.isSipStackStarted) {
                            // With the stack started and the account NotRegistered, the controller
                            // is asked to register again, except when the last status was "Request
                            // Timeout".
                            switch (getAccountState()) {
                                case NotRegistered:
                                    if(!"Request Timeout".equals(mAccountStatus)){
                                        logger.logTrace("[RE_LOGIN] onSipStackStateChanged() registration...");
                                        sipController.onSipStackStateChanged();
                                    }else{
                                        logger.logTrace("onSipStackStateChanged() Not registration");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            logger.logTrace("!sipController.isSipStackStarted");
                        }
                    }
                }
            }else{
                logger.logTrace("onSipStackStateChanged Not change["+state+"]");
            }

        } catch (Exception e) {
            logger.logException(e);
        }
    }

    void onAccountStateChanged2(SIPUTIL.AccountState state, String status, int error, boolean isOutOfNetwork, boolean isNetIpdtOut) {
        // Records the new account state and status, then reports to the controller. A state that
        // really changed is reported once by type, and an unchanged state mainly re-reports
        // failures.
        logger.logTrace("onAccountStateChanged() Start."+" ["+mAccountState+"]("+mAccountStatus+")"+" -> ["+state+"]("+status+") Exp["+error+"] Network["+isOutOfNetwork+"] ipdtg["+isNetIpdtOut+"] isRegistrationProcessing["+isRegistrationProcessing+"]");
        boolean isChanged = false;

        // A change means a new state, or the same state with different status text; null and empty
        // status count as equal. NotRegistered with "" and then null is no change, while
        // NotRegistered with "Bad Gateway" and then "Service Unavailable" is a change.
        if(mAccountState != state){
            mAccountState = state;
            mAccountStatus= status;
            isChanged = true;
        }else{
            if (TextUtils.isEmpty(status) ){
                isChanged = ( !TextUtils.isEmpty(mAccountStatus) );
            }else if (TextUtils.isEmpty(mAccountStatus)) {
                isChanged = true;
            }else{
                isChanged = (!mAccountStatus.equals(status));
            }
            if(isChanged) {

                mAccountStatus= status;

            }
        }

        // The stored state is updated even without a controller, so getAccountState stays current
        // after unInitialize.
        if(null == sipController){
            return;
        }

        // An error of -1 together with NotRunning is not reported; start() passes exactly these
        // values to the soft-phone callback before smp_start.
        if ((-1 == error) && (SIPUTIL.AccountState.NotRunning.equals(state))) {
            logger.logTrace("Not notify resultRegistration, because !Not Running!");
            return;
        }

        // Notify the account state change.
        if(isChanged) {
            logger.logTrace("accountStateDidChange ["+getAccountState()+"] changed");
            switch (getAccountState()) {

                case Starting:
                    break;
                case RegisteredOverWifi:
                case RegisteredOverCellular:
                    // Success is reported for both Wi-Fi and cellular registration. Any configured
                    // monitoring extension numbers are then sent to the stack, on each change into
                    // a registered state.
                    sipController.resultRegistration(SIPUTIL.RESULT.REGISTERED, error, isNetIpdtOut);
                    
                    if((mMonitoringExtensionNumbers != null) && (!mMonitoringExtensionNumbers.isEmpty())) {
                        necpjwrapper.orca_add_monitoring_extension_number(mMonitoringExtensionNumbers);
                    }                    
                    break;

                case ForceUnregistered:
                    sipController.resultRegistration(SIPUTIL.RESULT.FORCE_UNREGISTERED, error, isNetIpdtOut);
                    break;

                case StartError:
                    sipController.resultRegistration(SIPUTIL.RESULT.UNREGISTERED_NETWORK, error, isNetIpdtOut);
                    break;
                    
                default:
                    // Out of network takes precedence. Otherwise, with retries on
                    // (mLoginRetryInterval > 0), a "Service Unavailable" or "Bad Gateway" status
                    // reports nothing and only logs while a REGISTER is in progress. Other
                    // failures report UNREGISTERED unless the monitor's NOTIFY flag is set.
                    if(isOutOfNetwork) {
                        sipController.resultRegistration(SIPUTIL.RESULT.UNREGISTERED_NETWORK, error, isNetIpdtOut);
                    } else if((mLoginRetryInterval > 0) && ("Service Unavailable".equals(status) || ("Bad Gateway".equals(status)))) {

                        if(isRegistrationProcessing){
                            logger.logError("Not callback, because REGISTER Processing...");
                        }
                    } else {
                        if(!mNetworkMonitor.NOTIFY) {
                            sipController.resultRegistration(SIPUTIL.RESULT.UNREGISTERED, error, isNetIpdtOut);
                        }else{
                            logger.logError("not notify resultRegistration");
                        }
                    }
                    break;
            }

        }else{
            logger.logTrace("accountStateDidChange ["+getAccountState()+"] not changed");

            // With no change, registered and starting states only clear the controller's
            // processing flag, while failure states are reported again, so a repeated failure
            // reaches the controller each time.
            switch (getAccountState()) {

                case Starting:
                case RegisteredOverWifi:
                case RegisteredOverCellular:
                    sipController.isRegistrationProcessing = false;
                    break;
                case ForceUnregistered:
                    sipController.resultRegistration(SIPUTIL.RESULT.FORCE_UNREGISTERED, error, isNetIpdtOut);
                    break;

                case StartError:
                    sipController.resultRegistration(SIPUTIL.RESULT.UNREGISTERED_NETWORK, error, isNetIpdtOut);
                    break;

                default:
                    if(isOutOfNetwork) {
                        sipController.resultRegistration(SIPUTIL.RESULT.UNREGISTERED_NETWORK, error, isNetIpdtOut);
                    } else {
                        sipController.resultRegistration(SIPUTIL.RESULT.UNREGISTERED, error, isNetIpdtOut);
                    }
                    break;
            }
        }

        // NOTIFY is cleared after every event handled here, so it affects only the next
        // UNREGISTERED decision.
        mNetworkMonitor.NOTIFY = false;

    }

    public long getOutOfRangeTimer() {
        logger.logTrace("getOutOfRangeTimer ["+mOutOfRangeTimer+"]");
        return  mOutOfRangeTimer;
    }


    private String makeSipUrl(String calledNumber){
        // Builds sip:number@server:port from the configured outbound server; "300" with server h
        // and port 5060 gives "sip:300@h:5060".
        return SIP_PREFIX+calledNumber+"@"+mServerIP+":"+mServerPort;
    }

    private smp_srtp_state convertToSmpSrtpState(StartInfo.SRTPState state){
        // DISABLED, and any state without a case, map to DISABLED.
        smp_srtp_state ret = smp_srtp_state.DISABLED;

        switch (state){
            case OPTIONAL:
                ret = smp_srtp_state.OPTIONAL;
                break;
            case OPTIONAL_SECURE:
                ret = smp_srtp_state.OPTIONAL_SECURE;
                break;
            case MANDATORY:
                ret = smp_srtp_state.MANDATORY;
                break;
            case MANDATORY_SECURE:
                ret = smp_srtp_state.MANDATORY_SECURE;
                break;
            case DISABLED:
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * The stack dropped its calls when the network changed. Each dropped call is also reported by
     * its own disconnect callback, which updates the call states, so only the event is logged here.
     */
    public void onNotifyNetworkSwitchDroppedCalls() {
        logger.logTrace("onNotifyNetworkSwitchDroppedCalls()");
    }

    public void notifyNetworkEventUI(int eventType) {
    	 // sipController must be attached here; there is no null check.
    	 sipController.notifyNetworkEventUI(eventType);
    }

 
    private void start()
    {
        // Acts only on a device that isDeviceSoftPhoneCapable accepts and only from the Stopped
        // state, so calling setSipProperty again while running does not restart the stack with the
        // new settings.
        logger.logTrace("start() Start. mPhoneState ["+mPhoneState+"]");

        if (isDeviceSoftPhoneCapable()) {

            if(SIPUTIL.SoftPhoneState.Stopped == mPhoneState) {
                logger.logTrace("mPhoneState ["+mPhoneState+"] -> [Starting] mIsLibraryLoaded["+mIsLibraryLoaded+"] mIsRunning["+mIsRunning+"]");

                // The Starting state lets stop() and setConnectedOverVpn act during startup.
                mPhoneState = SIPUTIL.SoftPhoneState.Starting;

                // The network monitor starts before setStartConfig runs, because that method reads
                // the current network to choose the initial reachability.
                mNetworkMonitor.start(this, mStartInfo.useNetworkType, mStartInfo.transport, mSSID, sipController.getmTimerType(), StringHelper.isNotNullAndNone(mRegContactParams));

                mTimerController.start();

                // The CPU lock is created once and kept across restarts; stop() releases its holds
                // but keeps the object.
                if(mCpuLock == null) {
                    PowerManager pm = (PowerManager) sipController.getSystemService(Context.POWER_SERVICE);
                    mCpuLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TIMER_LOCK);
                    mCpuLock.setReferenceCounted(true);
                }

                // smp_start is attempted only when the library is loaded and the stack is not
                // already running.
                if( (mIsLibraryLoaded) && (!mIsRunning) ) {

                    smp_config config = setStartConfig();
                    mSmpCallback = new SoftPhoneCallback(this);
                    // Both callbacks and the microphone level are set before smp_start is called.
                    necpjwrapper.smp_set_callback(mSmpCallback);
                    mLogCallback = new LoggingCallback(this);
                    necpjwrapper.smp_set_logging_callback(mLogCallback);
                    necpjwrapper.smp_set_microphone_level(mStartInfo.mic_level);
                    // Seeds the callback with NotRunning, an empty status and error -1, the
                    // combination that onAccountStateChanged2 declines to report.
                    mSmpCallback.account_state_changed(smp_account_state.NotRunning, "", -1, false, false);

                    logger.logTrace("smp_start() Start.");
                    int ret = necpjwrapper.smp_start(config);
                    logger.logTrace("smp_start() End. ["+ret+"]");

                    // A return of 0 means started. Any other value puts the phone back to Stopped,
                    // so a later setSipProperty can try again.
                    if (0 == ret) {
                        logger.logTrace("mPhoneState ["+mPhoneState+"] -> [Started]");
                        mPhoneState = SIPUTIL.SoftPhoneState.Started;
                        logger.logTrace("mIsLibraryLoaded["+mIsLibraryLoaded+"] mIsRunning -> true");
                        mIsRunning = true;
                    }else{
                        logger.logTrace("mPhoneState ["+mPhoneState+"]");
                        mPhoneState = SIPUTIL.SoftPhoneState.Stopped;
                        logger.logTrace("mIsLibraryLoaded["+mIsLibraryLoaded+"] mIsRunning -> false");
                        mIsRunning = false;
                    }
                }
            }
        }
        logger.logTrace("start() End.");
    }

    private void startPHS()
    {
        // PHS-only startup: no device, state or library checks, no network monitor or timers, and
        // mPhoneState is left unchanged. mIsRunning is set whatever smp_start_for_phs does.
        logger.logTrace("startPHS() Start.");

        mSmpCallback = new SoftPhoneCallback(this);
        necpjwrapper.smp_set_callback ( mSmpCallback );
        mLogCallback = new LoggingCallback(this);
        necpjwrapper.smp_set_logging_callback( mLogCallback );
        smp_config config = setStartConfig();

        logger.logTrace("smp_start_for_phs() Start.");
        necpjwrapper.smp_start_for_phs(config);
        logger.logTrace("smp_start_for_phs() End.");

        mIsRunning = true;

        logger.logTrace("startPHS() End.");
    }

    public void stop()
    {
        logger.logTrace("stop() Start.");

        // Runs when the phone is Started or Starting, and in PHS-only mode in any state, because
        // startPHS does not move mPhoneState.
        if ((SIPUTIL.SoftPhoneState.Started == mPhoneState) ||
                (SIPUTIL.SoftPhoneState.Starting == mPhoneState) ||
                (MainControllerInfo.USE_PHONE_MODE_PHS_ONLY == mUsePhoneMode)) {
            logger.logTrace("mPhoneState ["+mPhoneState+"] -> [Stopping] mIsLibraryLoaded["+mIsLibraryLoaded+"] mIsRunning["+mIsRunning+"]");
            mPhoneState = SIPUTIL.SoftPhoneState.Stopping;

            // smp_stop runs only if the stack was started; a Starting phone whose smp_start never
            // succeeded skips it.
            if (mIsRunning) {
                logger.logTrace("smp_stop() Start.");
                necpjwrapper.smp_stop();
                logger.logTrace("smp_stop() End.");
            }

            logger.logTrace("mPhoneState ["+mPhoneState+"] -> [Stopped]");
            // The phone is marked Stopped here; onSipStackStateChanged2 stops the timers when the
            // stack reports Stopped while the phone is Stopping or Stopped.
            mPhoneState = SIPUTIL.SoftPhoneState.Stopped;
            mIsRunning = false;

            mNetworkMonitor.stop();

            // Release every reference held on the reference-counted CPU lock
            if (mCpuLock != null) {
                // networkChanged adds one hold per event, so releasing until isHeld turns false
                // clears them all.
                while (mCpuLock.isHeld()) {
                    mCpuLock.release();
                }
            }
        }
        logger.logTrace("stop() End.");
    }

    public boolean isForceUseIPv6() {
        return mForceUseIPv6;
    }

    public void acquireReREGISTER(){
        logger.logTrace("acquireReREGISTER() Set [PARTIAL_WAKE_LOCK]");
        PowerManager pm = (PowerManager)sipController.getSystemService(Context.POWER_SERVICE);
        // The lock is created on first use. Because it is not reference counted, repeated acquires
        // leave a single hold, and acquire() without a timeout keeps it until releaseReREGISTER.
        if (wakeLockReREGISTER == null) {
            wakeLockReREGISTER = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.sip." + "SIP_RE_REGISTER");
            wakeLockReREGISTER.setReferenceCounted(false);
        }
        wakeLockReREGISTER.acquire();
    }

    public void releaseReREGISTER(){
        // Does nothing when no lock exists. After a release the field is cleared, and the next
        // acquireReREGISTER creates a new lock.
        if(wakeLockReREGISTER != null){
            logger.logTrace("releaseReREGISTER() Release [PARTIAL_WAKE_LOCK]");
            wakeLockReREGISTER.release();
            wakeLockReREGISTER = null;
        }
    }

    public boolean canMakeCall() {
        // Blocked while the cellular call state is ringing.
        return !isCellularCallActive();
    }

    public boolean canAnswerCall() {
        // Blocked under the same ringing check as canMakeCall.
        return !isCellularCallActive();
    }

    private smp_config setStartConfig() {
        // Copies mStartInfo into a new smp_config: logging and test fields in every mode, the SIP
        // block only outside PHS-only mode, then phone mode and rewrite fields. It must run after
        // setSipProperty has built mStartInfo, and in SIP mode after the network monitor has
        // started.
        smp_config config = new smp_config();

        config.setLog_level(mStartInfo.log_level);
        config.setLog_type(mStartInfo.log_type);
        config.setLog_size(mStartInfo.log_size);
        config.setLog_generation(mStartInfo.log_generation);
        config.setLog_folder_path(mStartInfo.log_folder_path);
        config.setSpecial_log_path(mStartInfo.special_log_path);
        config.setSpecial_log_type_audio_rtp_send(mStartInfo.special_log_type_audio_rtp_send);
        config.setSpecial_log_type_audio_rtp_recv(mStartInfo.special_log_type_audio_rtp_recv);
        config.setSpecial_log_type_audio_jb(mStartInfo.special_log_type_audio_jb);
        config.setSpecial_log_type_audio_encode_pcm(mStartInfo.special_log_type_audio_encode_pcm);
        config.setSpecial_log_type_audio_decode_pcm(mStartInfo.special_log_type_audio_decode_pcm);
        config.setSpecial_log_type_video_rtp_send(mStartInfo.special_log_type_video_rtp_send);
        config.setSpecial_log_type_video_rtp_recv(mStartInfo.special_log_type_video_rtp_recv);
        config.setSpecial_log_type_video_jb(mStartInfo.special_log_type_video_jb);
        config.setSpecial_log_type_aec_delay(mStartInfo.special_log_type_aec_delay);
        config.setTest_audio_send_lost_enable(mStartInfo.test_audio_send_lost_enable);
        config.setTest_audio_send_lost_interval(mStartInfo.test_audio_send_lost_interval);
        config.setTest_audio_send_lost_size(mStartInfo.test_audio_send_lost_size);
        config.setTest_audio_send_replace_enable(mStartInfo.test_audio_send_replace_enable);
        config.setTest_audio_send_replace_interval(mStartInfo.test_audio_send_replace_interval);
        config.setTest_audio_send_replace_size(mStartInfo.test_audio_send_replace_size);
        config.setTest_audio_send_overlap_enable(mStartInfo.test_audio_send_overlap_enable);
        config.setTest_audio_send_overlap_interval(mStartInfo.test_audio_send_overlap_interval);
        config.setTest_audio_send_delay_enable(mStartInfo.test_audio_send_delay_enable);
        config.setTest_audio_send_delay_interval(mStartInfo.test_audio_send_delay_interval);
        config.setTest_audio_send_delay_size(mStartInfo.test_audio_send_delay_size);
        config.setTest_audio_send_delay_lost_size(mStartInfo.test_audio_send_delay_lost_size);
        config.setTest_audio_ptime(mStartInfo.test_audio_ptime);
        config.setTest_audio_minptime(mStartInfo.test_audio_minptime);
        config.setTest_audio_maxplaybackrate(mStartInfo.test_audio_maxplaybackrate);

        if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != mUsePhoneMode) {
            config.setSip_port(mStartInfo.sipPort);
            config.setSip_port_range(mStartInfo.sipPort_range);
            config.setRtp_base_port(mStartInfo.rtpPort);
            config.setRtp_port_range(mStartInfo.rtpPort_range);
            config.setRtp_base_video_port(mStartInfo.rtpVideoPort);
            config.setRtp_video_port_range(mStartInfo.rtpVideoPort_range);
            config.setSip_server(mStartInfo.sipServer);
            config.setSip_outbound_proxy(mStartInfo.outboundProxy);
            config.setSip_mac_address(mStartInfo.macAddress);
            config.setSip_address_of_record(mStartInfo.addressOfRecord);
            config.setSip_credential_realm(mStartInfo.realm);
            config.setReg_contact_params(mStartInfo.regContactParams);
            config.setAllow_auto_registration_refresh(mStartInfo.allowAutoRegistrationRefresh);
            config.setMwi_renew_subscribe_on_register(mStartInfo.mwiRenewSubscribeOnRegister);
            config.setSip_credential_username(mStartInfo.credentialUser);
            config.setSip_credential_password(mStartInfo.password);
            config.setRegion(mStartInfo.region);
            config.setMwi_enabled(mStartInfo.mwi_enabled);
            // CSTA is switched on unconditionally, and the second setMwi_enabled(true) overrides
            // the mwi_enabled value set just above, so MWI is enabled in the config whatever the
            // MWI property said.
            logger.logTrace("[3C] CSTA and MWI Enable");
            config.setCsta_enabled(true);
            config.setMwi_enabled(true);
            config.setKa_interval(mStartInfo.keep_alive_interval);
            config.setTls_keep_alive_interval(mStartInfo.tls_keep_alive_interval);
            config.setTcp_keep_alive_interval(mStartInfo.tcp_keep_alive_interval);
            config.setDtmf_inband_tempo(mStartInfo.dtmf_inband_tempo);
            config.setDtmf_inband_gain(mStartInfo.dtmf_inband_gain);
            config.setUse_incoming_early_media(mStartInfo.useIncomingEarlyMedia);
            config.setUse_reconnect_auto_video_answer(mStartInfo.useReconnectAutoVideoAnswer);
            config.setUse_im(mStartInfo.useIm);
            config.setUse_stream_ka(mStartInfo.useStreamKa);
            config.setCustom_use_agent(mStartInfo.customUserAgent);
            smp_transport transport ;
            // Transport and address family combine: UDP gives UDP or UDP6, TLS gives TLS or TLS6,
            // and TCP or any other transport gives TCP or TCP6, with the 6 variant chosen when
            // forceUseIPv6 is set.
            switch(mStartInfo.transport){
                case UDP:
                    if(mStartInfo.forceUseIPv6){
                        transport = smp_transport.UDP6 ;
                    }else{
                        transport = smp_transport.UDP ;
                    }
                    break;
                case TLS:
                    if(mStartInfo.forceUseIPv6){
                        transport = smp_transport.TLS6 ;
                    }else{
                        transport = smp_transport.TLS ;
                    }
                    break;
                case TCP:
                default:
                    if(mStartInfo.forceUseIPv6){
                        transport = smp_transport.TCP6 ;
                    }else{
                        transport = smp_transport.TCP ;
                    }
                    break;
            }
            config.setSip_transport_type(transport);
            // The initial reachability comes from the current network and useNetworkType (1 Wi-Fi,
            // 2 both, 3 WWAN): Wi-Fi counts for 1 and 2, WWAN for 2 and 3, and every other
            // combination is NotReachable. For example, type 1 on WWAN starts NotReachable. A
            // network value with no case leaves the config's default in place.
            switch (mNetworkMonitor.getCurrentNetwork()) {

                case Wifi :

                    switch (mStartInfo.useNetworkType) {

                        case 1 :
                        case 2 : config.setInitial_reachability(network_reachability.ReachableViaWiFi);
                            break;

                        default :
                            config.setInitial_reachability(network_reachability.NotReachable);
                            break;
                    }

                    break;

                case Wwan :

                    switch (mStartInfo.useNetworkType) {

                        case 3 :
                        case 2 : config.setInitial_reachability(network_reachability.ReachableViaWWAN);
                            break;

                        default :
                            config.setInitial_reachability(network_reachability.NotReachable);
                            break;
                    }
                    break;

                case None :
                    config.setInitial_reachability(network_reachability.NotReachable);
                    break;

                default :
                    break;
            }

            config.setSip_session_expires_time(mStartInfo.sessionExpiresTime);
            config.setSip_min_session_expires_time(mStartInfo.minSessionExpiresTime);
            // rfc5626InstanceId is read from StartInfo as a static, not from mStartInfo.
            config.setRfc5626_instance_id(StartInfo.rfc5626InstanceId);
            config.setQos_enabled(mStartInfo.qosEnabled);
            config.setDscp_sip(mStartInfo.dscpValueSip);
            config.setDscp_rtp_audio(mStartInfo.dscpValueRtpAudio);
            config.setDscp_rtp_video(mStartInfo.dscpValueRtpVideo);
            config.setCodec_enabled_g7221(mStartInfo.codecG7221Enabled);
            config.setCodec_enabled_g722(mStartInfo.codecG722Enabled);
            config.setCodec_enabled_g711u(mStartInfo.codecG711uEnabled);
            config.setCodec_enabled_g711a(mStartInfo.codecG711aEnabled);
            config.setCodec_enabled_g729(mStartInfo.codecG729Enabled);
            config.setCodec_enabled_opus(mStartInfo.codecOPUSEnabled);
            config.setCodec_priority_g722(mStartInfo.codecG722Priority);
            config.setCodec_priority_g711u(mStartInfo.codecG711uPriority);
            config.setCodec_priority_g711a(mStartInfo.codecG711aPriority);
            config.setCodec_priority_g729(mStartInfo.codecG729Priority);
			config.setCodec_priority_g7221(mStartInfo.codecG7221Priority);
            config.setCodec_priority_opus(mStartInfo.codecOPUSPriority);
            config.setEc_options(mStartInfo.ec_options);
            config.setEcho_tail_ms(mStartInfo.echo_tail_ms);
            config.setSnd_rec_latency(mStartInfo.snd_rec_latency);
            config.setSnd_play_latency(mStartInfo.snd_play_latency);
            config.setJb_init(mStartInfo.jb_init);
            config.setJb_min_pre(mStartInfo.jb_min_pre);
            config.setJb_max_pre(mStartInfo.jb_max_pre);
            config.setJb_max(mStartInfo.jb_max);
			config.setJb_upper_limit(mStartInfo.jb_upper_limit);
			config.setJb_lower_limit(mStartInfo.jb_lower_limit);
			config.setJb_upper_safe(mStartInfo.jb_upper_safe);
			config.setJb_lower_safe(mStartInfo.jb_lower_safe);
            config.setNo_snd_rtcp(mStartInfo.no_snd_rtcp);
            config.setVideo_h264_profile_level_id(mStartInfo.video_h264_profile_level_id);
            config.setVideo_h264_packetization_mode(mStartInfo.video_h264_packetization_mode);
            // The registration timeout is the REGISTER expiry and the refresh delay is half of it:
            // 3600 gives a refresh after 1800.
            config.setRegistration_timeout(mStartInfo.expiry);
            config.setReg_delay_before_refresh(mStartInfo.expiry/2L);
            config.setReg_retry_interval(mStartInfo.retry_interval);
            // The first retry and the later retries both use the login retry interval.
            config.setReg_first_retry_interval(mStartInfo.retry_interval);
            logger.logTrace("mStartInfo.allowedOverCellular ["+mStartInfo.allowedOverCellular+"]");
            config.setAllow_over_cellular(mStartInfo.allowedOverCellular);
            config.setSrtp_state (convertToSmpSrtpState(mStartInfo.srtpState));
        }

        // These fields are set in PHS-only mode as well.
        config.setUse_phone_mode(mStartInfo.usePhoneMode);
        config.setAllow_contact_rewrite(mStartInfo.allowContactRewrite);
        config.setAllow_via_rewrite(mStartInfo.allowViaRewrite);
        config.setAllow_sdp_nat_rewrite(mStartInfo.allowSdpNatRewrite);
        config.setContact_use_src_port(mStartInfo.contactUseSrcPort);
        config.setContact_rewrite_method(mStartInfo.contactRewriteMethod);
        config.setIsUlive(mStartInfo.isUlive);
        return config;
    }
    private smp_config setStartConfigForPhs() {
        smp_config config = new smp_config();

        return config;
    }

    /**
     * Is the device SoftPhone capable?
     * 
     * @return	true on ARM devices
     */
    public boolean isDeviceSoftPhoneCapable() {
        boolean isSoftPhoneCapable = false;

        // Reads the os.arch property; only names starting with arm or aarch64 pass, so start()
        // does nothing on other architectures.
        String arch = System.getProperty("os.arch");
        isSoftPhoneCapable = (null != arch) && ((arch.startsWith("arm") || (arch.startsWith("aarch64"))));

        return isSoftPhoneCapable;

    }

    public boolean isAuthorizedCameraPermission() {
        // Video is allowed only when the camera permission is granted, the controller reports the
        // video activation key, and, where ModelInfo.isGT890 is true, the NVRAM setting does not
        // disable the camera. An exception leaves the flags as set so far: a failure in
        // checkPermissionCamera leaves permission false, so the result is false.
        logger.logTrace("isAuthorizedCameraPermission() Start.");

        boolean isAuthorized = false;

        boolean videoKey = false;
        boolean useVideo = true;
        boolean disableCamera = false;
        try {
            isAuthorized = PermissionUtil.checkPermissionCamera(sipController);
            videoKey = sipController.getUseVideoActivationKey();

            if (ModelInfo.isGT890(null)) {
                GsNvramManager gsNvramManager = GsNvramManager.getInstance();
                disableCamera = gsNvramManager.isDisableCamera();
                useVideo = !disableCamera;
            }
        } catch (Exception e) {
            logger.logException(e);
        }

        boolean cameraPermission = isAuthorized;
        isAuthorized &= videoKey;

        logger.logTrace("isAuthorizedCameraPermission() End. ["+ isAuthorized +"] cameraPermission[" + cameraPermission + "] useVideo[" + videoKey + "]");
        return isAuthorized & useVideo;
    }

	public boolean is_network_connected() {
		// Any current network other than None counts as connected, whatever network type is
		// configured.
		NetworkMonitor.Network networkMonitor = mNetworkMonitor.getCurrentNetwork();
		logger.logTrace("Network is [" + networkMonitor.name() + "]");
		if(NetworkMonitor.Network.None.equals(networkMonitor)){
			return false;
		}
		return true;
	}

    @Override
    public boolean isLibraryLoaded() {
        return mIsLibraryLoaded;
    }

    /**
     * Set the log output level.
     *
     * @param level	Log output level
     */
    public void setLoggingLevel(int level) {

        // Applied only to a Started phone with a running stack. At other times the level is
        // dropped, and the next start uses the LEVEL property instead.
        if (SIPUTIL.SoftPhoneState.Started == this.mPhoneState) {
            logger.logTrace("setLoggingLevel[" + level + "]");

            if ((mIsLibraryLoaded) && (mIsRunning)) {
                necpjwrapper.smp_set_logging_level(level);
            }
        }
    }

}
