package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.HoldToneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.PortInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.net.InetAddress;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All state management is performed.
 *
 */
public class StatesManager {

    private MainController mainCtrl = null;
    StatesManager parentStatesManager = null;
    ProfileManager profileManager = null;
    CallHistoryManager callHistoryManager = null;
    ImManager imManager = null;
    ConcurrentHashMap sessionMap = new ConcurrentHashMap();

    NotificationsManager notificationsManager = null;
    ISipController sipController = null;
    IPhsController phsController = null;
    public DeviceManager deviceManager = null;

    public StatesManagerHelper statesManagerHelper = null;

    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    iMeRuLogger wifiScanLogger = iMeRuLogger.getLogger("WI-FI_SCAN");

    public TelephoneState activeTelState = null;
    /**
     * Guards activeTelState and the call flags. It is null here and must be assigned before any
     * synchronized block uses it, or that block throws NullPointerException.
     */
    Object stateLock = null;
    HoldToneInfo[] holdToneInfos = null;
    BusyToneStopThread busyToneStopThread = null;
    ImRingtoneStopThread imRingtoneStopThread = null;
    long lastEventTime = 0;
    VmRingtoneStopThread vmRingtoneStopThread = null;
    public String myIPAddress = "";
    public int myVideoRtpPort = 0;
    public int myVideoRtcpPort = 0;
    public boolean recallFlag = false;
    public boolean outgoingTransferFlag = false;
    public int additionalServiceType = 0;
    public String additionalServiceNumber = "";
    public boolean connectWaitFlag = false;
    public boolean mIsGT890 = false;

    LinkedList callbackQueue = null;
    LinkedList dtmfApiEventQueue = null;
    /**
     * Guards callbackQueue. Producers call notifyAll on it after each offer.
     */
    Object queueLock = null;
    /**
     * Guards dtmfApiEventQueue.
     */
    Object dtmfApiLock = null;

    public int openCallActivityFlag = 0;
    boolean bluetoothVibrationActive = false;

    /**
     * Worker that owns the communication-state monitor thread and the per-call state transitions.
     */
    private class StatesThread extends Thread {

        CommunicationStateThread communicationStateThread = null;
        CommunicationState communicationState = new CommunicationState();
        boolean stopRequested = false;
        PushProcessThread pushProcessThread = null;
        Object threadLock = new Object();
        boolean running = false;
        iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");

        private String getIP(LinkProperties linkProperties) {
            try {
                List<LinkAddress> linkAddresses = null;
                if (null != linkProperties) {
                    linkAddresses = linkProperties.getLinkAddresses();
                }

                if (null != linkAddresses) {
                    for (LinkAddress linkAddress : linkAddresses) {
                        InetAddress inetAddress = linkAddress.getAddress();
                        String hostAddress = inetAddress.getHostAddress();
                        if (null != hostAddress
                                && !"127.0.0.1".equals(hostAddress) && !"0.0.0.0".equals(hostAddress) && !hostAddress.contains(":")
                                && !isLinkLocalAddress(hostAddress)) {
                            return hostAddress;
                        }
                    }
                }
            } catch (Exception e) {
                StatesManager.this.logger.logException(e);
            }
            return null;
        }

        private int getUseIncomingEarlyMedia() {
            // Requires loginProfileData to be non-null.
            return StatesManager.this.profileManager.loginProfileData.svInfo.useIncomingEarlyMedia;
        }

        private int getUseReconnectAutoVideoAnswer() {
            // Requires loginProfileData to be non-null.
            return StatesManager.this.profileManager.loginProfileData.svInfo.useReconnectAutoVideoAnswer;
        }

        private boolean isLinkLocalAddress(String ipAddr) {
            boolean result = false;
            // This is a plain prefix test on the text form of the address; no parsing is done.
            if (ipAddr.startsWith("169.254")) {
                result = true;
            }

            return result;
        }

        private int loginError(int loginErrorCode) {
            StatesManager.this.logger.logTrace("loginError() Start. Error Code[" + loginErrorCode + "]");

            // The logged-out state and profile 0 are published under stateLock before SIP is torn
            // down and the login data is deleted. Always returns 1, regardless of the error code.
            synchronized (StatesManager.this.stateLock) {
                StatesManager.this.logger.logTrace("change activeTelState logout");
                StatesManager.this.setSipLoginStates(0);
                StatesManager.this.activeTelState.profile = 0;
            }
            StatesManager.this.sipUninit();
            StatesManager.this.profileManager.deleteLoginConfigData();
            StatesManager.this.profileManager.deleteLoginProfileData();
            StatesManager.this.setActivationInfo();
            StatesManager.this.notificationsManager.showNotificationMain(new NotificationInfo(-1,
                    1, 0, 0, "", "", 0, true, "-1"));
            notifyOnTelephoneStateError(2, loginErrorCode);
            return 1;
        }

        private NetworkManager networkIFCheck() {
            ConnectivityManager connectivityManager;
            NetworkCapabilities networkCapabilities;
            LinkProperties linkProperties;
            NetworkManager neds = new NetworkManager();

            connectivityManager = (ConnectivityManager) StatesManager.this.mainCtrl.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivityManager) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                StatesManager.this.logger.logTrace("AllNetworks Size[" + connectivityManager.getAllNetworks().length + "]");
                int i = 0;
                // When more than one network is validated, the last one in getAllNetworks order
                // sets usedType and myIPAddress. The active network only changes the "[x]" marker
                // in the log. If no network is validated, myIPAddress keeps its previous value.
                for (Network network : connectivityManager.getAllNetworks()) {
                    networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    linkProperties = connectivityManager.getLinkProperties(network);

                    String strCheck = "[ ] ";
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        neds.wifi.isConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                        neds.wifi.ipAddress = getIP(linkProperties);
                        if (neds.wifi.isConnected) {
                            StatesManager.this.logger.logTrace("Wi-Fi is connected to the Internet.");
                            neds.usedType = ConnectivityManager.TYPE_WIFI;
                            StatesManager.this.myIPAddress = neds.wifi.ipAddress;
                        }

                        if (activeNetwork != null && activeNetwork.equals(network)) {
                            strCheck = "[x] ";
                        }
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        neds.mobile.isConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                        neds.mobile.ipAddress = getIP(linkProperties);
                        if (neds.mobile.isConnected) {
                            StatesManager.this.logger.logTrace("Mobile is connected to the Internet.");
                            neds.usedType = ConnectivityManager.TYPE_MOBILE;
                            StatesManager.this.myIPAddress = neds.mobile.ipAddress;
                        }

                        if (activeNetwork != null && activeNetwork.equals(network)) {
                            strCheck = "[x] ";
                        }
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        neds.ether.isConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                        neds.ether.ipAddress = getIP(linkProperties);
                        if (neds.ether.isConnected) {
                            StatesManager.this.logger.logTrace("Ether is connected to the Internet.");
                            neds.usedType = ConnectivityManager.TYPE_ETHERNET;
                            StatesManager.this.myIPAddress = neds.ether.ipAddress;
                        }

                        if (activeNetwork != null && activeNetwork.equals(network)) {
                            strCheck = "[x] ";
                        }
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        if (activeNetwork != null && activeNetwork.equals(network)) {
                            strCheck = "[x] ";
                        }
                    }

                    i++;
                    // The index is zero-padded to two digits; for example, the third network logs
                    // as "[03]".
                    StatesManager.this.logger.logTrace(strCheck + "[" + String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "%1$02d", i) + "] " + "LinkProperties [" + linkProperties.toString());
                    StatesManager.this.logger.logTrace(strCheck + "[" + String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "%1$02d", i) + "] " + "Capabilities   [" + networkCapabilities.toString() + "]");
                }

                ProfileData loginProfile = StatesManager.this.profileManager.loginProfileData;
                // A profile network setting of 1 overrides the loop result with Wi-Fi and Wi-Fi's
                // address, even when Wi-Fi was not validated.
                if (null != loginProfile && 1 == loginProfile.svInfo.network) {
                    StatesManager.this.logger.logWarning("Force use of Wi-Fi.");
                    neds.usedType = ConnectivityManager.TYPE_WIFI;
                    StatesManager.this.myIPAddress = neds.wifi.ipAddress;
                }

                StatesManager.this.logger.logTrace("Set My NW IP Address[" + StatesManager.this.myIPAddress + "]");
            }
            return neds;
        }

        private void on_check_sync() {
            StatesManager.this.logger.logTrace("[3C] on_check_sync Start.");

            StatesCallbackEventData cbEvent = new StatesCallbackEventData();
            cbEvent.callbackType = 1030;

            // The event is enqueued and waiting consumers are woken while queueLock is held. If
            // the queue is null, the event is silently dropped.
            synchronized (StatesManager.this.queueLock) {
                if (null != StatesManager.this.callbackQueue) {
                    StatesManager.this.callbackQueue.offer(cbEvent);
                    StatesManager.this.queueLock.notifyAll();
                }
            }
            StatesManager.this.logger.logTrace("[3C] on_presence End.");
        }

        private void on_presence(Presence state) {
            StatesManager.this.logger.logTrace("[CSTA] on_presence Start.");

            StatesCallbackEventData cbEvent = new StatesCallbackEventData();
            cbEvent.callbackType = 1020;
            cbEvent.payload = state;

            // Same queueing rule as on_check_sync, with type 1020 and the presence as payload.
            synchronized (StatesManager.this.queueLock) {
                if (null != StatesManager.this.callbackQueue) {
                    StatesManager.this.callbackQueue.offer(cbEvent);
                    StatesManager.this.queueLock.notifyAll();
                }
            }
            StatesManager.this.logger.logTrace("[CSTA] on_presence End.");
        }

        private void printEndLog() {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace();
            // Index 3 names the method that called this helper directly, so it must be called
            // straight from the callback being logged. Adding a wrapper would shift the frame and
            // log the wrong name.
            this.apiCallbackLogger.logTrace(ste[3].getMethodName() + "() End. Active CallID[" + StatesManager.this.activeTelState.callID + "]");
        }

        private void printStartLog() {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace();
            // Same frame-depth rule as printEndLog.
            this.apiCallbackLogger.logTrace(ste[3].getMethodName() + "() Start. Active CallID[" + StatesManager.this.activeTelState.callID + "]");
        }

        private void resetActiveTalkState() {
            StatesManager.this.logger.logTrace("resetActiveTalkState() change activeTelState call idle");

            // Every call field is returned to its idle value under stateLock. Here -1 means "none"
            // for dialType and audioDevice, and "-1" means "none" for conferencePartnerCallID.
            synchronized (StatesManager.this.stateLock) {
                StatesManager.this.activeTelState.callID = "";
                StatesManager.this.activeTelState.sphere_call_id = 0;
                StatesManager.this.activeTelState.conferencePartnerCallID = "-1";
                StatesManager.this.additionalServiceNumber = "";
                StatesManager.this.additionalServiceType = 0;
                StatesManager.this.activeTelState.callSessionStartTime = 0;
                StatesManager.this.connectWaitFlag = false;
                StatesManager.this.activeTelState.dtmf = "";
                StatesManager.this.activeTelState.callHistoryId = 0;
                StatesManager.this.activeTelState.callState = 0;
                StatesManager.this.activeTelState.dialType = -1;
                StatesManager.this.activeTelState.name = "";
                StatesManager.this.activeTelState.diversion = "";
                StatesManager.this.activeTelState.photo = "";
                StatesManager.this.activeTelState.displayName = "";
                StatesManager.this.activeTelState.telNumber = "";
                StatesManager.this.activeTelState.useVideo = 0;
                StatesManager.this.activeTelState.xRingerInfo = "";
                StatesManager.this.activeTelState.xUrlInfo = "";
                StatesManager.this.activeTelState.isHandsfree = false;
                StatesManager.this.activeTelState.oldCallState = 0;
                StatesManager.this.activeTelState.audioDevice = -1;
                StatesManager.this.activeTelState.customRingtone = null;
                StatesManager.this.activeTelState.isPushGroupCall = false;
                StatesManager.this.activeTelState.isCallPickUpNumber = false;
                StatesManager.this.openCallActivityFlag = 0;

                this.communicationState.packetLostRate = 0;
                this.communicationState.connectState = 0;
                this.communicationState.prevConnectType = -1;
                try {
                    if (null != this.communicationStateThread) {
                        // The monitor thread is interrupted and dropped. Any exception is ignored
                        // so the reset always finishes.
                        this.communicationStateThread.interrupt();
                        this.communicationStateThread = null;
                    }
                } catch (Exception ex) {
                    /* Nothing to do. */
                }

                StatesManager.this.notificationsManager.cancelNotificationCommunicationStatus();

                if (null != StatesManager.this.mainCtrl) {
                    GuiPreferenceHelper.setDialPadVisible(StatesManager.this.mainCtrl.getApplicationContext(), false);
                    GuiPreferenceHelper.setDialpadDial(StatesManager.this.mainCtrl.getApplicationContext(), "");
                }

                StatesManager.this.showNotificationVmOnIdle();
            }

            // The DTMF queue is cleared only after stateLock is released, so this method never
            // holds both locks at once.
            synchronized (StatesManager.this.dtmfApiLock) {
                if (null != StatesManager.this.dtmfApiEventQueue && 0 < StatesManager.this.dtmfApiEventQueue.size()) {
                    StatesManager.this.dtmfApiEventQueue.clear();
                }
            }
        }

        private void restartBluetooth() {
            StatesManager.this.logger.logTrace("[Bluetooth] ON -> OFF");

            StatesManager.this.deviceManager.blueToothDisable();

            /* Turn Bluetooth back on after a delay unless automatic restore is configured. */
            if (StatesManager.this.profileManager.loginConfigData != null
                    && 1 == StatesManager.this.profileManager.configData.bluetoothSetting.autoBluetoothRestore) {
                /* Automatic restore is configured; nothing to do here. */
            } else {
                // Daemon timer, so it does not keep the process alive. Bluetooth is re-enabled
                // after 1 second.
                Timer timer = new Timer(true);
                TimerTask restartBlueToothTask = new TimerTask() {
                    @Override
                    public void run() {
                        StatesManager.this.logger.logTrace("[Bluetooth] OFF -> ON");
                        StatesManager.this.deviceManager.blueToothEnable();
                    }
                };
                timer.schedule(restartBlueToothTask, 1000L);
            }

        }

        private void restartWiFi() {
            /* Turn Wi-Fi off, then on again after a delay. */
            StatesManager.this.setWifiEnabled(false);

            // Daemon timer; Wi-Fi is re-enabled after 10 seconds.
            Timer timer = new Timer(true);
            TimerTask restartWifiTask = new TimerTask() {
                @Override
                public void run() {
                    StatesManager.this.setWifiEnabled(true);
                }
            };

            timer.schedule(restartWifiTask, 10000L);
        }

        private int setActiveCallDevice(boolean handSetUpDevice) {

            int audioDevice = StatesManager.this.activeTelState.audioDevice;
            boolean isBT;
            // Without handset-up, Bluetooth is allowed only in activate mode 2. With handset-up,
            // modes 1 and 2 are both allowed, and a connected earphone (earphoneConnect 1) makes
            // device 0 the starting choice.
            if (!handSetUpDevice) {
                isBT = (2 == StatesManager.this.profileManager.configData.bluetoothActivateMode);
            } else {
                if (1 == StatesManager.this.activeTelState.earphoneConnect) {
                    audioDevice = 0;
                }

                isBT = (2 == StatesManager.this.profileManager.configData.bluetoothActivateMode)
                        || (1 == StatesManager.this.profileManager.configData.bluetoothActivateMode);
            }
            int newAudioDevice = StatesManager.this.statesManagerHelper.setAudioDevice(audioDevice, isBT);
            // State and the call session are updated only when the helper picks a different
            // device. The chosen device is returned either way.
            if (newAudioDevice != audioDevice) {
                audioDevice = newAudioDevice;
                synchronized (StatesManager.this.stateLock) {
                    StatesManager.this.logger.logTrace("change activeTelState audioDevice[" + newAudioDevice + "]");
                    StatesManager.this.activeTelState.audioDevice = newAudioDevice;
                    StatesManager.this.statesManagerHelper.updateCallSession(StatesManager.this.activeTelState.callID, StatesManager.this.activeTelState);
                }
            }

            // Volume is applied only on the path without handset-up. At this point the field
            // already holds the new device if it changed.
            if (!handSetUpDevice) {
                StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
            }

            return audioDevice;
        }

        /**
         * Caller supplies the state to update; this parameter shadows the field of the same name.
         * Everything here writes the parameter, except the GT890 branch of state 4, which reads
         * and writes StatesManager.this.activeTelState. Field updates happen under stateLock, but
         * the audio switch for a stopped video runs after the lock is released. oldUseVideo is
         * read before the lock is taken.
         */
        private void setTelState(int callState, CallInfo callInfo, int dialType, TelephoneState activeTelState, VideoStartInfo videoStartInfo) {
            StatesManager.this.logger.logTrace("setTelState() Start. [" + CallStates.getCallStates(callState) + "]");
            int oldUseVideo = activeTelState.useVideo;
            int newUseVideo;
            synchronized (StatesManager.this.stateLock) {
                activeTelState.oldCallState = activeTelState.callState;
                activeTelState.callState = callState;
                activeTelState.dialType = dialType;
                if (null != callInfo) {
                    activeTelState.telNumber = callInfo.number;
                    if (null != callInfo.displayName && !callInfo.displayName.isEmpty()) {
                        StatesManager.this.logger.logTrace("Copy Display-Name, [" + activeTelState.displayName + "] <- [" + callInfo.displayName + "]");
                        activeTelState.displayName = callInfo.displayName;
                    } else {
                        activeTelState.displayName = "";
                    }

                    // sphere_call_id, X-Ringer-Info, the URL and callID are overwritten only when
                    // the new value is present, so an empty update keeps the previous value. By
                    // contrast, displayName and diversion are cleared to "" when empty. A
                    // "No-Ringer" value is ignored.
                    if (0 < callInfo.sphere_call_id) {
                        activeTelState.sphere_call_id = callInfo.sphere_call_id;
                    }
                    if (null != callInfo.getXRingerInfo() && !callInfo.getXRingerInfo().isEmpty()
                            && !"No-Ringer".equals(callInfo.getXRingerInfo())) {

                        StatesManager.this.logger.logTrace("X-Ringer-Info[" + activeTelState.xRingerInfo + "] <- [" + callInfo.getXRingerInfo() + "]");
                        activeTelState.xRingerInfo = callInfo.getXRingerInfo();
                    }

                    if (StringHelper.isNotNullAndNone(callInfo.getURL())) {
                        activeTelState.xUrlInfo = callInfo.getURL();
                    }
                    if (null != callInfo.diversion && !callInfo.diversion.isEmpty()) {
                        activeTelState.diversion = callInfo.diversion;
                    } else {
                        activeTelState.diversion = "";
                    }

                    if (null != callInfo.callID && !callInfo.callID.isEmpty()) {
                        activeTelState.callID = callInfo.callID;
                    }

                    //Conference
                    StatesManager.this.logger.logTrace("setTelState() conferencePartnerCallID[" + callInfo.conferencePartnerCallID + "]");
                    // Copied unconditionally, including a null value.
                    activeTelState.conferencePartnerCallID = callInfo.conferencePartnerCallID;
                }
                switch (callState) {
                    case 1:
                        activeTelState.micMute = 0;
                        activeTelState.incomingType = 0;
                        activeTelState.encryption = 0;
                        activeTelState.earlyMedia = false;
                        activeTelState.callPickup = false;
                        StatesManager.this.recallFlag = false;
                        StatesManager.this.outgoingTransferFlag = false;
                        StatesManager.this.connectWaitFlag = false;

                        if (1 != activeTelState.video) {
                            /* Video call is disable */
                            activeTelState.useVideo = 0;
                        } else {
                            if (null != videoStartInfo) {
                                // A value of 0 in videoStartInfo means "use the profile default".
                                // For example, firstValue 0 gives videoCallSetting.start, while
                                // firstValue 2 gives 2. thirdValue applies the same rule with the
                                // test written the other way round.
                                activeTelState.useVideo = videoStartInfo.firstValue == 0 ? StatesManager.this.profileManager.loginProfileData.videoCallSetting.start : videoStartInfo.firstValue;
                                activeTelState.videoSend = videoStartInfo.secondValue == 0 ? StatesManager.this.profileManager.loginProfileData.videoCallSetting.send : videoStartInfo.secondValue;
                                activeTelState.videoPreview = videoStartInfo.thirdValue != 0 ? videoStartInfo.thirdValue : StatesManager.this.profileManager.loginProfileData.videoCallSetting.preview;
                            } else {
                                // Use the "start" in LoginProfileData
                                activeTelState.useVideo = StatesManager.this.profileManager.loginProfileData.videoCallSetting.start;
                                activeTelState.videoSend = StatesManager.this.profileManager.loginProfileData.videoCallSetting.send;
                                activeTelState.videoPreview = StatesManager.this.profileManager.loginProfileData.videoCallSetting.preview;
                            }
                        }
                        break;
                    case 3:
                        activeTelState.earlyMedia = false;
                        activeTelState.callPickup = false;
                        StatesManager.this.recallFlag = false;
                        StatesManager.this.outgoingTransferFlag = false;
                        StatesManager.this.connectWaitFlag = false;
                        activeTelState.encryption = 0;

                        if (1 != activeTelState.video) {
                            /* Video is disabled */
                            StatesManager.this.logger.logTrace("telState.useVideo = MainControllerInfo.VIDEO_DISABLE");
                            activeTelState.useVideo = 0;
                        } else if (callInfo.isVideo) {
                            //Video enabled
                            activeTelState.useVideo = 1;
                            if (1 == getUseIncomingEarlyMedia()) {
                                //Use Early Media and Video is valid
                                activeTelState.videoSend = 2;
                            } else {
                                activeTelState.videoSend = StatesManager.this.profileManager.loginProfileData.videoCallSetting.send;
                            }
                            activeTelState.videoPreview = StatesManager.this.profileManager.loginProfileData.videoCallSetting.preview;
                        } else {
                            /* Not Video-call */
                            StatesManager.this.logger.logTrace("telState.useVideo = MainControllerInfo.VIDEO_DISABLE");
                            activeTelState.useVideo = 0;
                        }

                        break;
                    case 4:
                        if (1 == activeTelState.video) {
                            if (null != videoStartInfo) {
                                activeTelState.useVideo = videoStartInfo.firstValue == 0 ? StatesManager.this.profileManager.loginProfileData.videoCallSetting.start : videoStartInfo.firstValue;
                                activeTelState.videoSend = videoStartInfo.secondValue == 0 ? StatesManager.this.profileManager.loginProfileData.videoCallSetting.send : videoStartInfo.secondValue;
                                activeTelState.videoPreview = videoStartInfo.thirdValue != 0 ? videoStartInfo.thirdValue : StatesManager.this.profileManager.loginProfileData.videoCallSetting.preview;
                            } else {
                                activeTelState.useVideo = StatesManager.this.profileManager.loginProfileData.videoCallSetting.start;
                                activeTelState.videoSend = StatesManager.this.profileManager.loginProfileData.videoCallSetting.send;
                                activeTelState.videoPreview = StatesManager.this.profileManager.loginProfileData.videoCallSetting.preview;
                            }
                        } else {
                            activeTelState.useVideo = 0;
                        }

                        /* On GT890, answer with the default audio device. */
                        if (StatesManager.this.mIsGT890) {
                            int defaultAudioDevice = StatesManager.this.statesManagerHelper.getDefaultAudioDevice(true);
                            if (StatesManager.this.activeTelState.audioDevice != defaultAudioDevice) {
                                StatesManager.this.activeTelState.audioDevice = defaultAudioDevice;
                                StatesManager.this.logger.logTrace("answer set audio device. device:" + StatesManager.this.activeTelState.audioDevice);
                                StatesManager.this.statesManagerHelper.setAudioDevice(StatesManager.this.activeTelState.audioDevice, false);
                                StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
                            }
                        }
                        break;
                    case 5:
                        StatesManager.this.logger.logTrace("callSessionStartTime[" + activeTelState.callSessionStartTime + "]");
                        // The start time is set only when it is still zero, so re-entering state 5
                        // (for example after state 7) keeps the original start. It is cleared only
                        // in resetActiveTalkState. elapsedRealtime is monotonic, so later
                        // durations are not affected by wall-clock changes.
                        if (0L == activeTelState.callSessionStartTime) {
                            activeTelState.callSessionStartTime = SystemClock.elapsedRealtime();
                        }
                        activeTelState.holdSessionStartTime = 0L;
                        activeTelState.callPickup = false;
                        StatesManager.this.connectWaitFlag = false;
                        activeTelState.notificationId = -1;

                        // callInfo is dereferenced only when video is 1, thanks to short-circuit
                        // evaluation, so callInfo must be non-null in state 5 whenever video is
                        // enabled.
                        if (1 == activeTelState.video && callInfo.isVideo) {
                            activeTelState.useVideo = 1;
                        } else {
                            activeTelState.useVideo = 0;
                        }

                        break;
                    case 7:
                        // Hold start is stamped on entering state 7 and cleared to 0 on entering
                        // state 5.
                        activeTelState.holdSessionStartTime = SystemClock.elapsedRealtime();
                        StatesManager.this.connectWaitFlag = false;
                        break;
                }
                newUseVideo = activeTelState.useVideo;
                /* Set videoSend, videoPreview even when video call is disabled. */
                if (newUseVideo == 0) {
                    activeTelState.videoSend = StatesManager.this.profileManager.loginProfileData.videoCallSetting.send;
                    activeTelState.videoPreview = StatesManager.this.profileManager.loginProfileData.videoCallSetting.preview;
                }
            }

            if (oldUseVideo != newUseVideo) {
                StatesManager.this.logger.logTrace("change video useVideo:" + activeTelState.useVideo + " videoSend:" + activeTelState.videoSend + " videoPreview:" + activeTelState.videoPreview);
                // Only a change from 1 to 0 is handled. The audio device moves to 0 only when it
                // is currently 1, the profile asks for it, and the device is neither GT890 nor
                // IP-DTG.
                if (oldUseVideo == 1 && activeTelState.useVideo == 0) {
                    /* Video stopped: switch the audio device if the profile asks for it (not on GT890 or IP-DTG). */
                    if (1 == StatesManager.this.activeTelState.audioDevice &&
                            1 == StatesManager.this.profileManager.loginProfileData.videoCallSetting.audioDeviceWhenStopping &&
                            !StatesManager.this.mIsGT890) {
                        if (false == StatesManager.this.activeTelState.isIpdtg) {
                            changeAudioDevice(0);
                        } else {
                            StatesManager.this.logger.logTrace("Not change IP-DTG");
                        }
                    }
                }
            }
        }

        private void setTelStateDstInfoFromCallHistory(DBCallHistoryInfo callHistoryInfo, TelephoneState activeTelState) {
            // When nothing is found, id, name and photo are cleared, but company keeps its
            // previous value.
            if (callHistoryInfo != null) {//destination found in call history
                StatesManager.this.logger.logTrace("change telState call history [" + callHistoryInfo.id + "][" + callHistoryInfo.name + "][" + callHistoryInfo.photo + "]");
                activeTelState.callHistoryId = callHistoryInfo.id;
                activeTelState.name = callHistoryInfo.name;
                activeTelState.photo = callHistoryInfo.photo;
                activeTelState.company = callHistoryInfo.company;
            } else {//destination not found
                activeTelState.callHistoryId = 0;
                activeTelState.name = "";
                activeTelState.photo = "";
            }
        }

        private int setVideoPort() {
            PortInfo portInfo = new PortInfo();
            int videoPortMin = StatesManager.this.profileManager.loginConfigData.portSetting.videoPort.min;
            // RTCP uses the port right after RTP. For example, a minimum of 5000 gives RTP 5000
            // and RTCP 5001. Requires loginConfigData to be set. Always returns 1.
            portInfo.rtp = videoPortMin;
            portInfo.rtcp = videoPortMin + 1;
            StatesManager.this.myVideoRtpPort = videoPortMin;
            StatesManager.this.myVideoRtcpPort = portInfo.rtcp;
            StatesManager.this.logger.logTrace("video port[" + StatesManager.this.myVideoRtpPort + "][" + StatesManager.this.myVideoRtcpPort + "]");
            return 1;
        }

    }

}
