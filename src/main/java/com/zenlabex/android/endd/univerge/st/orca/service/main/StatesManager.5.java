package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.HoldToneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtIncomingCallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtMissedCalledInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.AlarmRecv;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the telephone state and turns incoming notifications into queued state events. The locks,
 * queues and worker threads are created in initialize, and most members need it to have run first.
 */
public class StatesManager {
    private MainController mainCtrl = null;
    StatesManager parentStatesManager = null;

    ProfileManager profileManager = null;
    CallHistoryManager callHistoryManager = null;
    ImManager imManager = null;
    ConcurrentHashMap stateMap = new ConcurrentHashMap<>();
    ISipController sipController = null;
    IPhsController phsController = null;

    public VibrationManager vibrationManager = null;
    public VibrationManagerForOutOfRange vibrationManagerForOutOfRange = null;
    public VibrationManagerForOutOfRangeBluetooth vibrationManagerForOutOfRangeBluetooth = null;

    public RingtonePlayManager ringtonePlayManager = null;
    public DeviceManager deviceManager = null;
    public StatesManagerHelper statesManagerHelper = null;

    public ToneGenerator toneGenerator = null;

    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    iMeRuLogger networkLogger = iMeRuLogger.getLogger("Network");
    iMeRuLogger wifiScanLogger = iMeRuLogger.getLogger("WI-FI_SCAN");

    Timer timer = null;

    public TelephoneState activeTelState = null;
    Object stateLock = null;
    HoldToneInfo[] holdToneInfos = null;
    ImRingtoneStopThread imRingtoneStopThread = null;
    boolean requestFlag = false;
    boolean pendingFlag = false;
    String statusText = "";

    int counter = 0;
    public int appDisplayType = 0;

    Thread busyTonePlayThread = null;

    Thread logoutThread = null;

    Thread holdToneThread = null;

    Thread ringtoneTestThread = null;

    Thread bluetoothThread = null;

    long lastNetworkChangeTime = 0L;
    long pushSuspendStartTime = 0L;
    boolean queueStopped = false;
    boolean callbackStopRequested = false;
    boolean audioPlaying = false;
    boolean isRetryPending = false;
    boolean dtmfApiStopped = false;

    LinkedList pendingStatesEvents = null;
    LinkedList callbackQueue = null;
    LinkedList mediaEventQueue = null;
    LinkedList pendingSipEvents = null;
    LinkedList dtmfApiEventQueue = null;

    Object profileLock = null;
    Object queueLock = null;
    Object mediasApiLock = null;
    Object sharpApiLock = null;
    Object dtmfApiLock = null;

    private final Object alarmLock = new Object();

    int wifiLockHeld = 0;

    /**
     * Returns 1 on success and 0 at the first step that fails. Steps already done are not undone,
     * so a later failure leaves earlier managers and started threads in place. mainCtrl and its
     * profileManager must be set before this runs, since nothing here checks them for null.
     */
    public int initialize() {
        profileManager = mainCtrl.profileManager;
        callHistoryManager = mainCtrl.callHistoryManager;
        imManager = mainCtrl.imManager;
        statusText = Build.MODEL;

        vibrationManager = new VibrationManager(mainCtrl);
        int ret = vibrationManager.initialize();
        if (ret != 1) {
            logger.e("VibrationManager initialize error [" + ret + "]");
            return 0;
        }

        vibrationManagerForOutOfRange = new VibrationManagerForOutOfRange(mainCtrl);
        ret = vibrationManagerForOutOfRange.initialize();
        if (ret != 1) {
            logger.e("VibrationManagerForOutOfRange initialize error [" + ret + "]");
            return 0;
        }

        vibrationManagerForOutOfRangeBluetooth = new VibrationManagerForOutOfRangeBluetooth(mainCtrl);
        ret = vibrationManagerForOutOfRangeBluetooth.initialize();
        if (ret != 1) {
            logger.e("VibrationManagerForOutOfRangeBluetooth initialize error [" + ret + "]");
            return 0;
        }

        ringtonePlayManager = new RingtonePlayManager(mainCtrl);
        ret = ringtonePlayManager.initialize();
        if (ret != 1) {
            logger.e("RingtonePlayManager initialize error [" + ret + "]");
            return 0;
        }
        // This needs profileManager, which is assigned at the top of this method.
        ringtonePlayManager.setAudioRescueProcessD(profileManager.profileInfo.audioRescueProcess);

        // Every lock and queue below is created before any worker thread starts, so the threads
        // never see them null.
        stateLock = new Object();

        activeTelState = new TelephoneState();
        activeTelState.init = 1;

        statesManagerHelper = new StatesManagerHelper();
        // The helper is handed parentStatesManager, not this instance.
        statesManagerHelper.initialize(parentStatesManager);

        profileLock = new Object();
        queueLock = new Object();
        mediasApiLock = new Object();
        sharpApiLock = new Object();
        dtmfApiLock = new Object();

        pendingStatesEvents = new LinkedList();
        callbackQueue = new LinkedList();
        mediaEventQueue = new LinkedList();
        pendingSipEvents = new LinkedList();
        dtmfApiEventQueue = new LinkedList();

        lastNetworkChangeTime = 0L;
        pushSuspendStartTime = 0L;

        // Each thread's flag is reset just before that thread starts, so a value left over from an
        // earlier run is not seen by the new thread.
        queueStopped = false;
        // The thread fields do not match the classes they hold; for example, busyTonePlayThread
        // runs a StatesThread. Go by the thread names set here.
        busyTonePlayThread = new StatesThread();
        busyTonePlayThread.setName("statesThread");
        busyTonePlayThread.start();

        callbackStopRequested = false;
        logoutThread = new StatesCallbackThread();
        logoutThread.setName("statesCallbackThread");
        logoutThread.start();

        audioPlaying = false;
        holdToneThread = new MediasApiThread();
        holdToneThread.setName("mediasapiThread");
        holdToneThread.start();

        isRetryPending = false;
        ringtoneTestThread = new SharpApiThread();
        ringtoneTestThread.setName("sharpapiThread");
        ringtoneTestThread.start();

        dtmfApiStopped = false;
        bluetoothThread = new DtmfApiThread();
        bluetoothThread.setName("dtmfapiThread");
        bluetoothThread.start();

        deviceManager = new DeviceManager(mainCtrl, parentStatesManager);

        logger.t("[Power supply management]MODE " + profileManager.profileInfo.networkSetting.networkMaintenanceType + ".");

        boolean mediasApiFlag = false;
        if (ModelInfo.isNec()) {
            int netMaintenanceType = profileManager.profileInfo.networkSetting.networkMaintenanceType;
            // The MEDIAS API is enabled only on NEC models, and only for these maintenance types.
            // For example, 30 leaves it false while 31 sets it true; 33 and 34 fall outside every
            // range.
            if ((0 <= netMaintenanceType && netMaintenanceType <= 3)
                    || (8 <= netMaintenanceType && netMaintenanceType <= 11)
                    || (16 <= netMaintenanceType && netMaintenanceType <= 19)
                    || (24 <= netMaintenanceType && netMaintenanceType <= 29)
                    || (31 <= netMaintenanceType && netMaintenanceType <= 32)) {
                mediasApiFlag = true;
            }
        }

        // This does not depend on the model check. Types 31 and 33 select the switch wifi lock
        // mode (1) and 32 and 34 the dual mode (2). Any other type leaves wifiLockHeld at 0, and
        // no wifi lock is taken below.
        if (31 == profileManager.profileInfo.networkSetting.networkMaintenanceType || 33 == profileManager.profileInfo.networkSetting.networkMaintenanceType) {
            logger.t("[WIFI_LOCK] MODE SWITCH.");
            wifiLockHeld = 1;
        } else if (32 == profileManager.profileInfo.networkSetting.networkMaintenanceType || 34 == profileManager.profileInfo.networkSetting.networkMaintenanceType) {
            logger.t("[WIFI_LOCK] MODE DUAL.");
            wifiLockHeld = 2;
        }

        logger.t("[Power supply management]DeviceManager MEDIAS API is " + mediasApiFlag + ".");
        ret = deviceManager.initialize(mediasApiFlag);
        if (ret != 1) {
            logger.e("DeviceManager initialize error [" + ret + "]");
            return 0;
        }

        deviceManager.setAccelerometerSensorSetting(profileManager.profileInfo.accelerometerSensorSetting);
        deviceManager.initScan(profileManager.profileInfo.networkSetting.wifiScanActive);
        // initWifiLock runs before wifiLockF takes the lock, and both run only after
        // deviceManager.initialize succeeded.
        if (wifiLockHeld != 0) {
            deviceManager.initWifiLock();
            deviceManager.wifiLockF(true);
        }

        activeTelState.terminalCallState = deviceManager.getTerminalCallState();
        activeTelState.extraRingerMode = deviceManager.getRingerMode();
        activeTelState.earphoneConnect = deviceManager.getEarphoneConnectState();

        if (profileManager.profileInfo.bluetoothUse == 1) {
            // Bluetooth state is read from the device only when the profile enables bluetooth;
            // otherwise it is forced to 0.
            activeTelState.bluetooth = deviceManager.getBluetoothConnectState();
        } else {
            activeTelState.bluetooth = 0;
        }

        activeTelState.pwLock = deviceManager.getlcdState();
        activeTelState.handsetOffHook = deviceManager.getHandsetOffHookState();

        // ToneGenerator takes volumes from 0 to 100, so out-of-range values are logged and clamped
        // after the cast: -5 becomes 0, 150 becomes 100.
        int value = (int) profileManager.profileInfo.systemVolume.DialPushTone;
        if (value < 0) {
            logger.e("systemVolume DialPushTone error [" + value + "]");
            value = 0;
        } else if (value > 100) {
            logger.e("systemVolume DialPushTone error [" + value + "]");
            value = 100;
        }

        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, value);
        setActivationInfo();
        counter = 0;

        // This setup runs only below API level 28.
        if (28 > Build.VERSION.SDK_INT) {
            deviceManager.initForcedDisconnectionOfDeviceCall();
        }

        deviceManager.initChangeInCallSound();

        retryWiFiConnect();

        return 1;
    }

    /**
     * A null callID and an empty one both mean there is no active call. This reads activeTelState
     * without a null check.
     */
    public boolean isActiveTelstateExist() {
        if ((activeTelState.callID != null) && !activeTelState.callID.isEmpty()) {
            logger.t("Active call is exist.");
            return true;
        }

        logger.t("Active call is not exist.");
        return false;
    }

    /**
     * A null or empty priority list never matches. Otherwise this returns true when the logged-in
     * profile ID appears anywhere in the list.
     */
    public boolean isAutoProfileChangeID() {
        int[] autoProfileChangeList = profileManager.profileInfo.autoProfileChange.priorityList;
        if (null == autoProfileChangeList) {
            return false;
        }

        for (int changeID : autoProfileChangeList) {
            if (changeID == profileManager.loginProfileId) {
                return true;
            }
        }

        return false;
    }

    public boolean isCallStateTalking() {
        // Talking covers callState 1 through 16 and 19. The values 0, 17, 18 and anything above 19
        // count as not talking.
        if (1 == activeTelState.callState ||
                2 == activeTelState.callState ||
                3 == activeTelState.callState ||
                4 == activeTelState.callState ||
                5 == activeTelState.callState ||
                6 == activeTelState.callState ||
                7 == activeTelState.callState ||
                8 == activeTelState.callState ||
                9 == activeTelState.callState ||
                10 == activeTelState.callState ||
                11 == activeTelState.callState ||
                12 == activeTelState.callState ||
                13 == activeTelState.callState ||
                14 == activeTelState.callState ||
                15 == activeTelState.callState ||
                16 == activeTelState.callState ||
                19 == activeTelState.callState) {
            return true;
        }
        return false;
    }

    public boolean isForcedDisconnectionVersion() {
        // True below API level 26 and from 28 upward, so 26 and 27 are the only levels that return
        // false.
        if (Build.VERSION.SDK_INT < 26 || 28 <= Build.VERSION.SDK_INT) {
            return true;
        }
        return false;
    }

    /**
     * login_system holds the system login state and login the SIP login state; the value 2 means
     * logged in for both.
     */
    public boolean isLogin() {
        if(activeTelState == null) {
            return false;
        }

        return (2 == activeTelState.login_system);
    }

    /**
     * Values 5 and 6 in either field count as waiting for a login cancel.
     */
    public boolean isLoginCancelWait() {
        if(activeTelState == null) {
            return false;
        }

        return ((5 == activeTelState.login) || (6 == activeTelState.login)
                || (5 == activeTelState.login_system) || (6 == activeTelState.login_system));
    }

    public boolean isLoginSip() {
        if(activeTelState == null) {
            return false;
        }

        return (2 == activeTelState.login);
    }

    public boolean isLoginWait() {
        if(activeTelState == null) {
            return false;
        }

        return ((1 == activeTelState.login)
                || (1 == activeTelState.login_system));
    }

    /**
     * Before initialize, activeTelState is null and this reports logged out, while the login and
     * wait checks report false. Logout holds when either login or login_system is 0.
     */
    public boolean isLogout() {
        if(activeTelState == null) {
            return true;
        }

        return ((0 == activeTelState.login)
                || (0 == activeTelState.login_system));
    }

    public boolean isLogoutSystem() {
        if(activeTelState == null) {
            return true;
        }

        return (0 == activeTelState.login_system);
    }

    public boolean isLogoutWait() {
        if(activeTelState == null) {
            return false;
        }

        return ((3 == activeTelState.login)
                || (3 == activeTelState.login_system));
    }

    /**
     * Unlike the login checks, these two have no null guard and need initialize to have run.
     */
    public boolean isPhsConnect() {
        return (1 == activeTelState.phsConnectState);
    }

    public boolean isPhsDisonnect() {
        return (2 == activeTelState.phsConnectState);
    }

    public boolean isReLoginWait() {
        if(activeTelState == null) {
            return false;
        }

        return ((4 == activeTelState.login)
                || (4 == activeTelState.login_system));
    }

    public boolean isStringNullOrEmpty(String str) {
        if(str == null) {
            return true;
        }
        return (str.isEmpty()) ? true : false;
    }

    /**
     * Returns 1 only when login_system is 0 and counter is 0. A nonzero counter is logged as a
     * profile change, and either failure is logged as a warning.
     */
    public int isSystemLogout() {
        if(!isLogoutSystem()) {
            logger.w(loginStatesError());
            return 0;
        }

        if(counter != 0) {
            logger.w("login states is change profile");
            return 0;
        }

        return 1;
    }

    /**
     * Call screens are display types 4 and 8, and main screens are 1, 7, 9 and 10; any other value
     * is neither.
     */
    public boolean isTopCallActivity() {
        boolean ret = (8 == appDisplayType
                || 4 == appDisplayType) ? true : false;
        logger.i("isTopCallActivity " + ret + " appDisplayType:" + appDisplayType);
        return ret;
    }

    public boolean isTopMainActivity() {
        boolean ret = (7 == appDisplayType
                || 1 == appDisplayType
                || 9 == appDisplayType
                || 10 == appDisplayType) ? true : false;
        logger.i("isTopMainActivity " + ret + " appDisplayType:" + appDisplayType);
        return ret;
    }

    public String loginStatesError() {
        return "Login states error System["
                + MainControllerInfo.getLoginState(activeTelState.login_system)
                + "](" + activeTelState.login_system + ")";
    }

    /**
     * Like the other notify, on_, p2s and phs methods, this only queues an event through
     * addStatesEventData and always returns 1; the handling result is not reported back.
     */
    public int notifyMWI(int level) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 2058;
        statesEvent.index = level;
        addStatesEventData(statesEvent);
        return 1;
    }

    /**
     * Level -1 tells this network event apart from a packet loss report, which also uses type
     * 5006.
     */
    public void notifyNetworkEvent(int reason) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 5006;
        statesEvent.level = -1;
        statesEvent.index = reason;
        addStatesEventData(statesEvent);
    }

    /**
     * Skipped while a PHS call exists in the call session. Any exception is logged and swallowed,
     * so the End line is always logged.
     */
    public void notifyNowNetwork() {
        try {
            logger.t("notifyNowNetwork() Start.");
            if (!statesManagerHelper.dosePhsCallExistInCallSession()) {
                logger.t("notifyNowNetwork()...");
                sipController.notifyNowNetwork();
            } else {
                logger.t("not notifyNowNetwork()");
            }
        } catch (Exception e) {
            logger.e(e);
        }
        logger.t("notifyNowNetwork() End.");
    }

    public int notifyOnBluetoothDeviceDiscoveryFinish() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6048;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int notifyOnError(int reason) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 10002;
        statesEvent.subType = reason;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int notifyOnTelephoneState(int reason) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 10001;
        statesEvent.subType = reason;
        addStatesEventData(statesEvent);
        return 1;
    }

    public void notifyPacketLostRate(int index, int subType) {
        StatesEventData statesEvent = new StatesEventData();
        // This shares event type 5006 with notifyNetworkEvent. The two differ only in their
        // fields: this one sets index to -1000, while notifyNetworkEvent sets level to -1 and
        // index to the reason.
        statesEvent.eventType = 5006;
        statesEvent.level = index;
        statesEvent.subType = subType;
        statesEvent.index = -1000;
        addStatesEventData(statesEvent);
    }

    public int notifyStartVideoDecode() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 5106;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int notifyStopVideoDecode() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 5107;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int onBluetoothStateChange(boolean isAvailable) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6056;
        // For this event type the muted field carries the availability flag; the
        // p2sSoSelectResponse and p2sSoWriteResponse events reuse it the same way.
        statesEvent.muted = isAvailable;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int onPhsBridgeConnect() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6052;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int onPhsBridgeDisconnect() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6053;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int onSipStackStateChanged() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6058;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int on_check_sync() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 7030;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int on_csta_do_not_disturb_event(int monitorCrossRefID, String device, boolean doNotDisturbOn) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 7010;

        CstaDoNotDisturb cstaEvent = new CstaDoNotDisturb();
        cstaEvent.monitorCrossRefID = monitorCrossRefID;
        cstaEvent.device = device;
        cstaEvent.doNotDisturbOn = doNotDisturbOn;
        statesEvent.data = cstaEvent;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int on_csta_forwarding_event(int monitorCrossRefID, String device, boolean forwardStatus, String forwardingType) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 7011;

        CstaForwarding cstaEvent = new CstaForwarding();
        cstaEvent.monitorCrossRefID = monitorCrossRefID;
        cstaEvent.device = device;
        cstaEvent.forwardStatus = forwardStatus;
        cstaEvent.forwardingType = forwardingType;
        statesEvent.data = cstaEvent;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int on_csta_record_and_stop(int type, int monitorCrossRefID, String callID, String deviceID, String cause) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 7012;

        CstaRecordAndStop cstaEvent = new CstaRecordAndStop();
        cstaEvent.type = type;
        cstaEvent.monitorCrossRefID = monitorCrossRefID;
        cstaEvent.callID = callID;
        cstaEvent.deviceID = deviceID;
        cstaEvent.cause = cause;
        statesEvent.data = cstaEvent;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int on_presence(String extensionNumber, String status, String msnSubStatus) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 7020;

        Presence cstaEvent = new Presence();
        cstaEvent.extensionNumber = extensionNumber;
        cstaEvent.status = status;
        cstaEvent.msnSubStatus = msnSubStatus;
        statesEvent.data = cstaEvent;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int outgoingCall(CallInfo callInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 2016;
        statesEvent.callInfo = callInfo;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sAlert() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6026;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sConfigureSyncResponse(PhsSettingInfo phsInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6036;
        statesEvent.data = phsInfo;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sConnect(String displayName) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6027;
        statesEvent.displayName = displayName;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sIncomingCall(BtIncomingCallInfo btCalledInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6028;
        statesEvent.data = btCalledInfo;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sPhsQualityAlerm(PhsSettingInfo phsInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6040;
        statesEvent.data = phsInfo;
        logger.t("[PHS-Bridge] Status [" + phsInfo + "]");
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sPhsStatusReport(PhsSettingInfo phsInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6035;
        statesEvent.data = phsInfo;
        logger.t("[PHS-Bridge] Status [" + phsInfo + "]");
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sPhsStatusRes(PhsSettingInfo phsInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6034;
        statesEvent.data = phsInfo;
        logger.t("[PHS-Bridge] Status [" + phsInfo + "]");
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sProgressIndication() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6031;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sReleaseRequest(int reason) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6029;
        statesEvent.index = reason;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sSettingResponse(PhsSettingInfo phsInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6047;
        statesEvent.data = phsInfo;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sSoSelectResponse(boolean isAvailable) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6043;
        statesEvent.muted = isAvailable;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sSoWriteResponse(boolean isAvailable) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6042;
        statesEvent.muted = isAvailable;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sSoWriteState(int reason) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6057;
        statesEvent.subType = reason;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sTestInfo(String testInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6037;
        statesEvent.extra = testInfo;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int phsLogin() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6054;
        addStatesEventData(statesEvent);
        return 1;
    }

    public String phsLoginStatesError() {
        return "PHS Login states error PHS[" + PhsStates.getPhsStates(activeTelState.phsConnectState)
                + "] System[" + MainControllerInfo.getLoginState(activeTelState.login_system)
                + "](" + activeTelState.login_system + ")";
    }

    public int phsP2sMissedIncomingCall(List<BtMissedCalledInfo> missedCallData) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6032;
        statesEvent.data = missedCallData;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int phsReLogin(String reason) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 6055;
        statesEvent.reason = reason;
        addStatesEventData(statesEvent);
        return 1;
    }

    public void reLoginTimerCancel() {
        synchronized (alarmLock) {
            logger.t("[RE_LOGIN] _/_/_/_/_/_/_/_/_/_/_/_/_/ [Relogin Timer Cancel.] _/_/_/_/_/_/_/_/_/_/_/_/_/");
            try {
                Intent intent = new Intent(mainCtrl.getApplicationContext(), AlarmRecv.class);
                intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN");

                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (31 <= Build.VERSION.SDK_INT) {
                    // FLAG_MUTABLE, required to be explicit from API 31
                    flags |= 33554432;
                }

                // AlarmManager cancels an alarm only when this PendingIntent matches the one the
                // alarm was set with: same receiver class, same type string and request code 0.
                // Flags take no part in that match, so changing the type or request code here
                // would leave the scheduled re-login alarm running.
                PendingIntent sender = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(), 0, intent, flags);

                AlarmManager am = (AlarmManager) mainCtrl.getApplicationContext().getSystemService(mainCtrl.getApplicationContext().ALARM_SERVICE);
                am.cancel(sender);
            } catch (Exception e) {
                // Failures are logged and swallowed; the caller gets no sign that the alarm may
                // still be pending.
                logger.t("[RE_LOGIN] Exception[" + e.getMessage() + "] [" + e.getCause() + "]");
            }
        }
    }
}
