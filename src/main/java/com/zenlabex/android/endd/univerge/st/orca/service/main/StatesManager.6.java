package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.HoldToneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.AlarmRecv;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns API calls into StatesEventData events queued through addStatesEventData, and owns the wake
 * locks and the re-login and Wi-Fi retry alarms. Each public post method returns 1 once the event
 * is queued, whatever the later outcome.
 */
public class StatesManager {

    private PowerManager.WakeLock wakeLockReREGISTER;
    private PowerManager.WakeLock wakeLockRetryConnect;

    private MainController mainCtrl = null;
    ProfileManager profileManager = null;
    ConcurrentHashMap sessionMap = new ConcurrentHashMap<>();
    NotificationsManager notificationsManager = null;
    ISipController sipController = null;
    MediaController mediaController = null;
    IPhsController  phsController = null;
    public DeviceManager deviceManager = null;
    public StatesManagerHelper statesManagerHelper = null;

    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    iMeRuLogger wifiScanLogger = iMeRuLogger.getLogger("WI-FI_SCAN");

    public TelephoneState activeTelState = null;

    Object stateLock = null;
    HoldToneInfo[] holdToneInfo = null;
    BusyToneStopThread busyToneStopThread = null;
    boolean busyFlag = false;

    Object waitLock = new Object();
    boolean audioResetPending = false;
    public String mySSID = null;

    public int audioSessionId = 0;	// AudioManager.AUDIO_SESSION_ID_GENERATE

    PowerManager.WakeLock proximityWakeLock;
    PowerManager.WakeLock dimWakeLock = null;

    private boolean reloginUseAlarm = true;
    private boolean reloginReceiverRegist = false;
    private boolean retryWifiReceiverRegist = false;

    /**
     * Guards both alarm schedules and their receiver-registered flags, so a set and a cancel never
     * interleave.
     */
    private final Object alarmLock = new Object();

    boolean isMuted = false;

    /**
     * Thread form of the Wi-Fi retry timer. time is in milliseconds.
     */
    private class RetryWifiConnectThread extends Thread {
        public int time = 60*1000;

        @Override
        public void run() {
            super.run();
            // A time of -1 skips the wait and connects at once.
            if( -1 !=  time){
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    // If interrupted, the retry still runs immediately instead of being dropped.
                    wifiScanLogger.e("sleep error ["+ e.getMessage() +"]");
                }
            }
            wifiScanLogger.t("_/_/_/_/_/_/_/_/_/_/_/_/_/ [Retry Wi-Fi Connect Timer Expired.] _/_/_/_/_/_/_/_/_/_/_/_/_/");
            WifiConnect();

            // Runs after WifiConnect so the partial wake lock covers the whole retry.
            releaseRetryConnect();
        }
    }

    /**
     * Schedules the re-login alarm time seconds ahead; each call replaces the pending one, because
     * the PendingIntent below is always equal.
     */
    @SuppressLint("NewApi")
    public void reLoginTimerSet(int time, int regid, boolean RegType){
        // 「再ログイン処理」の Timer start.

        synchronized (alarmLock) {

            logger.t("[RE_LOGIN] [AlarmManager] reLoginTimerSet ?[" + reloginReceiverRegist + "] sendonly["+ RegType +"]");

            try {
                // 新たに発行するのでレジストレーションを実施
                if(!reloginReceiverRegist){
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN");
                    mainCtrl.registerReceiver(broadcastReceiver, filter);
                    reloginReceiverRegist = true;
                }

                // AlarmManager Start
                Intent intent = new Intent(mainCtrl.getApplicationContext(), AlarmRecv.class);
                // Extras are not part of PendingIntent equality, so with FLAG_UPDATE_CURRENT a new
                // call overwrites regid and RegType on the pending alarm.
                intent.putExtra("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN", regid);	// ActionではなくreqIDを送信する・・・
                intent.putExtra("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN_TYPE", RegType);	// 送信だけ実施するかの状態
                // The type, not the extras, tells this alarm apart from the Wi-Fi retry alarm,
                // which uses the same component and request code 0.
                intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                int flgPendingIntent = (Build.VERSION.SDK_INT >= 31) ?  (0x0a000000) : (PendingIntent.FLAG_UPDATE_CURRENT);

                PendingIntent sender = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(), 0, intent, flgPendingIntent);
                Calendar calendar = Calendar.getInstance();
                // Calendar serves only as a millisecond holder; with time 30 the trigger is
                // elapsedRealtime() + 30000, matching ELAPSED_REALTIME_WAKEUP.
                calendar.setTimeInMillis(SystemClock.elapsedRealtime());
                calendar.add(Calendar.SECOND, time);
                AlarmManager alarmManager = (AlarmManager) mainCtrl.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

                startReloginScan();
                boolean timerType = (2 == profileManager.configData.powerSupplyManagement.registerTimerType);
                logger.t("[RE_LOGIN] _/_/_/_/_/_/_/_/_/_/_/_/_/ [Relogin Timer Start.] _/_/_/_/_/_/_/_/_/_/_/_/_/ [" + time + "]sec.");
                if( !ModelInfo.necessaryToUseAlarmClockManufacturer()
                        && !timerType) {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendar.getTimeInMillis(), sender);
                } else {
                    logger.t("MANUFACTURER[" + Build.MANUFACTURER + "] or AlarmClock[" + timerType  + "]");
                    // setAlarmClock takes wall-clock time, so the trigger is rebuilt from
                    // currentTimeMillis instead of the elapsed-realtime value above.
                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    if (time!=0) {
                        calendar.add(Calendar.SECOND, time);
                    }
                    // The same sender is given as the show intent for the alarm clock.
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), sender), sender);
                }
            } catch (Exception e) {
                // Failures are only logged. The receiver may already be registered by then, and
                // its flag stays true.
                logger.e("[RE_LOGIN] ", e);
            }
        }

    }

    /**
     * The muted field carries the flag for this event.
     */
    public int reScanBluetoothDevice(boolean muted){
        StatesEventData event = new StatesEventData();

        event.eventType = 6051;
        event.muted = muted;

        addStatesEventData(event);
        return(1);
    }

    public int receivePushMessages(PushMessageInfo info){
        StatesEventData event = new StatesEventData();
        event.eventType = 8001;
        event.data = info;
        event.muted = false;
        addStatesEventData(event);
        return 1;
    }

    /**
     * The event's name field holds displayName, and its displayName field holds the message text.
     */
    public int recvIm(String displayName, String ddImText) {
        StatesEventData event = new StatesEventData();
        event.eventType = 3001;
        event.name = displayName;
        event.displayName = ddImText;

        addStatesEventData(event);
        return 1;
    }

    public void releaseDim(){
        // The reference is cleared after release, so a second call does nothing.
        if(dimWakeLock!=null && dimWakeLock.isHeld()){
            logger.t("[SCREEN LOCK][SCREEN_DIM_WAKE_LOCK] release()");
            dimWakeLock.release();
            dimWakeLock = null;
        }
    }
    public void releaseProximity(){
        if(proximityWakeLock!=null && proximityWakeLock.isHeld()){
            logger.t("[SCREEN LOCK][PROXIMITY_SCREEN_OFF_WAKE_LOCK] release()");
            proximityWakeLock.release();
            proximityWakeLock = null;
            // Mute is cleared only when a held proximity lock is actually released.
            isMuted = false;
        }
    }
    public void releaseReREGISTER(){
        logger.t("releaseReREGISTER() Start.");

        if(wakeLockReREGISTER!=null){
            logger.t("Release [PARTIAL_WAKE_LOCK]");
            wakeLockReREGISTER.release();
            wakeLockReREGISTER = null;
        }
    }
    public void releaseRetryConnect(){
        if (wakeLockRetryConnect != null) {
            wifiScanLogger.i("Release [PARTIAL_WAKE_LOCK]");
            wakeLockRetryConnect.release();
            wakeLockRetryConnect = null;
        }
    }
    public void releaseWakeLock(){
        releaseDim();
        releaseProximity();
    }

    /**
     * subType carries the result code; displayName carries the message id.
     */
    public int resendIm(int result, String displayName, String ddMsgId) {
        StatesEventData event = new StatesEventData();
        event.eventType = 3012;
        event.subType = result;
        event.name = displayName;
        event.displayName = ddMsgId;

        addStatesEventData(event);
        return 1;
    }
    public int resetAudioDevice(){
        // On statesThread the change runs directly. Posting event 5003 and waiting there would
        // block the very thread that handles it until the 5 s timeout.
        if (Thread.currentThread().getName().equals("statesThread")) {
            deviceManager.changeAudioDevice(activeTelState.audioDevice,
                    profileManager.loginConfigData.modeU, true);
        }else {
            synchronized(waitLock) {
                // Set before the event is posted, so the handler can see that a caller is waiting.
                audioResetPending = true;

                StatesEventData  event = new StatesEventData();
                event.eventType = 5003;

                addStatesEventData(event);

                try {
                    // Returns when waitLock is notified or after 5000 ms, whichever comes first;
                    // no result is passed back.
                    waitLock.wait(5000);
                } catch (Exception e) {
                    logger.e("wait error", e);
                }
                audioResetPending = false;
            }
        }

        return(1);
    }

    public int resultService(int result, CallInfo callInfo) {
        StatesEventData event = new StatesEventData();

        event.eventType = 2018;
        // The level field carries the result code.
        event.level = result;
        event.callInfo = callInfo;

        addStatesEventData(event);
        return 1;
    }

    public void retryWiFiConnect(){
        wifiScanLogger.i("retryWiFiConnect Start.");
        if (mainCtrl == null) {
            wifiScanLogger.e("retryWiFiConnect End. mainCtrl is null");
            return;
        }
        // When SIP is disabled, no retry timer is started and none pending is cancelled.
        if (0 == profileManager.configData.activationInfo.useSIP) {
            wifiScanLogger.e("retryWiFiConnect End. SIP is disabled.");
            return;
        }

        // -1 の場合はタイマーを開始しない
        int tim = -1;
        try {
            if (1 == profileManager.configData.powerSupplyManagement.retryWifiEnableNW
               && !profileManager.isProfilePushAndPowerSavingMode()) {
                //NWが接続されていないか、または別のSSIDに接続中の場合、リトライ開始
                WifiInfo wifiInfo = getWiFiInfo();
                if (null != wifiInfo) {
                    //SupplicantState (状態）を取得
                    SupplicantState supplicantState = wifiInfo.getSupplicantState();
                    String str;
                    //SSIDの確認
                    if (null != (str = wifiInfo.getSSID())) {

                        // getSSID may return the name wrapped in double quotes, so they are
                        // stripped before comparing with mySSID.
                        wifiScanLogger.t("mySSID["+ mySSID +"] wifiInfo.getSSID()[" + str.replace("\"","") + "] SupplicantState Name ["+ supplicantState.name() +"]");
                        // A retry is due if the device is on an SSID other than mySSID, or the
                        // supplicant is not COMPLETED. If mySSID is null, only the supplicant
                        // state counts.
                        if( (null != mySSID && !mySSID.equals(str.replace("\"",""))) || !SupplicantState.COMPLETED.name().equals(supplicantState.name())) {
                            // retryWifiInterval is in seconds.
                            tim = profileManager.configData.powerSupplyManagement.retryWifiInterval;
                            wifiScanLogger.t("_/_/_/_/_/_/_/_/_/_/_/_/_/ [Retry Wi-Fi Connect Timer Start.] _/_/_/_/_/_/_/_/_/_/_/_/_/ ["+ tim + "]sec.");
                        }else{
                            // mySSIDに接続されているので動作しない
                            // タイマーのキャンセルは実施する
                            retryWifiConnectTimerCancel();
                        }
                    }else{
                        wifiScanLogger.e("getSSID is null.");
                    }
                }else{
                    wifiScanLogger.e("WifiInfo is null.");
                }

                if( -1 != tim){
                    if( reloginUseAlarm ){
                        // アラームで実施する
                        retryWifiConnectTimerCancel();
                        retryWifiConnectTimerSet(tim);
                    }else{
                        // スレッドによるタイマー
                        RetryWifiConnectThread retryWifiThread = new RetryWifiConnectThread();
                        // Seconds to milliseconds for Thread.sleep; for example, 30 becomes 30000.
                        retryWifiThread.time = tim * 1000;
                        retryWifiThread.start();
                    }
                }
            }else{
                wifiScanLogger.i("RETRY_WIFI_ENABLENW_ON is OFF.");
            }
        } catch (Exception e) {
            wifiScanLogger.e("retryWiFiConnect Error.",e);
        }
        wifiScanLogger.i("retryWiFiConnect End.");
    }

    /**
     * Rebuilds an intent equal to the one in retryWifiConnectTimerSet (same component, type and
     * request code 0), so cancel matches the scheduled alarm.
     */
    public void retryWifiConnectTimerCancel(){
        synchronized (alarmLock) {
            wifiScanLogger.i("[AlarmManager] retryWifiConnectTimerCancel");
            try{
                // AlarmManager Stop
                Intent intent = new Intent(mainCtrl.getApplicationContext(),AlarmRecv.class);
                intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.RETRY_WIFI_CONNECT");
                int flgPendingIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) : (PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent sender = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(),0, intent, flgPendingIntent);
                AlarmManager alarmManager = (AlarmManager) mainCtrl.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(sender);

                // Unregisters only if registered; unregistering an unknown receiver would throw.
                if(retryWifiReceiverRegist){
                    mainCtrl.unregisterReceiver(retryWifiConnectBroadcastReceiver);
                }
            }catch (Exception e) {
                wifiScanLogger.e("Exception"+ "["+ e.getMessage() +"] ["+ e.getCause() +"]");
            } finally {
                // Cleared even if unregistering throws, so the next set registers the receiver
                // again.
                retryWifiReceiverRegist = false;
            }
        }
    }

    /**
     * Wi-Fi接続リトライアラームをセットする
     * @param time (int)秒
     */
    @SuppressLint("NewApi")
    public void retryWifiConnectTimerSet(int time) {
        // Same scheduling rules as reLoginTimerSet: setExact on elapsed realtime, or setAlarmClock
        // on wall-clock time when the manufacturer check or registerTimerType 2 requires it.
        synchronized (alarmLock) {
            wifiScanLogger.i("[AlarmManager] retryWifiConnectTimerSet");
            if (!retryWifiReceiverRegist) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.RETRY_WIFI_CONNECT");
                mainCtrl.registerReceiver(retryWifiConnectBroadcastReceiver, filter);
                retryWifiReceiverRegist = true;
            }

            Intent intent = new Intent(mainCtrl.getApplicationContext(), AlarmRecv.class);
            intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.RETRY_WIFI_CONNECT");

            int flgPendingIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) : (PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent sender = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(), 0, intent, flgPendingIntent);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(SystemClock.elapsedRealtime());
            calendar.add(Calendar.SECOND, time);
            AlarmManager alarmManager = (AlarmManager) mainCtrl.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

            boolean timerType = (2 == profileManager.configData.powerSupplyManagement.registerTimerType);
            if (!ModelInfo.necessaryToUseAlarmClockManufacturer()
                    && !timerType) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendar.getTimeInMillis(), sender);
            } else {
                wifiScanLogger.t("MANUFACTURER[" + Build.MANUFACTURER + "] or AlarmClock[" + timerType + "]");
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                if (time != 0) {
                    calendar.add(Calendar.SECOND, time);
                }
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), sender), sender);
            }
        }
    }


    public int reupholsteringRequest(CallInfo callInfo){
        StatesEventData  event = new StatesEventData();
        event.eventType = 2047;
        event.callInfo = callInfo;

        addStatesEventData(event);

        return(1);
    }
    /**
     * enterOrExit travels in the muted field.
     */
    public int s2pConfigureTestMode(boolean enterOrExit){
        StatesEventData  event = new StatesEventData();

        event.eventType = 6013;
        event.muted = enterOrExit;

        addStatesEventData(event);
        return(1);
    }
    public int s2pFwDlDataRequest(){
        StatesEventData  event = new StatesEventData();

        event.eventType = 6020;

        addStatesEventData(event);
        return(1);
    }
    public int s2pFwDlEndRequest(){
        StatesEventData  event = new StatesEventData();

        event.eventType = 6021;

        addStatesEventData(event);
        return(1);
    }
    public int s2pFwDlStartRequest(){
        StatesEventData  event = new StatesEventData();

        event.eventType = 6019;

        addStatesEventData(event);
        return(1);
    }
    public int s2pResetRequest(){
        StatesEventData  event = new StatesEventData();

        event.eventType = 6003;

        addStatesEventData(event);
        return(1);
    }
    public int s2pSearchAntenna(){
        StatesEventData  event = new StatesEventData();
        event.eventType = 6015;
        addStatesEventData(event);

        return(1);
    }

    public int s2pSettingRequest(PhsSettingInfo info){
        StatesEventData  event = new StatesEventData();

        event.eventType = 6022;
        event.data = info;
        addStatesEventData(event);
        return(1);
    }
    public int s2pSoSelect(int state){
        StatesEventData  event = new StatesEventData();
        event.eventType = 6018;
        event.subType = state;

        addStatesEventData(event);

        return(1);
    }
    public int s2pSoWriteRequest(int result, String displayName, String ddPsAddress) {
        StatesEventData event = new StatesEventData();
        event.eventType = 6017;
        event.subType = result;
        event.name = displayName;
        event.displayName = ddPsAddress;

        addStatesEventData(event);
        return 1;
    }

    /**
     * index carries the test number and data carries the raw parameter bytes.
     */
    public int s2pTestCommand(int ddS2PTest, byte[] paramData){
        StatesEventData  event = new StatesEventData();
        event.eventType = 6014;
        event.index = ddS2PTest;
        event.data = paramData;

        addStatesEventData(event);

        return(1);
    }

    public int sendIm(String displayName, String ddImText) {
        StatesEventData event = new StatesEventData();
        event.eventType = 3011;
        event.name = displayName;
        event.displayName = ddImText;

        addStatesEventData(event);
        return 1;
    }

    /**
     * values carries the file ids; displayName carries the history id.
     */
    public int sendImMulti(String[] ddFileId, String ddHistoryId) {
        StatesEventData event = new StatesEventData();
        event.eventType = 3013;
        event.values = ddFileId;
        event.displayName = ddHistoryId;

        addStatesEventData(event);
        return 1;
    }

    /**
     * level carries the result and number carries the message id.
     */
    public int sendImResult(int result, String ddMsgId) {
        StatesEventData event = new StatesEventData();
        event.eventType = 3014;
        event.level = result;
        event.number = ddMsgId;

        addStatesEventData(event);
        return 1;
    }

    public int sendInfoVideo(){
        StatesEventData  event = new StatesEventData();

        event.eventType = 5104;

        addStatesEventData(event);
        return(1);
    }

    public int sendREGISTER(){
        StatesEventData  event = new StatesEventData();
        event.eventType = 8000;
        addStatesEventData(event);

        return(1);
    }
    public int setActivationInfo(){
        StatesEventData  event = new StatesEventData();
        event.eventType = 5001;

        addStatesEventData(event);

        return(1);
    }

    public int setAudioSessionId(int audioSessionId){
        this.audioSessionId = audioSessionId;
        return 1;
    }
    public int setLoggingLevel(){
        StatesEventData  event = new StatesEventData();
        event.eventType = 5201;

        addStatesEventData(event);

        return(1);
    }
    /**
     * stateLock must be assigned before any of these state setters run.
     */
    public void setLoginStates(int login) {
        synchronized(stateLock) {
            activeTelState.login_system = login;
        }
    }

    public void setMainInitState(int init) {
        synchronized(stateLock) {
            activeTelState.init = init;
        }
    }

    public int setMicMute(boolean muted){
        StatesEventData  event = new StatesEventData();
        event.eventType = 2302;
        event.muted = muted;

        addStatesEventData(event);

        return(1);
    }

    public int setPhsBluetoothDevice(String reason){
        StatesEventData  event = new StatesEventData();

        event.eventType = 6049;
        event.reason = reason;

        addStatesEventData(event);
        return(1);
    }
    /**
     * Records the PHS state and derives login_system from both the SIP login and the PHS state.
     */
    public void setPhsLoginStates(int login) {
        synchronized(stateLock){
            logger.t("setPhsLoginStates Start(" + MainControllerInfo.getLoginState(login) + "), Now PHS Status is [" + PhsStates.getPhsStates(activeTelState.phsConnectState) + "]");

            // A PHS login of 2 sets phsConnectState to 1, and any other value sets it to 2. The
            // SIP branches below therefore apply whenever login is not 2.
            if(2 == login){
                activeTelState.phsConnectState = 1;
            }else{
                activeTelState.phsConnectState = 2;
            }

            // While SIP login is 2, login_system is left as it is.
            if(2 == activeTelState.login){
                // SIPの状態によりLoginStateは変更しない
                logger.t("Only login states of PHS is changed [" + MainControllerInfo.getLoginState(activeTelState.login_system) + "] ->| [" + MainControllerInfo.getLoginState(login) + "]");
            }else if((1 == activeTelState.login || 4 == activeTelState.login) && 2 == activeTelState.phsConnectState){
                // SIPの状態をLoginStateに反映する
                if(1 == activeTelState.login){
                    logger.t("Login states is changed [" + MainControllerInfo.getLoginState(activeTelState.login_system) + "] -> [" + MainControllerInfo.getLoginState(1) + "]");
                    activeTelState.login_system = 1;
                }else{
                    logger.t("Login states is changed [" + MainControllerInfo.getLoginState(activeTelState.login_system) + "] -> [" + MainControllerInfo.getLoginState(4) + "]");
                    activeTelState.login_system = 4;
                }
            }else if(3 == activeTelState.login && 2 == activeTelState.phsConnectState){
                logger.t("Only login states of PHS is changed [" + MainControllerInfo.getLoginState(activeTelState.login_system) + "] ->| [" + MainControllerInfo.getLoginState(3) + "]");
                activeTelState.login_system = 3;
            }else {
                // Reached when PHS login is 2, or SIP is in a state not handled above. For
                // example, SIP 1 with PHS 2 sets login_system to 2.
                logger.t("Login states is changed [" + MainControllerInfo.getLoginState(activeTelState.login_system) + "] -> [" + MainControllerInfo.getLoginState(login) + "]");
                activeTelState.login_system = login;
            }
        }
    }

    /**
     * MainController が保持する各コントローラを取得する
     */
    public void setServiceInstance(){
        // Copies the controller references held at this moment. It must run after mainCtrl has
        // created them, and again if they are replaced.
        notificationsManager = mainCtrl.notificationsManager;
        sipController = mainCtrl.sipController;
        mediaController = mainCtrl.mediaController;
        phsController = mainCtrl.phsController;
        if (null!= statesManagerHelper) {
            statesManagerHelper.setServiceInstance();
        }
    }

    public void setSipLoginStates(int login) {
        synchronized(stateLock) {

            // PHSもすでにログイン済みの場合は、骨組みのLoginStateを変更しない
            if (1 != activeTelState.phsConnectState) {
                logger.t("Login states is changed [" + MainControllerInfo.getLoginState(activeTelState.login_system) + "] -> [" + MainControllerInfo.getLoginState(login) + "]");
                activeTelState.login_system = login;
            }
            else{
                logger.t("Only login states of SIP is changed [" + MainControllerInfo.getLoginState(activeTelState.login) + "] ->| [" + MainControllerInfo.getLoginState(login) + "]");
            }

            // The SIP login is always stored, so setPhsLoginStates can use it later.
            activeTelState.login = login;
        }
    }

}
