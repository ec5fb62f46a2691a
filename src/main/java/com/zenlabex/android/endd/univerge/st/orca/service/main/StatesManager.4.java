package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.HoldToneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtIncomingCallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.AlarmRecv;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {


    private MainController mainCtrl = null;

    ProfileManager profileManager = null;
    CallHistoryManager callHistoryManager = null;
    ConcurrentHashMap sessionMap = new ConcurrentHashMap();
    NotificationsManager notificationsManager = null;

    MediaController mediaController = null;
    IPhsController phsController = null;

    public VibrationManager vibrationManager = null;
    public RingtonePlayManager ringtonePlayManager = null;
    public StatesManagerHelper statesManagerHelper = null;

    /**
     * Static, so one lock guards push alarm state across all instances.
     */
    private static final Object pushAlarmLock = new Object();
    int phsRetryCount = 0;
    int mediaRetryCount = 0;

    boolean forceFlagJ = false;

    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    iMeRuLogger networkLogger = iMeRuLogger.getLogger("Network");

    public TelephoneState activeTelState = null;
    HoldToneInfo holdToneInfos[] = null;

    public int audioSessionId = 0;
    public boolean mIsTablet = false;
    public boolean isPushSuspended = false;
    /**
     * -1 means no payload profile; it is restored whenever the push-suspend timer is cancelled.
     */
    public int payloadProfileId = -1;

    public int cancelNotificationIm(String number) {
        if (!isLogin()) {
            logger.e(loginStatesError());
            return 0;
        }

        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 3021;
        eventData.name = number;
        addStatesEventData(eventData);

        return 1;
    }

    /**
     * Unlike the other cancel methods, this acts directly instead of posting an event. The counter
     * is reset before the notification is cancelled.
     */
    public int cancelNotificationMissedCall() {
        if (!isLogin()) {
            return 0;
        }
        activeTelState.missedCallCount = 0;
        notificationsManager.cancelNotificationMissedCall();
        return 1;
    }

    public int cancelNotificationVm() {
        if (!isLogin()) {
            logger.e(loginStatesError());
            return 0;
        }

        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 3121;
        addStatesEventData(eventData);

        return 1;
    }

    /**
     * Runs under the static pushAlarmLock, which is shared by every instance. It does nothing
     * unless isPushSuspended is set, and both flags are reset only inside that branch.
     */
    public void cancelSuspendPushWifiAPConnectionTimer() {
        synchronized (pushAlarmLock) {
            logger.t("[PUSH] cancelSuspendPushWifiAPConnectionTimer() Start. isPushSuspended[" + isPushSuspended + "]");
            if (isPushSuspended) {
                try {
                    Intent intent = new Intent(mainCtrl.getApplicationContext(), AlarmRecv.class);
                    // AlarmManager.cancel matches by Intent equality, so class, type and request
                    // code 0 must match the PendingIntent the alarm was set with. Otherwise the
                    // alarm silently stays armed.
                    intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.PUSH_SUSPEND_WIFI_CONNECT");

                    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                    // From API 31 a PendingIntent must declare its mutability explicitly, and
                    // getBroadcast throws without it.
                    if (Build.VERSION.SDK_INT >= 31) {
                        flags |= PendingIntent.FLAG_MUTABLE;
                    }

                    PendingIntent alarmIntent = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(), 0, intent, flags);
                    AlarmManager alarmManager = (AlarmManager) mainCtrl.getApplicationContext().getSystemService(mainCtrl.ALARM_SERVICE);
                    alarmManager.cancel(alarmIntent);
                } catch (Exception e) {
                    logger.e(e);
                }

                // Kept in its own try so that a failed alarm cancel still unregisters the
                // receiver. unregisterReceiver throws if the receiver is not registered, which is
                // logged and ignored.
                try{
                    logger.t("[AlarmManager] SuspendPushWifiAPConnectionTimer Delete");
                    mainCtrl.unregisterReceiver(pushAlermBroadcastReceiver);
                }catch(Exception ex){
                    logger.e(ex);
                }

                isPushSuspended = false;
                payloadProfileId = -1;
            }
        }
    }

    /**
     * This and the change/call methods below only pass an event to addStatesEventData and always
     * return 1. The result does not say whether the event was handled.
     */
    public int cancelTransfer() {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2055;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeAppDisplay(int value, String msg) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2304;
        eventData.subType = value;
        eventData.name = msg;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeAudioDevice(int device) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2303;
        eventData.subType = device;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeAudioVolume() {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2306;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeBluetoothConnectState(int connectState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2421;
        eventData.subType = connectState;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeCameraDevice(int device) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 5105;
        eventData.subType = device;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeEarphoneConnectState(int connectState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2431;
        eventData.subType = connectState;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeEhsConnectState(int connectState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2494;
        eventData.subType = connectState;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * The off-hook value travels in index, not subType, as in the other off-hook methods.
     */
    public int changeEhsOffHook(int offHook) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2493;
        eventData.index = offHook;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeHandsetOffHook(int offHook) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2492;
        eventData.index = offHook;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeHdmiConnectState(int connectState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2501;
        eventData.subType = connectState;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeHeadsetOffHook(int offHook) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2491;
        eventData.index = offHook;
        addStatesEventData(eventData);
        return 1;
    }

    public int changePasswordLock(int passwordLock) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2461;
        eventData.subType = passwordLock;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeProximityState(int connectState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2441;
        eventData.subType = connectState;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeRingerMode(int ringMode) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2451;
        eventData.subType = ringMode;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeTerminalOrientation(int terminalState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2481;
        eventData.subType = terminalState;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeUsbConnectState(int connectState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2511;
        eventData.subType = connectState;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * The transfer URI is carried in data, not number.
     */
    public int completeTransfer(String number, String transferUri) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2054;
        eventData.number = number;
        eventData.data = transferUri;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * The destination goes in number and the source in name, so receivers must read those fields
     * in that order.
     */
    public int completeTransferFor3C(String dstNumber, String srcNumber) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2098;
        eventData.number = dstNumber;
        eventData.name = srcNumber;
        addStatesEventData(eventData);

        return 1;
    }

    public int conferenceDrop(String targetUri) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2102;
        eventData.number = targetUri;
        addStatesEventData(eventData);

        return 1;
    }

    public int conferenceHold() {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2100;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * The call UUID goes in data while the target URI goes in number.
     */
    public int conferenceMake(String targetUri, String callUuid) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2099;
        eventData.number = targetUri;
        eventData.data = callUuid;
        addStatesEventData(eventData);
        return 1;
    }

    public int conferenceMakeForSV() {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2103;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * The call UUID is carried in the number field.
     */
    public int conferenceUnHold(String callUUID) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2101;
        eventData.number = callUUID;
        addStatesEventData(eventData);

        return 1;
    }

    public int connectCall(CallInfo callInfo) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2031;
        eventData.callInfo = callInfo;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * A dial is refused when this state has no call (callState 0) but terminalCallState is
     * nonzero. This overload sends muted false and carries callUuid in displayName.
     */
    public int dialCall(String numbers, String callUuid, int number, int localCommand, int  muted, int outgoingDial, int oneWayCommand, String dialMode) {

        if (!isLogin()) {
            logger.e(loginStatesError());
            return 0;
        } else if (activeTelState.callState == 0
                && activeTelState.terminalCallState != 0) {
            logger.e("3G " + "call states error [" + activeTelState.terminalCallState + "]");
            return 0;
        }

        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2011;
        eventData.name = numbers;
        eventData.index = number;
        eventData.muted = false;
        // oneWayCommand travels in the level field.
        eventData.level = oneWayCommand;
        // The three int arguments travel in VideoStartInfo in argument order: localCommand, muted,
        // outgoingDial.
        VideoStartInfo videoStartInfo = new VideoStartInfo();
        videoStartInfo.firstValue = localCommand;
        videoStartInfo.secondValue = muted;
        videoStartInfo.thirdValue = outgoingDial;
        eventData.displayName = callUuid;
        eventData.data = videoStartInfo;

        eventData.text = dialMode;
        addStatesEventData(eventData);
        return 1;
    }

    public int dialCallHandsfree(String numbers, int number, int localCommand, int  muted, int outgoingDial, int oneWayCommand, String dialMode) {

        if (!isLogin()) {
            logger.e(loginStatesError());
            return 0;
        } else if (activeTelState.callState == 0
                && activeTelState.terminalCallState != 0) {
            logger.e("3G " + "call states error [" + activeTelState.terminalCallState + "]");
            return 0;
        }

        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2011;
        eventData.name = numbers;
        eventData.index = number;
        // The only differences from dialCall are muted true and no callUuid being set.
        eventData.muted = true;
        eventData.level = oneWayCommand;
        VideoStartInfo videoStartInfo = new VideoStartInfo();
        videoStartInfo.firstValue = localCommand;
        videoStartInfo.secondValue = muted;
        videoStartInfo.thirdValue = outgoingDial;
        eventData.data = videoStartInfo;
        eventData.text = dialMode;
        addStatesEventData(eventData);
        return 1;
    }

    public int dialPush(String str) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2301;
        eventData.name = str;
        addStatesEventData(eventData);
        return 1;
    }

    public int disconnectCall(CallInfo callInfo) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2091;
        eventData.callInfo = callInfo;
        addStatesEventData(eventData);
        return 1;
    }

    public int dropCall(String targetUri) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2094;
        eventData.number = targetUri;
        addStatesEventData(eventData);
        return 1;
    }

    public OrcaTelState[] getAllCallSession() {
        OrcaTelState list[] = null;
        if (statesManagerHelper == null) {
            logger.e("getAllCallSession statesManagerHelper is null error");
        }
        try {
            list = statesManagerHelper.getAllCallSession();
        } catch (Exception e) {
            logger.e("getAllCallSession error", e);
        }
        return list;
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    /**
     * 1 only on a tablet whose earphoneConnect is not 1; every other case gives 0.
     */
    public int getDefaultDeviceType() {

        if (mIsTablet && activeTelState.earphoneConnect != 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * holdToneInfos is filled only by getHoldToneList, so that must run first. The first entry
     * with an equal name wins, and 0 is returned when none matches.
     */
    public int getHoldToneId(String path) {
        int id = 0;
        int length = holdToneInfos.length;
        for (int i = 0; i < length; i++) {
            if (path.equals(holdToneInfos[i].name)) {
                id = holdToneInfos[i].id;
                break;
            }
        }
        return id;
    }

    /**
     * Refreshes the cached holdToneInfos that the id and path lookups read, then copies only id
     * and name out to the caller.
     */
    public HoldToneList[] getHoldToneList() {
        holdToneInfos = mediaController.getHoldToneList();

        int length = holdToneInfos.length;
        HoldToneList list[] = new HoldToneList[length];
        for (int i = 0; i < length; i++) {
            list[i] = new HoldToneList();
            list[i].id = holdToneInfos[i].id;
            list[i].name = holdToneInfos[i].name;
        }
        return list;
    }

    /**
     * Same precondition and matching as getHoldToneId; null is returned when no name matches.
     */
    public String getHoldTonePath(String holdToneName) {
        String holdTonePath = null;
        int length = holdToneInfos.length;
        for (int i = 0; i < length; i++) {
            if (holdToneName.equals(holdToneInfos[i].name)) {
                holdTonePath = holdToneInfos[i].path;
                break;
            }
        }
        return holdTonePath;
    }

    public IncomingLampList[] getIncomingLampList() {
        return notificationsManager.getIncomingLampList();
    }

    /**
     * Maps the configured network choice to a transport code: 1 for Wi-Fi, 0 for mobile, -1 when
     * none fits. Any exception, including a null lookup result, is caught and also yields -1.
     */
    public int getNetworkType(SvInfo svInfoM) {

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mainCtrl.getApplicationContext().getSystemService(mainCtrl.CONNECTIVITY_SERVICE);

            if (svInfoM == null) {
                // A null argument falls back to the logged-in profile's server info, so
                // loginProfileData must be set before calling without one.
                svInfoM = profileManager.loginProfileData.svInfo;
            }

            // ネットワーク選択
            if (1 == svInfoM.network) {
                // With network set to 1, only a Wi-Fi transport counts; if no network has one the
                // loop ends and the method returns -1 rather than falling back to mobile.
                Network[] networks = connectivityManager.getAllNetworks();
                for (Network network : networks) {
                    NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);

                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        LinkProperties properties = connectivityManager.getLinkProperties(network);
                        logger.t("[NetworkMonitor] LinkProperties [" + properties.toString());
                        logger.t("[NetworkMonitor] Capabilities   [" + caps.toString() + "]");

                        // An unvalidated Wi-Fi network is still accepted as 1; the missing
                        // validation is only logged.
                        if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                            logger.e("[NetworkMonitor] No internet connection. Use local network.");
                        }

                        return 1;
                    }
                }
            } else {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                LinkProperties properties = connectivityManager.getLinkProperties(activeNetwork);
                if (properties != null) {
                    logger.t("[NetworkMonitor] LinkProperties [" + properties.toString());
                } else {
                    logger.t("[NetworkMonitor] LinkProperties is NULL.");
                }

                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    logger.t("[NetworkMonitor] Capabilities   [" + networkCapabilities.toString() + "]");
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return 1;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return 0;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        WifiManager wifiManager = (WifiManager) mainCtrl.getApplicationContext().getSystemService(mainCtrl.WIFI_SERVICE);
                        if (wifiManager != null && wifiManager.isWifiEnabled()) {
                            if (3 != svInfoM.network) {
                                logger.w("VPN -> Wi-FI");
                                return 1;
                            } else {
                                TelephonyManager telephonyManager = (TelephonyManager) mainCtrl.getSystemService(mainCtrl.TELEPHONY_SERVICE);
                                if (TelephonyManager.SIM_STATE_ABSENT == telephonyManager.getSimState()) {
                                    logger.e("VPN -> None");
                                    return -1;
                                } else {
                                    logger.w("VPN -> Mobile");
                                    return 0;
                                }
                            }
                        } else {
                            if (1 != svInfoM.network) {
                                logger.w("VPN -> Mobile");
                                return 0;
                            } else {
                                logger.e("VPN -> None");
                                return -1;
                            }
                        }
                    }
                } else {
                    logger.t("[NetworkMonitor] Capabilities is NULL.");
                }
            }
        } catch (Exception e) {
            logger.e(e);
        }

        return -1;
    }

    public RingtoneList[] getRingtoneList() {
        return ringtonePlayManager.getRingtoneList();
    }

    /**
     * Returns 0 when no activeTelState exists yet, instead of throwing.
     */
    public int getStatus() {

        if (activeTelState == null) {
            return 0;
        }
        return activeTelState.callState;
    }

    /**
     * The returned callState starts from activeTelState but is replaced by the first session that
     * statesManagerHelper reports as active. A null session array makes the whole method return
     * null.
     */
    public TalkState getTalkState() {
        TalkState talkState = new TalkState();

        talkState.callState = activeTelState.callState;

        talkState.callSessionStartTime = activeTelState.callSessionStartTime;
        talkState.holdSessionStartTime = activeTelState.holdSessionStartTime;
        talkState.dtmf = activeTelState.dtmf;
        talkState.encryption = activeTelState.encryption;

        OrcaTelState[] sessions = statesManagerHelper.getAllCallSession();
        if(sessions != null){
            for (OrcaTelState session : sessions) {
                if (statesManagerHelper.isActiveCall(session.callState)) {
                    talkState.callState = session.callState;
                    break;
                }
            }

            // A start time of 0 means that phase has not begun, so its duration stays unset. The
            // differences are only meaningful if the start times came from elapsedRealtime too.
            // Example: start 10000, now 25000 gives talkTime 15000 ms.
            long time = SystemClock.elapsedRealtime();
            if (activeTelState.callSessionStartTime != 0) {
                talkState.talkTime = time - activeTelState.callSessionStartTime;
            }
            if (activeTelState.holdSessionStartTime != 0) {
                talkState.holdTime = time - activeTelState.holdSessionStartTime;
            }
            return talkState;
        }else{
            return null;
        }

    }

    /**
     * Returns whatever clone() gives, or null when clone throws, so callers must handle null.
     */
    public TelephoneState getTelephoneState() {
        TelephoneState telState = null;
        try {
            telState = activeTelState.clone();
        } catch (CloneNotSupportedException e) {
            logger.e("activeTelState clone error [" + e.getMessage() + "]");
        }
        return telState;
    }

    public VibrationList[] getVibrationList() {
        return vibrationManager.getVibrationList();
    }

    public WifiInfo getWiFiInfo() {
        WifiManager wifiManager = (WifiManager)mainCtrl.getApplicationContext().getSystemService(mainCtrl.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
        } else {
            networkLogger.e("WifiManager is null.");
        }
        return wifiInfo;
    }

    /**
     * A non-null callInfo takes precedence over the Bluetooth incoming info; with both null the
     * result is null.
     */
    public String getXRingerInfo(CallInfo callInfo, BtIncomingCallInfo btIncomingCallInfo) {

        String xRingerInfo = null;
        if (callInfo != null) {
            xRingerInfo = callInfo.getXRingerInfo();
        } else if (btIncomingCallInfo != null) {
            xRingerInfo = callHistoryManager.getXRingerInfoPhs(btIncomingCallInfo.cs, btIncomingCallInfo.signal);
        }

        // Any value containing "Nurse" is dropped when enableNurseCall() is false. It is also
        // cleared on callInfo, so later reads of that call see null as well.
        if (xRingerInfo != null && xRingerInfo.contains("Nurse") && !enableNurseCall()) {
            if (callInfo != null) {
                callInfo.setXRingerInfo(null);
            }
            xRingerInfo = null;
        }

        return xRingerInfo;
    }

    /**
     * holdResult travels in index and the CallInfo in data rather than callInfo.
     */
    public int heldCall(String targetUri, int holdResult, CallInfo callInfo) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2045;
        eventData.number = targetUri;
        eventData.index = holdResult;
        eventData.data = callInfo;
        addStatesEventData(eventData);
        return 1;
    }

    public int holdCall(String targetUri) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2041;
        eventData.number = targetUri;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * The hold result is carried in the muted field and the CallInfo in data.
     */
    public int holdCallResult(boolean result, String targetUri, CallInfo callInfo) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2042;
        eventData.muted = result;
        eventData.number = targetUri;
        eventData.data = callInfo;
        addStatesEventData(eventData);
        return 1;
    }

    public int incomingCall(CallInfo callInfo) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 2021;
        eventData.callInfo = callInfo;
        addStatesEventData(eventData);
        return 1;
    }

    public int initAudio() {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = 5002;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * phsRetryCount takes the configured proximityType. mediaRetryCount receives the PowerManager
     * constant read by reflection, and forceFlagJ receives the support check for that level.
     */
    public void initSupportProximity() {
        phsRetryCount = profileManager.loginConfigData.deviceConfig.proximityType;
        // Checks via reflection whether the proximity screen-off wake lock level is supported.
         try {
             PowerManager mPm = (PowerManager) mainCtrl.getApplicationContext().getSystemService(mainCtrl.POWER_SERVICE);
             Field proximityWakeLockField = PowerManager.class.getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
             mediaRetryCount = (Integer) proximityWakeLockField.get(null);
             Method isWakeLockSupported = mPm.getClass().getDeclaredMethod("isWakeLockLevelSupported", int.class);
             forceFlagJ = (Boolean) isWakeLockSupported.invoke(mPm, mediaRetryCount);
         }catch(Exception e) {
             forceFlagJ = false;
         }

    }
}
