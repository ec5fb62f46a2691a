package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.ImageView;
import android.widget.TextView;
import com.zenlabex.android.endd.univerge.st.orca.service.common.customview.PhsTestModeView;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.ApplicationHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.LinkedList;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the telephone state, the action bar views and helper threads. The timer threads report
 * back by queuing StatesEventData through addStatesEventData.
 */
public class StatesManager{

    // Label shown in front of the PHS login status in the action bar
    String phsLabelText;

    private MainController mainCtrl = null;

    StatesManager parentStatesManager = null;
    ProfileManager profileManager = null;
    CallHistoryManager callHistoryManager = null;
    ImManager imManager = null;

    ConcurrentHashMap sessionMap = new ConcurrentHashMap<>();

    NotificationsManager notificationsManager = null;

    ISipController sipController = null;
    IPhsController phsController = null;
    public VibrationManagerForOutOfRangeBluetooth vibrationManagerForOutOfRangeBluetooth = null;
    public DeviceManager deviceManager = null;
    public StatesManagerHelper statesManagerHelper = null;

    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    iMeRuLogger wifiScanLogger = iMeRuLogger.getLogger("WI-FI_SCAN");

    Timer timer = null;

    public TelephoneState activeTelState = null;

    // Lock guarding changes of activeTelState
    Object stateLock = null;

    BusyToneStopThread busyToneStopThread = null;

    ImRingtoneStopThread imRingtoneStopThread = null;
    boolean isRunning = false;

    VmRingtoneStopThread vmRingtoneStopThread = null;
    boolean isStopped = false;

    InUcImRingtoneStopThread inUcImRingtoneStopThread = null;
    boolean busyFlag = false;

    String statusText = "";

    Object waitLock = new Object();

    boolean audioResetPending = false;

    NetworkManager networkManager = new NetworkManager();

    int counter = 0;

    Thread busyTonePlayThread = null;

    Thread logoutThread = null;

    Thread holdToneThread = null;

    Thread ringtoneTestThread = null;

    DeviceChangeThread deviceChangeThread = null;

    Thread backgroundThread = null;

    TerminalIncomingDeviceChangeThread terminalIncomingDeviceChangeThread = null;

    /**
     * Producers add to callbackQueue only while holding queueLock, then notify.
     */
    LinkedList callbackQueue = null;
    Object queueLock = null;

    // Set when the PHS bridge disconnected during an IP call, so the out-of-range vibration was skipped
    boolean bluetoothVibrationActive = false;

    /**
     * Handler() binds to the looper of the thread that creates StatesManager.
     */
    private final Handler mainHandler = new Handler();

    TextView sipStatusView = null;
    TextView extensionView = null;
    TextView phsStatusView = null;
    TextView phsNumberView = null;
    ImageView phsAntennaView = null;
    TextView phsBatteryTextView = null;
    ImageView phsBatteryView = null;

    public String prevSipStatusText = "";
    public String prevPhsStatusText = "";

    public void updateWebViewActionBar(){
        logger.logTrace("updateWebViewActionBar() Start.");
        try{
            String sipLoginStatusText = getSipLoginStatusText();
            String phsLoginStatusText = getPhsLoginStatusText();
            // usePhoneMode 2 hides the SIP views and 3 hides the PHS views. 0 is View.VISIBLE and
            // 8 is View.GONE.
            if(2 != profileManager.loginProfileData.userInfo.usePhoneMode){
                sipStatusView.setText("SIP: " + sipLoginStatusText);
                // The extension number is shown only while login is 2.
                if(activeTelState != null && activeTelState.login == 2){
                    extensionView.setText("Ext: " + profileManager.loginProfileData.userInfo.id);
                }
                else{
                    extensionView.setText("Ext: ");
                }
                sipStatusView.setVisibility(0);
                extensionView.setVisibility(0);
            }
            else{
                sipStatusView.setVisibility(8);
                extensionView.setVisibility(8);
            }
            if(3 != profileManager.loginProfileData.userInfo.usePhoneMode){
                phsStatusView.setText(phsLabelText + ": " + phsLoginStatusText);
                if(2 == activeTelState.phsConnectState){
                    // With phsConnectState 2 the number field is cleared.
                    phsNumberView.setText(null);
                }
                else{
                    phsNumberView.setText(getPhsNumberText());
                }
                phsAntennaView.setImageResource(getPhsAntennaLevel());
                phsBatteryView.setImageResource(getPhsBatteryLevel());
                phsStatusView.setVisibility(0);
                phsNumberView.setVisibility(0);
                phsAntennaView.setVisibility(0);
                phsBatteryView.setVisibility(0);
                phsBatteryTextView.setVisibility(0);
            }
            else{
                phsStatusView.setVisibility(8);
                phsNumberView.setVisibility(8);
                phsAntennaView.setVisibility(8);
                phsBatteryView.setVisibility(8);
                phsBatteryTextView.setVisibility(8);
            }
            // Open the status tray when a status text changed or SIP is not logged in
            if(!"".equals(prevSipStatusText) && !prevSipStatusText.equals(sipLoginStatusText) || !isLoginSip()
                    || !"".equals(prevPhsStatusText) && !prevPhsStatusText.equals(phsLoginStatusText)){
                statusTrayOpen();
            }
            // Saved after the check. While these are still empty (first run), a text change alone
            // does not open the tray.
            prevSipStatusText = sipLoginStatusText;
            prevPhsStatusText = phsLoginStatusText;
        }
        catch(Exception e){
            // Exceptions are logged only once a login profile exists. Before that, failures here
            // are silent.
            if(profileManager.loginProfileData != null){
                logger.logException(e);
            }
        }
        logger.logTrace("updateWebViewActionBar End.");
    }

    /**
     * Posts event 2096 after 5000 ms. Interrupting it cancels the event, and that path returns
     * before busyToneStopThread is cleared.
     */
    private class BusyToneStopThread extends Thread{
        public int time = 5000;

        @Override
        public void run(){
            super.run();
            try{
                Thread.sleep(time);
            }
            catch(InterruptedException e){
                logger.logInfo("sleep error [" + e.getMessage() + "]");
                return;
            }
            busyToneStopThread = null;
            StatesEventData statesEventData = new StatesEventData();
            statesEventData.eventType = 2096;
            addStatesEventData(statesEventData);
        }
    }

    private class ImRingtoneStopThread extends Thread{
        public int time = 3000;

        @Override
        public void run(){
            super.run();
            try{
                Thread.sleep(time);
            }
            catch(InterruptedException e){
                logger.logInfo("sleep error [" + e.getMessage() + "]");
                // Only the interrupt path resets isRunning. A completed wait posts 3002 and leaves
                // isRunning unchanged.
                isRunning = false;
                return;
            }
            imRingtoneStopThread = null;
            StatesEventData statesEventData = new StatesEventData();
            statesEventData.eventType = 3002;
            addStatesEventData(statesEventData);
        }
    }

    private class VmRingtoneStopThread extends Thread{
        public int time = 3000;

        @Override
        public void run(){
            super.run();
            try{
                Thread.sleep(time);
            }
            catch(InterruptedException e){
                logger.logInfo("sleep error [" + e.getMessage() + "]");
                // Only the interrupt path resets isStopped. A completed wait posts 3102 and leaves
                // isStopped unchanged.
                isStopped = false;
                return;
            }
            vmRingtoneStopThread = null;
            StatesEventData statesEventData = new StatesEventData();
            statesEventData.eventType = 3102;
            addStatesEventData(statesEventData);
        }
    }

    private class InUcImRingtoneStopThread extends Thread{
        public int time = 3000;

        @Override
        public void run(){
            super.run();
            try{
                Thread.sleep(time);
            }
            catch(InterruptedException e){
                logger.logInfo("sleep error [" + e.getMessage() + "]");
                // Only the interrupt path resets busyFlag. A completed wait posts 7201 and leaves
                // busyFlag unchanged.
                busyFlag = false;
                return;
            }
            inUcImRingtoneStopThread = null;
            StatesEventData statesEventData = new StatesEventData();
            statesEventData.eventType = 7201;
            addStatesEventData(statesEventData);
        }
    }

    /**
     * Posts eventId loop times, time ms apart. The defaults give five events over about 5 s.
     */
    private class DeviceChangeThread extends Thread{
        public int time = 1000;
        public int loop = 5;
        public int eventId = 2405;

        @Override
        public void run(){
            super.run();
            logger.logInfo("DeviceChangeThread start");
            int count = 0;
            while(count < loop){
                try{
                    Thread.sleep(time);
                }
                catch(InterruptedException e){
                    logger.logInfo("DeviceChangeThread end. sleep interrupted");
                    // An interrupt returns before deviceChangeThread is cleared.
                    return;
                }
                StatesEventData statesEventData = new StatesEventData();
                statesEventData.eventType = eventId;
                count++;
                // count is raised before it is stored, so with the defaults the five events carry
                // 1 to 5, one per second.
                statesEventData.eventParam = count;
                addStatesEventData(statesEventData);
            }
            deviceChangeThread = null;
            logger.logInfo("DeviceChangeThread end");
        }
    }

    private class TerminalIncomingDeviceChangeThread extends Thread{
        public int deviceType = -1;
        public int oldDevice = -1;

        @Override
        public void run(){
            super.run();
            logger.logInfo("TerminalIncomingDeviceChangeThread start");
            int count = 0;
            // Three events 200 ms apart, about 600 ms in all. Each carries the same deviceType and
            // oldDevice.
            while(count < 3){
                try{
                    Thread.sleep(200L);
                }
                catch(InterruptedException e){
                    logger.logInfo("TerminalIncomingDeviceChangeThread end. sleep interrupted");
                    return;
                }
                StatesEventData statesEventData = new StatesEventData();
                statesEventData.eventType = 2406;
                statesEventData.eventParam = deviceType;
                statesEventData.extraParam = oldDevice;
                addStatesEventData(statesEventData);
                count++;
            }
            terminalIncomingDeviceChangeThread = null;
            logger.logInfo("TerminalIncomingDeviceChangeThread end");
        }
    }

    private class StatesThread extends Thread{

        /**
         * The default wait is 5000 ms. Any exception during the wait ends the thread with no
         * callback.
         */
        private class CommunicationStateThread extends Thread{
            public int type = -1;
            public int time;

            public CommunicationStateThread(){
                time = 5000;
            }

            public CommunicationStateThread(int time){
                this.time = time;
            }

            @Override
            public void run(){
                super.run();
                try{
                    Thread.sleep(time);
                }
                catch(Exception e){
                    return;
                }
                communicationStateThread = null;
                communicationState.updateNotifyCommunicationState = true;
                StatesCallbackEventData statesCallbackEventData = new StatesCallbackEventData();
                statesCallbackEventData.callbackType = 1050;
                // The payload is the shared communicationState object itself, not a copy, so later
                // changes to it show up in the callback.
                statesCallbackEventData.payload = communicationState;
                synchronized(queueLock){
                    // A null queue drops the callback. notifyAll wakes threads waiting on
                    // queueLock for new entries.
                    if(callbackQueue != null){
                        callbackQueue.offer(statesCallbackEventData);
                        queueLock.notifyAll();
                        logger.logTrace("CommunicationStateThread Timeout");
                    }
                }
            }
        }

        /**
         * type and profileId must be set before start. They are copied into the push event.
         */
        private class PushProcessThread extends Thread{
            public int time = 3000;
            public int profileId = 0;
            public String type = null;

            @Override
            public void run(){
                super.run();
                logger.logTrace("[PUSH] PushProcessThread run()...");
                try{
                    // The push token is requested first, and the event is posted only after the
                    // full wait.
                    ApplicationHelper.getPushToken(mainCtrl.getApplicationContext());
                    Thread.sleep(time);
                }
                catch(InterruptedException e){
                    logger.logError("[PUSH] PushProcessThread interrupt. [" + e.getMessage() + "]");
                    return;
                }
                PushMessageInfo pushMessageInfo = new PushMessageInfo();
                pushMessageInfo.pushType = type;
                pushMessageInfo.pushProfileId = profileId;
                pushMessageInfo.isServiceRunning = true;
                StatesEventData statesEventData = new StatesEventData();
                statesEventData.eventType = 8001;
                statesEventData.data = pushMessageInfo;
                statesEventData.muted = true;
                addStatesEventData(statesEventData);
            }
        }

        public static final boolean IS_CONFERENCE_TEST = false;
        CommunicationStateThread communicationStateThread = null;
        CommunicationState communicationState = new CommunicationState();
        boolean stopRequested = false;
        PushProcessThread pushProcessThread = null;
        Object threadLock = new Object();
        boolean pending = false;
        iMeRuLogger apiCallbackTestLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");
        boolean handled = false;

        int phsP2sTestInfo(String info){
            logger.logTrace("phsP2sTestInfo [" + info + "]");
            // View work is posted to mainHandler so it runs on that handler's looper thread. The
            // info refresh below runs on every call, even when init returns false.
            if(PhsTestModeView.init(mainCtrl.getApplicationContext())){
                mainHandler.post(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            PhsTestModeView.startPhsTestMode();
                            GuiPreferenceHelper.setPhsTestMode(mainCtrl.getApplicationContext(), true);
                        }catch(Exception e){
                            logger.logException(e);
                        }
                    }
                });
            }
            PhsTestModeView.refleshPhsTestModeInfo(info);
            return 1;
        }

        /**
         * Unsupported kinds are answered with 1, the same value the handled requests return.
         */
        int unsupportedRequest(){
            return 1;
        }

        int unsupportedNotify(){
            return 1;
        }

        int unsupportedCommand(){
            return 1;
        }

        int unsupportedSetting(){
            return 1;
        }

        int unsupportedStatus(){
            return 1;
        }

        int phsResetRequest(){
            try{
                logger.logInfo("phs resetRequest");
                phsController.resetRequest();
            }catch(RemoteException e){
                logger.logError("phs resetRequest error [" + e.getMessage() + "]");
            }
            return 1;
        }

        int phsSearchAntenna(){
            try{
                // As in phsSettingRequest and phsTestCommand, a RemoteException is dropped without
                // logging and 1 is still returned.
                phsController.searchAntenna();
            }catch(RemoteException e){}
            return 1;
        }

        int phsSettingRequest(PhsSettingInfo phsSettingInfo){
            try{
                phsController.settingRequest(phsSettingInfo);
            }catch(RemoteException e){}
            return 1;
        }

        int phsSoSelect(int area){
            try{
                logger.logInfo("phs soSelect[" + area + "]");
                phsController.soSelect(area);
            }catch(RemoteException e){
                logger.logError("phs soSelect error [" + e.getMessage() + "]");
            }
            return 1;
        }

        int phsSoWriteRequest(int area, String address, String value){
            boolean result = false;
            try{
                logger.logInfo("phs soWriteRequest[" + area + "][" + address + "][" + value + "]");
                result = phsController.soWriteRequest(area, address, value);
            }catch(RemoteException e){
                logger.logError("phs soWriteRequest error [" + e.getMessage() + "]");
            }
            // phsSoWriteState becomes 1 only when soWriteRequest returned true. A RemoteException
            // leaves result false.
            if(result){
                synchronized(stateLock){
                    logger.logTrace("change activeTelState phsSoWriteState start");
                    activeTelState.phsSoWriteState = 1;
                }
            }
            // The callback is queued whether or not the write succeeded. Only a success sets
            // result, and a failed clone still queues the callback without the copied state.
            StatesCallbackEventData statesCallbackEventData = new StatesCallbackEventData();
            statesCallbackEventData.callbackType = 1001;
            try{
                statesCallbackEventData.telephoneState = activeTelState.clone();
                statesCallbackEventData.telephoneState.updateInfoType = 21;
                if(result){
                    statesCallbackEventData.result = -2147466751;
                }
            }catch(CloneNotSupportedException ex){
                logger.logError("activeTelState clone error [" + ex.getMessage() + "]");
            }
            synchronized(queueLock){
                if(callbackQueue != null){
                    callbackQueue.offer(statesCallbackEventData);
                    queueLock.notifyAll();
                }
            }
            return 1;
        }

        int phsTestCommand(int command, byte[] data){
            try{
                phsController.testCommand(command, data);
            }catch(RemoteException e){}
            return 1;
        }

        int onBluetoothStateChange2(boolean state){
            logger.logTrace("[Bluetooth] onBluetoothStateChange(" + state + ")");
            // Bluetooth on acts only when a login profile is loaded and usePhoneMode is not 3.
            if(state){
                if(profileManager.loginProfileData != null && 3 != profileManager.loginProfileData.userInfo.usePhoneMode){
                    // A pending stop request turns the enable into a rescan instead of a PHS
                    // login, and the flag is consumed here.
                    if(stopRequested){
                        stopRequested = false;
                        reScanBluetoothDevice(false);
                    }
                    else if(!isPhsConnect()){
                        phsLogin();
                    }
                }
            }
            else{
                // Turn Bluetooth back on when automatic restore is enabled
                if(profileManager.loginConfigData != null && 1 == profileManager.configData.deviceSetting.autoBluetoothRestore){
                    logger.logTrace("[Bluetooth] OFF -> ON");
                    deviceManager.blueToothEnable();
                }
            }
            return 1;
        }

        int phsBridgeConnect2(){
            logger.logTrace("phsBridgeConnect() Start.");
            synchronized(stateLock){
                logger.logTrace("change PHS-Bridge State connect");
                setPhsLoginStates(2);
            }
            deviceManager.stopDiscovery();

            // API Callback
            StatesCallbackEventData statesCallbackEventData = new StatesCallbackEventData();
            statesCallbackEventData.callbackType = 1001;
            try{
                statesCallbackEventData.telephoneState = activeTelState.clone();
                statesCallbackEventData.telephoneState.updateInfoType = 20;
            }catch(CloneNotSupportedException ex){
                logger.logError("activeTelState clone error [" + ex.getMessage() + "]");
            }
            synchronized(queueLock){
                if(callbackQueue != null){
                    callbackQueue.offer(statesCallbackEventData);
                    queueLock.notifyAll();
                }
            }

            if(profileManager.loginProfileData != null && 1 == profileManager.loginProfileData.incomingAction.notifyCall){
                notificationsManager.showNotificationMain(new NotificationInfo(-1, 2, 2, 0, "", "", 0, false, "-1"));
            }

            // This is skipped while bluetoothVibrationActive is set, that is when the bridge
            // dropped during an IP call and no disconnect vibration was given. The reconnect then
            // does not vibrate either.
            if(vibrationManagerForOutOfRangeBluetooth != null && profileManager.loginProfileData != null
                    && profileManager.loginProfileData.incomingAction.phsConnection == 1 && !bluetoothVibrationActive){
                // Vibrates unless an IP call (dialType 1) is in progress. A null state or
                // callState 0 counts as no call.
                if(activeTelState == null || activeTelState.callState == 0 || 1 != activeTelState.dialType){
                    vibrationManagerForOutOfRangeBluetooth.startVibration(true);
                }
            }
            // Cleared on every connect, so a deferred disconnect affects only the next reconnect.
            bluetoothVibrationActive = false;

            logger.logTrace("phsBridgeConnect() End.");
            return 1;
        }

        int phsBridgeDisconnect2(){
            logger.logTrace("phsBridgeDisconnect() Start.");
            // Returns 0 with no changes when the system is logged out or PHS is already
            // disconnected.
            if(isLogoutSystem()){
                logger.logError(loginStatesError());
                return 0;
            }
            if(isPhsDisonnect()){
                logger.logError(phsLoginStatesError());
                return 0;
            }
            // Disconnect any active, held or incoming PHS call
            if(activeTelState.callState != 0 && activeTelState.dialType == 2){
                disconnectPhsCall(1);
            }
            String held_callId = statesManagerHelper.getHoldCallCallID();
            if(held_callId != null){
                OrcaTelState state = statesManagerHelper.getCallSession(held_callId);
                if(state != null && state.dialType == 2){
                    disconnectPhsCall(1);
                }
            }
            String incoming_callId = statesManagerHelper.getIncomingCallCallID();
            if(incoming_callId != null){
                OrcaTelState state = statesManagerHelper.getCallSession(incoming_callId);
                if(state != null && state.dialType == 2){
                    disconnectPhsCall(1);
                }
            }
            // The state moves to 0 only after the PHS calls above were disconnected.
            synchronized(stateLock){
                logger.logTrace("change PHS-Bridge State disconnect");
                setPhsLoginStates(0);
            }
            PhsSettingInfo phsSettingInfo = profileManager.getPhsSettingInfo();
            // The antenna level is stored as 0 while the bridge is down.
            phsSettingInfo.antennaLevel = 0;
            profileManager.setPhsSettingInfoPhsSync(phsSettingInfo);

            // API Callback
            StatesCallbackEventData statesCallbackEventData = new StatesCallbackEventData();
            statesCallbackEventData.callbackType = 1001;
            try{
                statesCallbackEventData.telephoneState = activeTelState.clone();
                statesCallbackEventData.telephoneState.updateInfoType = 20;
            }catch(CloneNotSupportedException ex){
                logger.logError("activeTelState clone error [" + ex.getMessage() + "]");
            }
            synchronized(queueLock){
                if(callbackQueue != null){
                    callbackQueue.offer(statesCallbackEventData);
                    queueLock.notifyAll();
                }
            }

            if(profileManager.loginProfileData != null && 1 == profileManager.loginProfileData.incomingAction.notifyCall){
                notificationsManager.showNotificationMain(new NotificationInfo(-1, 2, 1, 0, "", "", 0, false, "-1"));
            }

            // Reset first so the flag reflects only this disconnect.
            bluetoothVibrationActive = false;
            if(vibrationManagerForOutOfRangeBluetooth != null && profileManager.loginProfileData != null
                    && profileManager.loginProfileData.incomingAction.phsConnection == 1){
                // No vibration while a logout or login cancel is pending. That branch only logs.
                if(!isLogoutWait() && !isLoginCancelWait()){
                    if(activeTelState != null && activeTelState.callState != 0 && 1 == activeTelState.dialType){
                        // During an IP call the vibration is deferred
                        bluetoothVibrationActive = true;
                    }
                    else{
                        vibrationManagerForOutOfRangeBluetooth.startVibration(false);
                    }
                }
                else{
                    logger.logTrace("\u30ed\u30b0\u30a2\u30a6\u30c8\u4e2d\u3001\u307e\u305f\u306f\u30ed\u30b0\u30a4\u30f3\u30ad\u30e3\u30f3\u30bb\u30eb\u51e6\u7406\u4e2d\u306a\u306e\u3067\u901a\u77e5\u3057\u307e\u305b\u3093 ["
                            + MainControllerInfo.getLoginState(activeTelState.login_system) + "]");
                }
            }

            logger.logTrace("phsBridgeDisconnect() End.");
            return 1;
        }
    }
}
