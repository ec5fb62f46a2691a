/*
 * Tracks which network the device is using (Wi-Fi, mobile or none), measured against a configured
 * preference of Wi-Fi only, automatic or mobile only, and tells a listener when the SIP stack must
 * react to a change. Connectivity broadcasts enter through mNetworkChangeReceiver and go to
 * updateNetwork, which may bind the process to one transport, classifies the active network, and
 * asks isNetworkInterruption whether the address list, SSID or network type changed. A change on
 * an allowed network is reported at once through notifyNetworkEvent. A loss of network, or a
 * network that does not match the preference, arms an AlarmManager timer, and when it fires the
 * state becomes None and the listener is told. start must run before any timer can be armed, and
 * stop disarms the receivers and the timer.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.common.network.IpAddressUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.network.SimOperator;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CallStates;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

// ネットワークの変化を監視し、PJSIPへ通知する
public class NetworkMonitor {

    /**
     * Operator code and name of the SIM, filled in only when the active network is classified as
     * cellular, and reset to null when the out-of-range timer fires.
     */
    private String mSimOperator = null;
    private String mSimOperatorName = null;
    /**
     * SSID of the last Wi-Fi network with a readable name, with quotes removed. It starts empty,
     * so the first SSID seen is stored but never counts as a change.
     */
    private String mSSID = "";

    /**
     * Timer mode passed to start. A value of 2 (TIMER_KICK_ALARMCLOCK) makes scheduleTimer use
     * setAlarmClock instead of an exact elapsed-time alarm.
     */
    private int mTimerType;

    //タイマのID
    private final int NETWORK_MONITOR_TIMER_ID = 0;
    private void clearSimOperator() {
        mSimOperator = null;
        mSimOperatorName = null;
    }

    private String getSimOperator() {
        return mSimOperator;
    }
    private String getSimOperatorName() {
        return mSimOperatorName;
    }

    /**
     * Set once in the constructor. mSipManager provides the out-of-range interval, the IPv6
     * setting, the account state and the call-session check that the notify paths consult.
     */
    private final NECPJSIPManager mSipManager;
    private final Context mContext;
    private final ConnectivityManager mConnectivityManager;
    /**
     * Partial wake lock held for a few seconds on each connectivity broadcast so the CPU stays
     * awake while updateNetwork runs. It is not reference counted, so repeated acquire calls do
     * not stack up.
     */
    private final PowerManager.WakeLock wakeLock;

    private static final String TAG_ORCA_WAKELOCK = "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.sip.NETWORK_MONITOR";

    private final String TIMER_ACTION = "com.zenlabex.no_network_confirmation_timer_action";
    private final String TIMER_SCHEME = "timerid";
    private final String EXTRA_TIMER_ID = "timer_id";

    //system timer
    private AlarmManager mSysAlarmManager = null;
    /**
     * Keeps mTimerReceiver from being registered twice across repeated start calls, and lets stop
     * unregister it only when it is registered.
     */
    private boolean mTimeoutReceiverRegistered = false;

    //タイマのハンドラとなるPendingIntent
    private PendingIntent mTimerPendingIntent = null;

    /**
     * Guards mTimerPendingIntent and the timer receiver's state reset, so that scheduling,
     * cancelling and firing of the timer do not interleave.
     */
    private final Object TIMER_LOCK = new Object();

    /**
     * Marker for "no specific transport". bindProcessToNetwork treats it as a request to unbind
     * the process from any network.
     */
    private static final int TRANSPORT_ANY = -1;
    /**
     * Substrings looked for in LinkProperties.toString() to detect 464XLAT. When one is found, the
     * NAT64PREFIX text itself is added to the address list as a placeholder entry that counts as
     * IPv4 reachability.
     */
    private static final String CLAT_PREFIX = "v4-";	// clatd
    private static final String NAT64PREFIX = "Nat64Prefix"; // mobile 464xlat

    // 使用ネットワーク種別
    private static final int USE_NETWORK_WIFI = 1;
    /**
     * Preference values stored in mUseNetworkType: 1 allows only Wi-Fi, 2 accepts whatever network
     * is active, and 3 allows only mobile.
     */
    private static final int USE_NETWORK_AUTO = 2;
    private static final int USE_NETWORK_MOBILE = 3;

    // setAlarmClock()でタイマーを起動する種別
    private static final int TIMER_KICK_ALARMCLOCK = 2;

    private static final iMeRuLogger logger = iMeRuLogger.getLogger("NECPJSIP");

    enum Network {
        None, Wifi, Wwan, Disable, Enable
    }

    /**
     * Sorted address list from the last change that was detected. Used as the baseline in
     * updateIpAddressListIfNeeded and cleared when the timer fires. Reads and replacements happen
     * under mIpAddressListLock.
     */
    private List<String> mIpAddressList = new ArrayList<>();
    private final Object mIpAddressListLock = new Object();
    /**
     * True only when TelephonyManager reported SIM_STATE_ABSENT at construction. It blocks process
     * binding, UDP reconnect detection and the VPN-to-mobile mapping.
     */
    private boolean mNoSIMCardIsAvailableInTheDevice = false;

    /**
     * Timerを発動させるReceiver
     */
    private final BroadcastReceiver mTimerReceiver = new BroadcastReceiver() {
        // Runs when the out-of-range alarm fires. For timer id 0 it treats the network as lost:
        // both the current and previous network become None, and the address baseline and SIM
        // operator are cleared. As a result, the next network that appears differs from
        // mPrevNetwork and is always reported as an interruption.
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (TIMER_LOCK) {
                if (TIMER_ACTION.equalsIgnoreCase(intent.getAction())) {
                    logger.t(String.format(MainControllerInfo.DATE_FORMAT_LOCALE,
                            "TimerId=%d fired after timeout=%d ms. Network disconnected.",
                            intent.getIntExtra(EXTRA_TIMER_ID, -1),
                            mSipManager.getOutOfRangeTimer() * 1000L));
                    // The id comes from the intent extra that getIntentForTimer always sets to 0.
                    // The default of -1 falls to the invalid-id branch.
                    final int timerId = intent.getIntExtra(EXTRA_TIMER_ID, -1);

                    switch (timerId) {
                        case NETWORK_MONITOR_TIMER_ID:
                            // Setting mPrevNetwork as well as mCurrentNetwork is what makes the
                            // next Wi-Fi or mobile network count as a change in
                            // isNetworkInterruption, instead of a repeat of the old one.
                            mCurrentNetwork = Network.None;
                            mPrevNetwork = mCurrentNetwork;
                            mIpAddressList.clear();
                            clearSimOperator();

                            //通信不可
                            logger.t("[NetworkMonitor] onReceive() Callback.networkChanged(" + String.valueOf(mCurrentNetwork) + ")");
                            synchronized (NOTIFY_NW_EV_LOCK) {
                                logger.t("[NetworkMonitor] NotifyNetworkEvent run...");
                                notifyNetworkEvent();
                            }
                            // Clearing the pending intent lets scheduleTimer arm a new timer.
                            // While it is non-null, scheduleTimer ignores further requests.
                            mTimerPendingIntent = null;
                            break;
                        default:
                            logger.t("Received timer intent with invalid timer id!");
                            break;
                    }
                }
                logger.t("onReceive() End.");
            }
        }
    };

    /**
     * Latest classification written by isNetworkInterruption. It can be None even while
     * mPrevNetwork still holds the last network that was reported.
     */
    private Network mCurrentNetwork;
    /**
     * Network given to the last reported interruption. It changes only when isNetworkInterruption
     * returns true, or when the timer fires.
     */
    private Network mPrevNetwork;
    /**
     * Receiver of networkChanged. It is null until start, and every notify path skips delivery
     * while it is null.
     */
    private OnNetworkChangeListener mCallback;
    private int mUseNetworkType = USE_NETWORK_WIFI;
    private StartInfo.Transport mTransport = StartInfo.Transport.UDP;
    private boolean mIsPushSettings = false;

    /**
     * Both network fields start as Wi-Fi, so a first Wi-Fi classification with unchanged addresses
     * is not treated as a network-type change. The SIM state is read once here. If
     * TelephonyManager throws, the no-SIM flag keeps its default of false.
     */
    NetworkMonitor(NECPJSIPManager sipManager, Context context) {
        logger.t("[NetworkMonitor] NetworkMonitor() Start.");
        clearSimOperator();
        vpnActive = false;

        // 初期値はWi-Fi
        mPrevNetwork = mCurrentNetwork = Network.Wifi;

        mCallback = null;

        mSipManager = sipManager;
        mContext = context;

        // ネットワーク監視用
        mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // 復帰時にWakeLockとって待つ
        wakeLock = Objects.requireNonNull(((PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE)))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG_ORCA_WAKELOCK);

        // With reference counting off, a single release or the 4000 ms timeout frees the lock no
        // matter how many broadcasts acquired it.
        wakeLock.setReferenceCounted(false);
        try {
            // getSimState is read once. Inserting or removing a SIM later does not update
            // mNoSIMCardIsAvailableInTheDevice.
            TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = tm.getSimState();
            if (TelephonyManager.SIM_STATE_ABSENT == simState) {
                mNoSIMCardIsAvailableInTheDevice = true;
            } else {
                mNoSIMCardIsAvailableInTheDevice = false;
            }
            logger.t("[NetworkMonitor] SIM State[" + simState + "] mNoSIMCardIsAvailableInTheDevice(" + mNoSIMCardIsAvailableInTheDevice + ")");
        } catch (Exception e) {
            logger.e(e);
        }
    }

    /**
     * Pins the whole process's traffic to one transport, or releases the pin. Binding happens only
     * for a specific transport when a SIM is present, push settings are on and no VPN is active.
     * Every other case passes null, which lets the system default network carry traffic. For
     * example, Wi-Fi mode on a device without a SIM always unbinds.
     */
    private void bindProcessToNetwork(final int transport) {
        if ((TRANSPORT_ANY != transport) && (!mNoSIMCardIsAvailableInTheDevice) && mIsPushSettings && (!vpnActive) ) {
            String networkType = (NetworkCapabilities.TRANSPORT_WIFI == transport) ? "Wi-Fi" : "Mobile";

            try {
                // The current process binding, compared against each candidate so that an
                // already-bound network is not bound again.
                final android.net.Network activeNetwork = mConnectivityManager.getBoundNetworkForProcess();
                for (final android.net.Network nw : mConnectivityManager.getAllNetworks()) {
                    final NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(nw);

                    if ((null != networkCapabilities) && networkCapabilities.hasTransport(transport)) {
                        // Wi-Fi Direct(P2P)は対象外とする
                        if ((NetworkCapabilities.TRANSPORT_WIFI == transport) && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_WIFI_P2P)) {
                            logger.w("[NetworkMonitor] Wi-Fi Direct(P2P) is not supported.");
                            continue;
                        }

                        // The first network with the requested transport that is not Wi-Fi Direct
                        // is the one chosen. The loop returns right after it, so at most one
                        // network is considered for binding.
                        if (nw.equals(activeNetwork)) {
                            logger.w("[NetworkMonitor] Already use " + networkType + ".");
                            logger.t("[NetworkMonitor] Capabilities[" + networkCapabilities.toString() + "]");
                            return;
                        } else {
                            logger.w("[NetworkMonitor] Force use of " + networkType + ". [" + activeNetwork + "] -> [" + String.valueOf(nw.getNetworkHandle()) + "](" + nw.hashCode() + ")");
                            logger.t("[NetworkMonitor] Capabilities[" + networkCapabilities.toString() + "]");
                            // Routes this process's sockets over the chosen network even when the
                            // system default is another transport, for example Wi-Fi while mobile
                            // data is the default.
                            mConnectivityManager.bindProcessToNetwork(nw);
                            return;
                        }
                    }
                }
            } catch(Exception ex) {
                logger.e(ex);
            }
            // Reached when no suitable network was found or the lookup threw. The recursive call
            // with TRANSPORT_ANY takes the else branch and unbinds, so it cannot recurse again.
            logger.e("[NetworkMonitor] " + networkType + " I/F is not found.");
            bindProcessToNetwork(TRANSPORT_ANY);
        } else {
            try {
                logger.t("[NetworkMonitor] bindProcessToNetwork(null)");
                // Passing null clears any earlier binding, so traffic follows the system default
                // network.
                mConnectivityManager.bindProcessToNetwork(null);
            } catch(Exception ex) {
                logger.e(ex);
            }
        }
    }

    /**
     * ネットワーク監視開始
     */
    void start(OnNetworkChangeListener receiver, final int networkType, final StartInfo.Transport transport, final String userId, final int timerType, final boolean push)
    {
        // Stores the preference, transport, timer mode and push flag first, because updateNetwork
        // and isNetworkInterruption read these fields during the initial classification below.
        logger.t("[NetworkMonitor] start() Start. Use NW[" + networkType + "]");

        mCallback = receiver;
        mUseNetworkType = networkType;
        mTransport = transport;

        mTimerType = timerType;

        mIsPushSettings = push;

        // Logging only: dumps every network's link properties and capabilities, with [x] on the
        // system default network.
        android.net.Network nwActive = mConnectivityManager.getActiveNetwork();
        for (android.net.Network nw : mConnectivityManager.getAllNetworks()) {
            boolean def = ((nwActive != null) && nwActive.equals(nw));

            final LinkProperties linkProp = mConnectivityManager.getLinkProperties(nw);

            logger.t("[NetworkMonitor] ##############################################################");
            if (linkProp != null) {
                logger.t("[NetworkMonitor] " + ((def) ? "[x] " : "[ ] ") + "LinkProperties [" + linkProp.toString());
            }
            NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(nw);
            if (networkCapabilities != null) {
                logger.t("[NetworkMonitor] " + ((def) ? "[x] " : "[ ] ") + "Capabilities   [" + networkCapabilities.toString() + "]");
            }
        }
        logger.t("[NetworkMonitor] ##############################################################");

        // Initial classification with fromReceiver false. It sets mCurrentNetwork, and possibly
        // mPrevNetwork and the IP baseline, but never arms the timer or notifies the listener.
        updateNetwork(false);
        // Seeds the address baseline for the current network type. If the stored list is empty,
        // the new list is adopted without counting as a change.
        updateIpAddressListIfNeeded(mCurrentNetwork);

        //ネットワーク更新のハンドラを登録
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // In mobile-only mode the Wi-Fi link and state broadcasts are not subscribed, so only
        // general connectivity changes trigger updateNetwork.
        if (USE_NETWORK_MOBILE != networkType) {    // モバイル以外の場合は、Wi-Fi系のActionを登録
            filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        }
        // From here on, every matching broadcast runs updateNetwork(true) on the receiver thread.
        mContext.registerReceiver(mNetworkChangeReceiver, filter);

        // A non-null alarm manager is also the "started" flag: scheduleTimer does nothing without
        // it, and stop returns early when it is null.
        if (mSysAlarmManager == null) {
            mSysAlarmManager = (AlarmManager) mContext.getApplicationContext().
                    getSystemService(Context.ALARM_SERVICE);
        }

        // The timer filter matches action TIMER_ACTION with data scheme timerid, the same form
        // that getIntentForTimer builds. An intent without that data URI would not match.
        if (!mTimeoutReceiverRegistered) {
            IntentFilter timerFilter = new IntentFilter(TIMER_ACTION);
            timerFilter.addDataScheme(TIMER_SCHEME);
            // On Android 13 and later, a context-registered receiver must be declared exported or
            // not exported. Not exported limits the timer broadcast to this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mTimerReceiver, timerFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mTimerReceiver, timerFilter);
            }
            mTimeoutReceiverRegistered = true;
        }
    }

    /**
     * ネットワーク監視停止
     */
    void stop()
    {
        try {
            // A null alarm manager means start never ran or stop already ran. Returning early
            // avoids unregistering receivers that are not registered, which would throw.
            if (mSysAlarmManager == null) {
                return;
            }
            logger.t("[NetworkMonitor] stop() Start.");
            mContext.unregisterReceiver(mNetworkChangeReceiver);
            if (mTimeoutReceiverRegistered) {
                mContext.unregisterReceiver(mTimerReceiver);
                mTimeoutReceiverRegistered = false;
            }
            // Cancels any pending out-of-range alarm so it cannot fire after monitoring ends.
            cancelTimer();
        } catch (Exception e) {
            logger.e(e);
        }
        // Done outside the try so that, even if unregistering threw, later scheduleTimer calls see
        // null and do nothing.
        mSysAlarmManager = null;
    }

    /**
     * ネットワーク更新のハンドラBroadcastReceiver
     */
    @SuppressWarnings("deprecation")
    private String mNetworkIntentAction = null; // (For debug.)
    /**
     * Handles every connectivity and Wi-Fi broadcast registered in start. It holds the wake lock
     * for up to 4000 ms and runs the full update with fromReceiver true, so timers and
     * notifications can follow.
     */
    private final BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try {
                // 復帰時にWakeLockとって待つ
                wakeLock.acquire(4000);

                // Stored only so the log lines in isValidIpAddressExist can name the broadcast
                // that caused the check. It is cleared in finally.
                mNetworkIntentAction = intent.getAction();
                logger.t("[RCO] ### NW ### Wakelock 4000msec. (" + mNetworkIntentAction + "}");
                // Runs synchronously on the broadcast thread and may block on this monitor, the
                // timer lock or the notify lock.
                updateNetwork(true);
            } catch (Exception e) {
                logger.e(e);
            } finally {
                // Reset even if the update throws, so later checks that run outside a broadcast
                // log null.
                mNetworkIntentAction = null;
            }
        }
    };

    /**
     * Classifies the current network as Wifi, Wwan or None, passes the result to
     * isNetworkInterruption, and when fromReceiver is true decides between notifying, arming the
     * out-of-range timer and cancelling it. It is synchronized on the instance, so overlapping
     * broadcasts run one at a time.
     */
    private synchronized void updateNetwork(boolean fromReceiver)
    {
        logger.t("[NetworkMonitor] updateNetwork() Start. (" + fromReceiver + ")");
        Network nw = Network.None;
        try {
            // The VPN flag is set from the system default network. When the capabilities cannot be
            // read, the flag keeps its previous value.
            final android.net.Network nwDefaultActive = mConnectivityManager.getActiveNetwork();
            final NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(nwDefaultActive);

            // vpnActive disables process binding here, and in updateIpAddressListIfNeeded it adds
            // VPN interface addresses to the list.
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    logger.t("[NetworkMonitor] VPN I/F exist. Capabilities[" + networkCapabilities.toString() + "]");
                    vpnActive = true;
                } else {
                    logger.t("[NetworkMonitor] VPN I/F does not exist.");
                    vpnActive = false;
                }
            }

            // 現在の接続先のネットワークを取得する
            boolean isNoInternetLocalNw = false;
            // Wi-Fi-only mode without VPN: the process is pinned to Wi-Fi, and Wifi is reported
            // only if a Wi-Fi network carries a usable address, the radio is not turning off, and
            // the network is not suspended.
            if ((USE_NETWORK_WIFI == mUseNetworkType) && (!vpnActive)) {
                bindProcessToNetwork(NetworkCapabilities.TRANSPORT_WIFI);
                // Counts only addresses on Wi-Fi networks. The state defaults to DISABLING so that
                // a missing WifiManager yields None.
                if (isValidIpAddressExist(true)) {
                    int wifiState = WifiManager.WIFI_STATE_DISABLING;
                    WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null) {
                        wifiState = wifiManager.getWifiState();
                    }
                    logger.t("[NetworkMonitor] Wi-Fi state[" + wifiState + "]");
                    // A Wi-Fi radio that is turning off or already off leaves nw as None even if
                    // an address is still listed.
                    if (WifiManager.WIFI_STATE_DISABLING == wifiState || WifiManager.WIFI_STATE_DISABLED == wifiState) {
                        logger.w("[NetworkMonitor] WIFI_STATE_DISABLING or WIFI_STATE_DISABLED...");
                    } else {
                        // Takes the first Wi-Fi network that is not Wi-Fi Direct, in
                        // getAllNetworks order, and then stops the loop.
                        for (android.net.Network networkCandidate : mConnectivityManager.getAllNetworks()) {
                            final NetworkCapabilities candidateCapabilities = mConnectivityManager.getNetworkCapabilities(networkCandidate);
                            if (candidateCapabilities != null) {
                                if (candidateCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                    // Wi-Fi Directは除外した状態で選択させる
                                    if (!candidateCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_WIFI_P2P)) {
                                        final LinkProperties linkProp = mConnectivityManager.getLinkProperties(networkCandidate);
                                        if (linkProp != null) {
                                            logger.t("[NetworkMonitor] LinkProperties [" + linkProp.toString());
                                        }
                                        logger.t("[NetworkMonitor] Capabilities   [" + candidateCapabilities.toString() + "]");
                                        // A Wi-Fi network without internet validation is still
                                        // used, for example a local network reaching an on-site
                                        // SIP server, but it is flagged so that a background
                                        // internet check starts after a notify.
                                        if (!candidateCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                                            logger.w("[NetworkMonitor] No internet connection. Use local network.");
                                            isNoInternetLocalNw = true;
                                        }
                                        // NET_CAPABILITY_NOT_SUSPENDED exists from Android 9. On
                                        // older versions, an unsuspended state is assumed and the
                                        // network counts as Wifi.
                                        if ((Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) && (!candidateCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED))) {
                                            nw = Network.None;
                                            logger.w("Wi-Fi is suspended.");
                                        } else {
                                            nw = Network.Wifi;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Mobile-only mode pins the process to cellular. Automatic mode, or any mode while
                // a VPN is active, unbinds and follows the system default network.
                if ((USE_NETWORK_MOBILE == mUseNetworkType) && (!vpnActive)) {
                    bindProcessToNetwork(NetworkCapabilities.TRANSPORT_CELLULAR);
                } else {
                    // In this branch the type comes from the system default network, not from a
                    // scan of all networks.
                    bindProcessToNetwork(TRANSPORT_ANY);
                }
                logger.t("[NetworkMonitor] Use active network I/F.");
                final android.net.Network networkCandidate = mConnectivityManager.getActiveNetwork();

                // Any usable address on any network (onlyWifi false) is enough, together with a
                // non-null active network. Otherwise nw stays None.
                if (isValidIpAddressExist(false) && (networkCandidate != null)) {
                    final LinkProperties linkProp = mConnectivityManager.getLinkProperties(networkCandidate);
                    final NetworkCapabilities activeCapabilities = mConnectivityManager.getNetworkCapabilities(networkCandidate);
                    if (linkProp != null) {
                        logger.t("[NetworkMonitor] LinkProperties [" + linkProp.toString());
                    }
                    if (activeCapabilities != null) {
                        logger.t("[NetworkMonitor] Capabilities   [" + activeCapabilities.toString() + "]");
                        if (activeCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            if ((Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) && (!activeCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED))) {
                                logger.w("Wi-Fi is suspended.");
                            } else {
                                nw = Network.Wifi;
                            }
                        } else if (activeCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            if ((Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) && (!activeCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED))) {
                                logger.w("MOBILE is suspended.");
                            } else {
                                nw = Network.Wwan;
                                // The SIM operator is refreshed only when cellular is classified
                                // as usable, so the stored values describe the most recent mobile
                                // network that was accepted.
                                mSimOperatorName = SimOperator.getSimOperatorName(mContext);
                                mSimOperator = SimOperator.getSimOperator(mContext);
                                logger.t("MOBILE [" + mSimOperator + "](" + mSimOperatorName + ")");
                            }
                        } else if (activeCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            // Ethernet is reported as Wifi, so a Wi-Fi-only preference accepts a
                            // wired connection.
                            logger.w("updateNetwork() It's ETHERNET, but it's handled as Wi-Fi.");
                            nw = Network.Wifi;
                        } else if (activeCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            // A VPN hides the underlying transport, so it is guessed from the
                            // Wi-Fi radio and the preference. For example, with Wi-Fi enabled,
                            // preference 3 and a SIM present, nw becomes Wwan. With Wi-Fi enabled
                            // and preference 1 or 2, it becomes Wifi.
                            logger.w("VPN ");
                            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            if ((wifiManager != null) && (wifiManager.isWifiEnabled())) {
                                if(USE_NETWORK_MOBILE != mUseNetworkType) {
                                    nw = Network.Wifi;
                                    logger.w("VPN -> Wi-FI");
                                } else if (!mNoSIMCardIsAvailableInTheDevice) {
                                    nw = Network.Wwan;
                                    logger.w("VPN -> Mobile");
                                } else {
                                    logger.e("VPN -> None");
                                }
                            } else {
                                // With the Wi-Fi radio off, any preference other than Wi-Fi-only
                                // maps the VPN to Wwan, without checking for a SIM. Wi-Fi-only
                                // leaves nw as None.
                                if(USE_NETWORK_WIFI != mUseNetworkType) {
                                    nw = Network.Wwan;
                                    logger.w("VPN -> Mobile");
                                } else {
                                    logger.e("VPN -> None");
                                }
                            }
                        } else {
                            logger.w("[NetworkMonitor] updateNetwork(" + nw + ")");
                        }

                        // In this branch a missing validation is only logged. The internet check
                        // thread is started only from the Wi-Fi-only branch above.
                        if (!activeCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                            logger.w("[NetworkMonitor] No internet connection. Use local network.");
                        }

                    } else {
                        logger.w("[NetworkMonitor] updateNetwork(" + nw + ")");
                    }

                } else {
                    logger.w("[NetworkMonitor] updateNetwork(" + nw + ")");
                }
            }
            logger.t("[NetworkMonitor] updateNetwork(" + nw + ")");
            logger.t(String.format("[NetworkMonitor] updateNetwork from %s to %s. Prev:%s", mCurrentNetwork.toString(), nw.toString(), mPrevNetwork.toString()));
            // Wi-Fi/Mobileが変わって無くても、IPアドレスがかわっている可能性
            boolean isInterruption = isNetworkInterruption(nw);

            // Broadcast-driven updates only. The initial call from start stops here, so it never
            // arms a timer or notifies.
            if (fromReceiver) {
                // Set by isNetworkInterruption when the SSID reads as "0x". The network is then
                // handled as lost, even though nw was Wifi.
                if (ssidInvalid) {
                    nw = Network.None;
                }

                // A network that is up but differs from the preference, such as Wwan in Wi-Fi-only
                // mode, starts the out-of-range countdown instead of being reported. Example: an
                // interval of 30 from getOutOfRangeTimer gives a 30000 ms alarm.
                if (!Network.None.equals(nw)) {
                    // 使用ネットワーク設定と異なるネットワークの場合は圏外タイマーを起動
                    if ((Network.Wwan.equals(nw) && USE_NETWORK_WIFI == mUseNetworkType)
                            || (Network.Wifi.equals(nw) && USE_NETWORK_MOBILE == mUseNetworkType)) {
                        // The getter returns seconds. Multiplying by 1000L produces milliseconds
                        // in long arithmetic before the result reaches scheduleTimer.
                        final long basicIntervalMillSec = mSipManager.getOutOfRangeTimer() * 1000L;
                        // タイマー実行中の場合は無視される。
                        scheduleTimer(basicIntervalMillSec);
                    } else {
                        // A usable network that matches the preference stops any pending
                        // out-of-range countdown, even when no notification follows.
                        cancelTimer();
                        // Notification and the internet check both run under NOTIFY_NW_EV_LOCK, so
                        // they cannot interleave with the timer's or the check thread's
                        // notifications.
                        if (isInterruption) {	// IPアドレスの変更などあり
                            synchronized (NOTIFY_NW_EV_LOCK) {
                                logger.t("[NetworkMonitor] NotifyNetworkEvent run...");
                                notifyNetworkEvent();
                                // InternetConnectionCheck
                                if (isNoInternetLocalNw) {
                                    // Only one check thread runs at a time. The old one is
                                    // interrupted, which ends its loop at its next sleep, and a
                                    // new one is started.
                                    if (null != connectionCheckThread) {
                                        connectionCheckThread.interrupt();
                                        connectionCheckThread = null;
                                    }
                                    connectionCheckThread = new InternetConnectionCheckThread();
                                    connectionCheckThread.start();
                                }
                            }
                        } else {
                            logger.t("[NetworkMonitor] notifyNetworkEvent not notify.");
                        }
                    }
                } else {
                    // Losing the network arms the timer, unless the previous reported network is
                    // already None. A None-to-None change therefore does not restart a countdown
                    // after the timer has fired.
                    if (!Network.None.equals(mPrevNetwork)) {
                        final long basicIntervalMillSec = mSipManager.getOutOfRangeTimer() * 1000L;
                        // タイマー実行中の場合は無視される。
                        scheduleTimer(basicIntervalMillSec);
                    } else {
                        logger.t("[NetworkMonitor] Not set timer, because None to None.");
                    }
                }
            }

            // The invalid-SSID flag lasts for one update only. It is not cleared if this method
            // throws before reaching this line.
            ssidInvalid = false;
        } catch (Exception e) {
            logger.e("[NetworkMonitor] updateNetwork()", e);
        }

        logger.t("[NetworkMonitor] updateNetwork() End.");
    }

    // InternetConnectionCheck
    InternetConnectionCheckThread connectionCheckThread = null;
    boolean vpnActive = false;
    boolean ssidInvalid = false;

    /**
     * Records newNw in mCurrentNetwork and returns true only when the listener should be told: the
     * type differs from the last reported one, the address list changed, the SSID changed in
     * Wi-Fi-only mode, or a stream transport recovers from None on the same network. It also
     * reports a UI code: -100 for no usable network, 1 or 0 for a change (0 only for Wwan), and
     * 1000 when nothing changed.
     */
    @SuppressWarnings("deprecation")
    private boolean isNetworkInterruption(Network newNw)
    {
        logger.t("[NetworkMonitor] isNetworkInterruption() Start. UseNetworkType[" + mUseNetworkType + "] current[" + newNw + "] mPrevNetwork[" + mPrevNetwork + "] mCurrentNetwork[" + mCurrentNetwork + "] Transport[" + mTransport + "] <#1520>");

        // 無通信
        if(Network.None.equals(newNw)) {
            // No network: mPrevNetwork is left alone, so when the same network returns, the
            // recovery path further down can still compare against it.
            logger.t("[NetworkMonitor] isNetworkInterruption() ## 012 <#1520>");
            notifyNetworkEventUI(-100);
            logger.i("[NetworkMonitor] isNetworkInterruption() mCurrentNetwork [" + mCurrentNetwork + "] -> [" + newNw + "] <#1520>");
            mCurrentNetwork = newNw;
            logger.t("[NetworkMonitor] isNetworkInterruption() End. ((((" + false + ")))) <#1520>");
            return false;
        }

        boolean bNetworkInterruption = false;
        boolean bIpUpdated;

        boolean isSsidChange = false;
        try {
            // SSID tracking only runs for Wifi. If WifiManager is unavailable, requireNonNull
            // throws, the catch logs it, and the SSID check is skipped with isSsidChange false.
            if (Network.Wifi.equals(newNw)) {
                WifiInfo wifiInfo = getWiFiInfo();
                // A null or empty SSID leaves both isSsidChange and mSSID unchanged.
                String ssid = Objects.requireNonNull(wifiInfo).getSSID();
                if (StringHelper.isNotNullAndNone(ssid)) {
                    // WifiInfo returns the SSID wrapped in double quotes. Removing them lets a
                    // quoted and an unquoted form of the same name compare equal.
                    ssid = ssid.replaceAll("\"", "");
                    if (("<unknown ssid>".equals(ssid)) || ("0x".equals(ssid))) {
                        logger.w("[NetworkMonitor] SSID[" + ssid + "]");
                        // An SSID of "0x" sets ssidInvalid, records Wifi, and returns false.
                        // updateNetwork then treats the update as lost network. "<unknown ssid>"
                        // is neither stored nor treated as a change.
                        if ("0x".equals(ssid)) {
                            ssidInvalid = true;
                            notifyNetworkEventUI(-100);
                            logger.i("[NetworkMonitor] isNetworkInterruption() mCurrentNetwork [" + mCurrentNetwork + "] -> [" + newNw + "] <#1520>");
                            mCurrentNetwork = newNw;
                            logger.t("[NetworkMonitor] isNetworkInterruption() End. ((((" + false + ")))) <#1520>");
                            return false;
                        } else {
                            isSsidChange = false;
                        }
                    } else {
                        logger.t("[NetworkMonitor] SSID[" + ssid + "] Prev SSID[" + mSSID + "]");
                        // 前回のSSIDと異なる場合はSSID変更とみなす
                        if (StringHelper.isNotNullAndNone(mSSID)) {
                            // Example: stored "OfficeA" and new "OfficeB" give a change. A stored
                            // empty string never does, so the first SSID seen is not a change.
                            isSsidChange = !mSSID.equals(ssid);
                        } else {
                            isSsidChange = false;
                        }
                        mSSID = ssid;
                    }
                }
            }
        } catch (Exception ex) {
            logger.e(ex);
        }

        logger.t("[NetworkMonitor] isNetworkInterruption() ## 001 <#1520>");

        // 使用ネットワーク設定と一致しない場合
        if ((USE_NETWORK_AUTO != mUseNetworkType)
                && !(USE_NETWORK_MOBILE == mUseNetworkType && Network.Wwan.equals(newNw))
                && !(USE_NETWORK_WIFI == mUseNetworkType && Network.Wifi.equals(newNw))) {
            // switch I/F by network preference
            logger.t("[NetworkMonitor] isNetworkInterruption() ## 011 un-match. mCurrentNetwork [" + mCurrentNetwork + "] -> [" + Network.None + "] <#1520>");
            // A network outside the preference is recorded as None here, while updateNetwork still
            // sees Wifi or Wwan and arms the timer. mPrevNetwork is not changed.
            mCurrentNetwork = Network.None;
            notifyNetworkEventUI(-100);
            logger.t("[NetworkMonitor] isNetworkInterruption() End. ((((" + bNetworkInterruption + ")))) <#1520>");
            return false;
        }

        // IPアドレスの変化を確認
        bIpUpdated = updateIpAddressListIfNeeded(newNw);
        // bIpUpdated was computed before this log line. Because updateIpAddressListIfNeeded
        // replaces the baseline when the list changes, only the first update that sees a new list
        // reports it.
        logger.t("[NetworkMonitor] isNetworkInterruption() ## 002 <#1520>");
        // Same type as the last reported network: a change counts only if the addresses changed,
        // or in Wi-Fi-only mode the SSID changed.
        if (mPrevNetwork.equals(newNw)) {
            logger.t("[NetworkMonitor] isNetworkInterruption() ## 003 [" + mTransport + "]. SSID is " + ((!isSsidChange) ? "not " : "") + "change. <#1520>");
            // In automatic or mobile mode an SSID change alone is ignored. Only a new address
            // list, or recovery from None, counts.
            if ((!bIpUpdated) && ((USE_NETWORK_WIFI != mUseNetworkType) || (!isSsidChange))) {
                // Recovery on the same network after a None phase with the same addresses: TCP and
                // TLS always count as an interruption. UDP counts only with a SIM and push
                // settings on, so plain UDP keeps its old state.
                if (Network.None.equals(mCurrentNetwork)) { // 無通信
                    switch (mTransport) {
                        case TCP:
                        case TLS:
                            bNetworkInterruption = true;
                            break;
                        case UDP:
                            if (!mNoSIMCardIsAvailableInTheDevice && mIsPushSettings) {
                                bNetworkInterruption = true;
                            }
                            break;
                        default:
                            break;
                    }
                    if (bNetworkInterruption) {
                        logger.t("[NetworkMonitor] isNetworkInterruption() ## 005 mPrevNetwork [" + mPrevNetwork + "](" + mCurrentNetwork + ") -> [" + newNw + "] <#1520>");
                    }
                }
            } else {
                logger.t("[NetworkMonitor] isNetworkInterruption() ## 004 mPrevNetwork [" + mPrevNetwork + "](" + mCurrentNetwork + ") -> [" + newNw + "] <#1520>");
                bNetworkInterruption = true;
            }
        } else {
            // A type switch, such as Wifi to Wwan or None to Wifi after the timer fired, always
            // counts.
            logger.t("[NetworkMonitor] isNetworkInterruption() ## 010 mPrevNetwork [" + mPrevNetwork + "] -> [" + newNw + "] <#1520>");
            bNetworkInterruption = true;
        }

        // mPrevNetwork moves only on a reported interruption, so it always holds the network last
        // passed toward the listener.
        if (bNetworkInterruption) {
            mPrevNetwork = newNw;
            notifyNetworkEventUI((!Network.Wwan.equals(newNw) ? 1 : 0));
        } else {
            notifyNetworkEventUI(1000);
        }
        logger.i("[NetworkMonitor] isNetworkInterruption() mCurrentNetwork [" + mCurrentNetwork + "] -> [" + newNw + "] <#1520>");
        mCurrentNetwork = newNw;
        logger.t("[NetworkMonitor] isNetworkInterruption() End. ((((" + bNetworkInterruption + ")))) <#1520>");
        return bNetworkInterruption;
    }

    /**
     * Returns false when the SIP manager throws, so address filtering falls back to IPv4.
     */
    private boolean isForceUseIPv6() {
        try {
            return mSipManager.isForceUseIPv6();
        } catch (Exception e) {
            logger.e("[NetworkMonitor]", e);
        }
        return false;
    }

    /**
     * Collects the text host addresses of every network, or only Wi-Fi ones when onlyWifi is true,
     * with no family filter. A NAT64PREFIX placeholder is appended for each network whose link
     * properties mention 464XLAT. If a lookup throws, the addresses gathered so far are returned.
     */
    private List<String> getIpAddressList(boolean onlyWifi)
    {
        List<String> ipList = new ArrayList<>();
        try {
            for (android.net.Network nw : mConnectivityManager.getAllNetworks()) {
                NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(nw);
                if (null != networkCapabilities) {
                    // Networks whose capabilities cannot be read are skipped in both modes.
                    if (onlyWifi && (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))) {
                        continue;
                    }
                    final LinkProperties linkProp = mConnectivityManager.getLinkProperties(nw);
                    final List<LinkAddress> linkAddresses = ((linkProp != null) ? linkProp.getLinkAddresses() : null);
                    if (linkAddresses != null) {
                        for (final LinkAddress addr : linkAddresses) {
                            ipList.add(addr.getAddress().getHostAddress());
                        }
                    }
                    // 464XLAT(clatd / NAT64)が動作している場合はダミーの値を追加する
                    if (linkProp != null) {
                        // Detection matches text in LinkProperties.toString(), so it depends on
                        // that output including the NAT64 prefix or a v4- stacked interface name.
                        String linkPropStr = linkProp.toString();
                        if ((linkPropStr.contains(NAT64PREFIX)) || (linkPropStr.contains(CLAT_PREFIX))) {
                            logger.w("[NetworkMonitor] Add 464XLAT address.");
                            ipList.add(NAT64PREFIX);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            logger.e("[NetworkMonitor]", ex);
        }
        return ipList;
    }

    /**
     * True if the list holds an address of the preferred family, or the 464XLAT placeholder. IPv4
     * is preferred unless IPv6 is forced. Example: with IPv6 not forced, ["fe80::1",
     * "Nat64Prefix"] returns true through the placeholder, while ["fe80::1"] alone returns false.
     */
    private boolean isValidIpAddressExist(boolean onlyWifi)
    {
        logger.t("isValidIpAddressExist() Start.");
        boolean bIpAddressExistV4 = false;
        boolean bIpAddressExistV6 = false;
        try {
            List<String> addrList = getIpAddressList(onlyWifi);
            if (addrList != null) {
                logger.t("Check IP[" + addrList.toString() + "] (" + mNetworkIntentAction + ")");
                for (String ipAddress : addrList.toArray(new String[0])) {
                    // The two flags cannot both be true: IPv4 counts only when IPv6 is not forced,
                    // and IPv6 counts only when it is.
                    boolean bUseIpv4 = IpAddressUtil.isValidIpv4Address(ipAddress) && !isForceUseIPv6();
                    boolean bUseIpv6 = !bUseIpv4 && IpAddressUtil.isValidIpv6Address(ipAddress) && isForceUseIPv6();
                    if (bUseIpv4) {
                        logger.t("IPv4[" + ipAddress + "] (" + mNetworkIntentAction + ")");
                        bIpAddressExistV4 = true;
                    } else if (bUseIpv6) {
                        logger.t("IPv6[" + ipAddress + "] (" + mNetworkIntentAction + ")");
                        bIpAddressExistV6 = true;
                    } else if (NAT64PREFIX.equals(ipAddress)) {
                        logger.w("Maybe IPv6 -> IPv4 (464XLAT) is working.");
                        bIpAddressExistV4 = true;
                    }
                }
            }
        } catch (Exception ex) {
            logger.e("[NetworkMonitor]", ex);
        }
        boolean ret = ((bIpAddressExistV4 || bIpAddressExistV6) ? true : false);
        logger.t("isValidIpAddressExist() End. (" + ret + ")");
        return ret;
    }

    // IPアドレスチェック
    private boolean updateIpAddressListIfNeeded(Network newNw)
    {
        // Returns true only when a non-empty list of preferred-family addresses on the relevant
        // transports differs from the stored baseline, and then replaces the baseline. An empty
        // list returns false and leaves the baseline as it is.
        logger.t("[NetworkMonitor] updateIpAddressListIfNeeded() Start.");
        // Serializes changes to the baseline between broadcast updates and the initial seeding in
        // start.
        synchronized (mIpAddressListLock) {
            // ConnectivityManagerから取得したIPアドレスリスト
            List<String> newIpAddressList = new ArrayList<>();
            try {
                for (android.net.Network nw : mConnectivityManager.getAllNetworks()) {
                    final NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(nw);
                    if (null != networkCapabilities) {
                        // A network's addresses count if its transport matches the preference. In
                        // automatic mode this means the transport of newNw: Wi-Fi for Wifi,
                        // cellular for Wwan, and nothing for None. VPN interfaces also count while
                        // vpnActive is set.
                        boolean bTransportMatch =
                                ((USE_NETWORK_WIFI == mUseNetworkType && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                                        || (USE_NETWORK_MOBILE == mUseNetworkType && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                                        || (USE_NETWORK_AUTO == mUseNetworkType
                                        && ((Network.Wifi == newNw && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                                        || (Network.Wwan == newNw && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))))
                                        || (vpnActive && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) );
                        if (bTransportMatch) {
                            final LinkProperties linkProp = mConnectivityManager.getLinkProperties(nw);
                            final List<LinkAddress> linkAddresses = ((linkProp != null) ? linkProp.getLinkAddresses() : null);
                            if (linkAddresses != null) {
                                for (final LinkAddress addr : linkAddresses) {
                                    final String ip = addr.getAddress().getHostAddress();
                                    // Only the family chosen by the IPv6 setting is kept, so a
                                    // dual-stack interface adds only its IPv4 addresses unless
                                    // IPv6 is forced.
                                    if ((isForceUseIPv6() && IpAddressUtil.isIpv6Address(ip)) || (!isForceUseIPv6() && IpAddressUtil.isIpv4Address(ip))) {
                                        newIpAddressList.add(ip);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                logger.e(ex);
            }
            // リストをソート(順不同であると判定してしまうため)
            Collections.sort(newIpAddressList);
            Collections.sort(mIpAddressList);

            // 前回のネットワーク切り替え時の取得したIPアドレスリストと今回リストを比較
            logger.t("[NetworkMonitor] ##### IP address list: ########################### {" + mCurrentNetwork + "}");
            logger.t(String.format("[NetworkMonitor] Old   IP address list: %s", mIpAddressList.toString()));
            logger.t(String.format("[NetworkMonitor] New   IP address list: %s", newIpAddressList.toString()));

            // Returning early keeps the old baseline while addresses are briefly missing, so when
            // the same addresses come back they do not count as a change.
            if (newIpAddressList.isEmpty()) {
                logger.w("[NetworkMonitor] IP address list is empty.");
                return false;
            }

            // An empty baseline adopts the new list. The equals check below then finds no change,
            // so the first list is never reported as new.
            if (mIpAddressList.isEmpty()) {
                mIpAddressList = newIpAddressList;
            }

            // Any added, removed or replaced address counts. The new list becomes the baseline, so
            // the same list reports no change next time.
            if (!mIpAddressList.equals(newIpAddressList)) {	// IPアドレスリスト情報が変化している場合
                mIpAddressList = newIpAddressList;
                logger.t("[NetworkMonitor] IP address list is changed.");
                return true;
            } else {
                logger.t("[NetworkMonitor] IP address list is not changed.");
                return false;
            }
        }
    }

    /**
     * Returns null when the Wi-Fi service is unavailable. The caller's requireNonNull then throws,
     * and its catch handles it.
     */
    private WifiInfo getWiFiInfo()
    {
        WifiInfo wifiInfo;
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
        } else {
            wifiInfo = null;
        }
        return wifiInfo;
    }

    /**
     * Read without synchronization. It reflects the last value written by isNetworkInterruption or
     * the timer receiver.
     */
    Network getCurrentNetwork() {
        return mCurrentNetwork;
    }

    // InternetConnectionCheck
    private class InternetConnectionCheckThread extends Thread {

        /**
         * Started after a notify on a Wi-Fi network that lacks internet validation. It polls about
         * once a second for up to ten rounds and sends one more network notification if that Wi-Fi
         * becomes validated first.
         */
        public InternetConnectionCheckThread() {
            super();
        }

        @Override
        public void run() {
            // The thread was created without a Runnable, so Thread.run does nothing here.
            super.run();

            // At most 10 iterations of a 1000 ms sleep, so the check ends about 10 seconds after
            // it starts unless it returns or is interrupted sooner.
            for (int i = 0; i < 10; i++) {
                try {
                    Thread.sleep(1000);
                    SIPUTIL.AccountState state = mSipManager.getAccountState();

                    // Once the account shows registered over Wi-Fi or cellular, polling stops,
                    // because the network already works for the SIP account.
                    if (state.equals(SIPUTIL.AccountState.RegisteredOverWifi) || state.equals(SIPUTIL.AccountState.RegisteredOverCellular)) {
                        logger.t("[NetworkMonitor] No Check internet, because login completed.");
                        break;
                    }

                    logger.t("[NetworkMonitor] Check internet..........[" + i + "]");

                    // Check internet
                    for (android.net.Network nw : mConnectivityManager.getAllNetworks()) {
                        // Non-Wi-Fi networks are skipped. The first Wi-Fi network found decides
                        // the round, because the loop breaks after checking it.
                        NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(nw);
                        if (networkCapabilities == null || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            continue;
                        }

                        final LinkProperties linkProp = mConnectivityManager.getLinkProperties(nw);

                        if (linkProp != null) {
                            logger.t("[NetworkMonitor] LinkProperties [" + linkProp.toString());
                        }
                        logger.t("[NetworkMonitor] Capabilities   [" + networkCapabilities.toString() + "]");
                        // Needs validation, plus NOT_SUSPENDED on Android 9 and later. On success
                        // it notifies once and ends the thread. Otherwise the break ends this
                        // round and the next sleep follows.
                        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                                && ((Build.VERSION_CODES.P > Build.VERSION.SDK_INT) || networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED))) {
                            logger.t("[NetworkMonitor] Internet !!!!!!!!");
                            notifyInternetConnection();
                            return;
                        }
                        // 最初のWi-Fiのみ確認する
                        break;
                    }
                } catch (InterruptedException ie) {
                    // An interrupt, sent when a newer check thread replaces this one, ends the
                    // polling loop.
                    logger.i("[NetworkMonitor] sleep error [" + ie.getMessage() + "]");
                    break;
                }
            }
        }
    } // InternetConnectionCheck

    /**
     * Called from the check thread once internet is confirmed. Any exception is logged, so the
     * thread ends normally.
     */
    private void notifyInternetConnection() {
        try {
            synchronized (NOTIFY_NW_EV_LOCK) {
                logger.t("[NetworkMonitor] NotifyNetworkEvent run...");
                notifyNetworkEvent();
            }
        } catch (Exception e) {
            logger.e(e);
        }
    } // InternetConnectionCheck

    /**
     * Serializes every path that ends in notifyNetwork: broadcasts, the timer, the check thread
     * and notifyNowNetwork.
     */
    private final Object NOTIFY_NW_EV_LOCK = new Object();
    /**
     * Set when doNotify held back a notification. notifyNowNetwork delivers it later, and
     * notifyNetwork clears it.
     */
    private boolean mNotNotifyAndWait = false;
    /**
     * Becomes true after the first delivered notification. This class never resets it.
     */
    public boolean NOTIFY = false;

    /**
     * Delivers a notification that doNotify deferred. If none is waiting, or there is no listener,
     * it only logs.
     */
    public void notifyNowNetwork() {
        try {
            synchronized (NOTIFY_NW_EV_LOCK) {
                if (mCallback != null) {
                    if (mNotNotifyAndWait) {
                        notifyNetwork();
                    }
                    else {
                        logger.t("[NetworkMonitor] NotifyNetworkEvent not notify.");
                    }
                }
            }
        } catch (Exception e) {
            logger.e(e);
        }
    }

    /**
     * Allows an immediate notify when the call-session check returns 0 or 1. Any other result, or
     * an exception, marks the notification as waiting and returns false.
     */
    private boolean doNotify() {
        try {
            int atnnCode = mSipManager.sipController.doesCallSessionExist();

            // Example: a result of 2 skips notifyNetwork now and leaves mNotNotifyAndWait true, so
            // a later notifyNowNetwork performs the deferred notification.
            if (atnnCode == 0 || 1 == atnnCode) {
                return true;
            }

        } catch (Exception e) {
            logger.e(e);
        }
        // Also reached when the check throws, so a failed check defers the notification instead of
        // dropping it.
        mNotNotifyAndWait = true;
        return false;
    }

    /**
     * Must run with mCallback non-null and under NOTIFY_NW_EV_LOCK. Every caller in this class
     * meets both conditions.
     */
    private void notifyNetwork() {
        // On Wi-Fi, if notifyWiFiConnect returns true, that call handles the change and the
        // listener is not called.
        if (Network.Wifi == mCurrentNetwork && mSipManager.sipController.notifyWiFiConnect()) {
            logger.t("[NetworkMonitor] PUSH re-login ?");
        } else {
            // Waits 200 ms before calling the listener. The lock is held during the wait, so other
            // notifications are held off for that time.
            SystemClock.sleep(200);
            logger.t("[NetworkMonitor] NotifyNetworkEvent networkChanged -> pjsip [" + mCurrentNetwork.name() + "] (" + String.valueOf(mCurrentNetwork) + ")");
            mCallback.networkChanged(mCurrentNetwork);
        }

        // Both branches count as delivered and clear any deferred request.
        NOTIFY = true;
        mNotNotifyAndWait = false;
    }

    /**
     * Entry point for immediate notifications. It runs only when a listener is set and doNotify
     * allows it. The lock is re-entrant, so callers that already hold it can call this method.
     */
    private void notifyNetworkEvent() {
        try {
            synchronized (NOTIFY_NW_EV_LOCK) {
                logger.t("[NetworkMonitor] NotifyNetworkEvent Start.");
                if (mCallback != null) {
                    if (doNotify()) {
                        notifyNetwork();
                    } else {
                        logger.t("[NetworkMonitor] NotifyNetworkEvent not notify.");
                    }
                }
            }
        } catch (Exception e) {
            logger.e("[NetworkMonitor] NotifyNetworkEvent run()", e);
        }
    }

    /**
     * Forwards the code to the SIP manager only while the static telephone state shows a call that
     * is not IDLE. When idle, or when no state is available, it only logs.
     */
    private void notifyNetworkEventUI(int nCode) {
        try {
            TelephoneState binder = MainController.getTelephoneStateStatic();
            // Codes come from isNetworkInterruption: -100 for no usable network, 1 or 0 for a
            // change, and 1000 for no change.
            if (binder != null && (binder.callState != CallStates.IDLE)) {
                mSipManager.notifyNetworkEventUI(nCode);
            } else {
                logger.i("notifyNetworkEventUI() not notice.");
            }
        } catch (Exception e) {
            logger.e(e);
        }
    }

    //タイマーをセットする
    private synchronized void scheduleTimer(long intervalMillSec) {
        // Holds both this instance's monitor and TIMER_LOCK. The timer receiver holds TIMER_LOCK
        // alone, so firing and scheduling do not overlap.
        synchronized (TIMER_LOCK) {
            if (mSysAlarmManager != null) {
                // Requests made while an alarm is pending are ignored, so repeated losses do not
                // push the expiry later. The countdown runs from the first loss.
                if (mTimerPendingIntent == null) {

                    logger.t("[NetworkMonitor] scheduleTimer() Start. [" + intervalMillSec + "]msec");

                    // Elapsed-realtime deadline for the non-alarm-clock paths. It keeps running
                    // during deep sleep and ignores wall-clock changes. Example: a start of
                    // 1,000,000 ms and an interval of 30000 give 1,030,000.
                    long timeout = SystemClock.elapsedRealtime() + intervalMillSec;
                    mTimerPendingIntent = getIntentForTimer(intervalMillSec);

                    // setAlarmClock is used when the timer mode is 2 or the device model requires
                    // it.
                    if ((TIMER_KICK_ALARMCLOCK == mTimerType) || ModelInfo.necessaryToUseAlarmClockManufacturer()) {
                        logger.i("[TIMER] setAlarmClock()... TimerType[" + mTimerType + "] Build.MANUFACTURER[" + android.os.Build.MANUFACTURER + "]");
                        // AlarmClockInfo takes a wall-clock trigger time, so this path uses
                        // currentTimeMillis plus the interval instead of the elapsed-realtime
                        // deadline.
                        long triggerAtMillis = System.currentTimeMillis() + intervalMillSec;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // Android 12
                            if (mSysAlarmManager.canScheduleExactAlarms()) {
                                // The same pending intent is both the alarm operation and the show
                                // intent of the AlarmClockInfo.
                                mSysAlarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, mTimerPendingIntent), mTimerPendingIntent);
                            } else {
                                // Without the exact-alarm permission on Android 12 and later, this
                                // falls back to an inexact alarm allowed during idle, which may
                                // fire later than the interval.
                                mSysAlarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeout, mTimerPendingIntent);
                            }
                        } else {
                            // 12未満
                            mSysAlarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, mTimerPendingIntent), mTimerPendingIntent);
                        }
                    } else {
                        // Default path: an exact elapsed-realtime wakeup alarm, or the inexact
                        // idle-allowed fallback when exact alarms are not permitted on Android 12
                        // and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // Android 12
                            if (mSysAlarmManager.canScheduleExactAlarms()) {
                                mSysAlarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeout, mTimerPendingIntent);
                            } else {
                                mSysAlarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeout, mTimerPendingIntent);
                            }
                        } else {
                            // 12未満
                            mSysAlarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeout, mTimerPendingIntent);
                        }
                    }
                } else {
                    logger.w("[NetworkMonitor] scheduleTimer() already running.");
                }
            }
        }
    }

    //タイマーキャンセルする
    private synchronized void cancelTimer() {
        // Does nothing when no alarm is pending or monitoring has stopped. Clearing the intent
        // lets the next scheduleTimer arm a fresh alarm.
        synchronized (TIMER_LOCK) {
            try {
                // A failure in cancel is logged. If cancel throws, mTimerPendingIntent keeps its
                // value.
                if ((mSysAlarmManager != null) && (mTimerPendingIntent != null)) {
                    logger.t("[NetworkMonitor] cancelTimer() Start.");
                    mSysAlarmManager.cancel(mTimerPendingIntent);
                    mTimerPendingIntent = null;
                }
            } catch (Exception e) {
                logger.e(e);
            }
        }
    }

    //タイマーIntent取得
    private PendingIntent getIntentForTimer(final long delay) {
        Uri data = Uri.parse(String.format(MainControllerInfo.DATE_FORMAT_LOCALE, TIMER_SCHEME + "://%d", NETWORK_MONITOR_TIMER_ID));
        Intent timerIntent = new Intent(TIMER_ACTION, data);
        // An explicit package restricts delivery to receivers in this app.
        timerIntent.setPackage(mContext.getPackageName());
        timerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        timerIntent.putExtra(EXTRA_TIMER_ID, NETWORK_MONITOR_TIMER_ID);
        timerIntent.putExtra("delay", delay);

        // FLAG_CANCEL_CURRENT replaces any earlier intent that has the same request code (1) and
        // an equal intent, so an old alarm's intent cannot fire with stale extras.
        int flag = PendingIntent.FLAG_CANCEL_CURRENT;
        // From Android 12 a pending intent must state its mutability. This one is declared
        // mutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_MUTABLE;
        }
        // A broadcast pending intent, so mTimerReceiver handles the alarm directly, without an
        // activity or a service.
        return PendingIntent.getBroadcast(mContext, 1, timerIntent, flag);
    }

    /**
     * Implemented by the owner that passes it to start. It receives the current classification
     * from notifyNetwork, including None after the out-of-range timer fires.
     */
    interface OnNetworkChangeListener {
        void networkChanged(Network netType);
    }
}
