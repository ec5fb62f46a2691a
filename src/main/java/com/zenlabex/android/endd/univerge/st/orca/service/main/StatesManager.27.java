package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {
    private MainController mainCtrl = null;         // MainController
    StatesManager parentStatesManager = null;
    ProfileManager profileManager = null;    // ProfileManager
    CallHistoryManager callHistoryManager = null; // CallHistoryManager
    ImManager imManager = null;             // ImManager
    ConcurrentHashMap sessionMap = new ConcurrentHashMap();
    NotificationsManager notificationsManager = null; // NotificationManager
    ISipController sipController = null;        // ISipController
    IPhsController phsController = null;
    public VibrationManager vibrationManager = null; // VibrationManager
    public RingtonePlayManager ringtonePlayManager = null; // RingtonePlayManager
    public DeviceManager deviceManager = null;  // DeviceManager
    public StatesManagerHelper statesManagerHelper = null;  // StatesManagerHelper
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    Timer timeoutTimer = null;
    Timer timer = null;
    public TelephoneState activeTelState = null;           // 現在の状態
    Object stateLock =  null;                   // 状態保持ロック用
    
    ImRingtoneStopThread imRingtoneStopThread = null;       // IM着鳴制御用スレッド
    boolean isRunning = false;
    VmRingtoneStopThread vmRingtoneStopThread = null;
    boolean isStopped = false;
    boolean busyFlag = false;
    Object waitLock = new Object();
    int counter = 0;    // ログアウト後にログインするプロファイル

    public boolean mIsGT890 = false;
    Thread busyTonePlayThread = null;
    Thread ringtoneTestThread = null;
    DeviceChangeThread deviceChangeThread = null;
    Thread bluetoothThread = null;
    
    LinkedList callbackQueue = null;
    Object queueLock = null;
    boolean isReloginInProgress = false;
    boolean autoProfileChanging = false;
    
    /**
     * Posts event 3102 after time ms. An interrupt clears isStopped and returns without posting
     * anything.
     */
    private class VmRingtoneStopThread extends Thread{
        public int time = 3000;

        @Override
        public void run() {
            super.run();
            try {
                Thread.sleep(time);
            } catch (InterruptedException e) {
                logger.i("sleep error [" + e.getMessage() + "]");
                isStopped = false;
                return;
            }
            // Cleared before posting so that a handler of 3102 does not see this finished thread
            // as still pending.
            vmRingtoneStopThread = null;
            StatesEventData stateEvent = new StatesEventData();
            stateEvent.eventType = 3102;
            addStatesEventData(stateEvent);
        }
    }
    
    private class StatesThread extends Thread {
        CommunicationStateThread communicationStateThread = null;
        CommunicationState communicationState = new CommunicationState();
        boolean stopRequested = false;
        PushProcessThread pushProcessThread = null;
        Object threadLock = new Object();
        boolean running = false;
        iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");
        /**
         * Posts a 1050 communication-state event after time ms, default 5000. An interrupt ends it
         * without posting. type 0 follows a negative packet-loss sample and type 1 follows one
         * over the threshold.
         */
        private class CommunicationStateThread extends Thread {
            public	int		type = -1;
            public int time = 5000;

        	public CommunicationStateThread() {
        		super();
        	}

            public CommunicationStateThread(int time) {
                this.time = time;
            }

            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(time);
                } catch (Exception e) {
                	return;
                }
                communicationStateThread = null;
                communicationState.updateNotifyCommunicationState = true;
                StatesCallbackEventData callbackStateEvent = new StatesCallbackEventData();
                callbackStateEvent.callbackType = 1050;
                callbackStateEvent.payload = communicationState;
                
                // If callbackQueue is null, the event is dropped. notifyAll wakes the thread
                // waiting on queueLock to consume it.
                synchronized (StatesManager.this.queueLock) {
                    if (callbackQueue != null) {
                        callbackQueue.offer(callbackStateEvent);
                        queueLock.notifyAll();
                        logger.t("CommunicationStateThread Timeout");
                    }
                }
            }
        }
        
        
        /**
         * Needs a logged-in state and call state 0. Otherwise it reports an error callback and
         * returns 0. It returns 1 once logout has begun, even if PHS or SIP calls failed.
         */
        public int logout(boolean isSip) {
            logger.t("logout() Start. [" + isSip + "]");
            if (!isLogin()) {
                logger.e(loginStatesError());
                notifyOnError(-2147482623);
                return 0;
            }

            // 通話系
            if (0 != activeTelState.callState) {
                logger.e("call states error [" + activeTelState.callState + "]");
                notifyOnError(-2147482622);
                return 0;
            }

            // PHS is torn down unless usePhoneMode is 3. The PHS login state moves to 3 only if
            // both remote calls succeed.
            if(null != profileManager.loginProfileData && 3 != profileManager.loginProfileData.userInfo.usePhoneMode) {
                stopPhsTestMode();
                try {
                    logger.t("[PHS-Bridge] resetRequest()...");
                    phsController.resetRequest();
                    logger.t("[PHS-Bridge] disconnect()...");
                    phsController.disconnect();
                    synchronized (stateLock) {
                        logger.t("change activeTelState logout wait");
                        setPhsLoginStates(3);
                    }
                } catch (RemoteException e) {
                    logger.e("phs disconnect error [" + e.getMessage() + "]");
                }
                logger.t("[PHS-Bridge] disconnect()!!!");
            }

            // Read before setSipLoginStates(3) so that the unregistration decision below uses the
            // login state as it was on entry.
            int preLoginSessionState = activeTelState.login;
            synchronized (stateLock) {
                logger.t("change activeTelState logout wait");
                setSipLoginStates(3);
            }
            notificationsManager.showNotificationMain(new NotificationInfo(-1, -1, 3, 0, "", "", 0, true, "-1"));
            // 端末状態通知
            notifyOnTelephoneState(2);
            // SIP登録解除を行わない場合は直ちにログアウト結果処理
            if(null != profileManager.loginProfileData && 2 == profileManager.loginProfileData.userInfo.usePhoneMode || 
                    !isSip || 2 != preLoginSessionState) {
                logoutResult(false);
            } else {
                try {
                    logger.i("sip registration[false]");
                    int l_ret = sipController.registration(false);
                    // Only a nonzero return leads to logoutResult here. A zero return and a
                    // RemoteException both leave it uncalled.
                    if(0 != l_ret) {
                        logger.e("sip registration error [" + l_ret + "]");
                        logoutResult(false);
                    }
                } catch (RemoteException e) {
                    logger.e("sip registration error [" + e.getMessage() + "]");
                }
            }
            logger.t("logout() End.");
            return 1;
        }

        /**
         * Rejected while already logged out or during a call. A logged-in state goes to logout and
         * a waiting state is cancelled. It returns 1 even when neither applies.
         */
        public int logout2(boolean isSip) {
            logger.t("logout2() Start.");
            if (isLogoutSystem()) {
                logger.e(loginStatesError());
                notifyOnError(-2147482623);
                return 0;
            }

            // 通話系
            if (0 != activeTelState.callState) {
                logger.e("call states error [" + activeTelState.callState + "]");
                notifyOnError(-2147482622);
                return 0;
            }

            if (isLogin()) {
                logout(isSip);
            } else if (isLoginWait() || isReLoginWait()) {
                loginCancel(false);
            }
            logger.t("logout2() End.");
            return 1;
        }

        /**
         * case ログアウト処理中
         *          通信停止、ログアウト状態遷移、通知、パラメタ消去、return
         */
        public int logoutResult(boolean isSip) {
            logger.t("logoutResult() Start.");

            if (!isLoginCancelWait() && !isLogoutWait()) {
                logger.e(loginStatesError());
                return 0;
            }
            
            // 着信／留守電の着信音停止
            ringtonePlayManager.stopRingtone();
            vibrationManager.stopVibration();
            
            stopRingtoneTest();
            stopBusyToneStopThread();
            
            //*** 留守電着鳴タイマ解除
            stopVmRingtone();
            
            // コール系
            stopCallProcessing(true);
            statesManagerHelper.setMediaIdle();
            
            resetActiveTalkState();
            
            statesManagerHelper.delCallSession();

            profileManager.deleteLoginConfigData();
            
            // ログイン中ProfileData削除
            profileManager.deleteLoginProfileData();
            
            // Login states, profile, MWI and missed-call count are reset together under stateLock.
            synchronized (stateLock) {
                logger.t("change activeTelState logout");
                setSipLoginStates(0);
                     
                setPhsLoginStates(0);
                activeTelState.profile = 0;
                activeTelState.isMessageExists = MainControllerInfo.MWI.MESSAGE_NOT_EXISTS;
                activeTelState.missedCallCount = 0;
            }
            
            // 不在着信通知キャンセル
            notificationsManager.cancelNotificationMissedCall();
            // 留守電通知キャンセル
            notificationsManager.cancelNotificationVm();
            // IM新着通知キャンセル
            notificationsManager.cancelNotificationIm();
            // 通信通信ステータス表示通知キャンセル
            notificationsManager.cancelNotificationCommunicationStatus();
            // プッシュ通知の登録失敗通知キャンセル
            notificationsManager.cancelNotificationFailPushToken();
            
            notificationsManager.cancelNotificationDoNotDisturb();
            
            setActivationInfo();
           
            // 端末状態通知
            if (!isReloginInProgress) {
                logger.t("[RE_LOGIN] logoutResult 端末状態通知");
                notifyOnTelephoneState(2);
            }
            
            notificationsManager.showNotificationMain(new NotificationInfo(-1, -1, 0, 0, "", "", 0, true, "-1"));
            logger.t("logoutResult isAutoProfileChange = false;");

            isReloginInProgress = false;

            // A pending profile number starts its login after teardown and is then reset to 0.
            // Without one, SIP is uninitialised.
            if (0 != counter) {
                logger.t("logoutResult login(" + counter + ")");
                mainCtrl.profileManager.setUseProfileInfo(counter);
                login(counter, isSip, null);
                counter = 0;
            } else {
                sipUninit();
            }

            logger.t("logoutResult() End.");
            return 1;
        }

        public String modifyCallNum(String number) {
            boolean ruleMatched = false;
            String ret = number;
            int retryCount = profileManager.loginProfileData.retryCount;
            int assignFlag = profileManager.loginProfileData.timeout;
            // A null or empty number is returned unchanged, but loginProfileData has already been
            // read above.
            if (number == null || number.length() == 0) {
                return number;
            }
            List<DialPlanRuleInfo> dialPlanRules = null;
            // retryCount is used as the plan id to look up and timeout as the list selector. A
            // value of 1 reads the profile's dial plans and anything else reads the config's. With
            // no positive id, no rule applies.
            if (0 < retryCount) {
                if (1 == assignFlag) {
                    for (int i = 0; i < profileManager.loginProfileData.dialPlanList.size(); i++) {
                        DialPlanInfo dialPlanInfo = (DialPlanInfo) profileManager.loginProfileData.dialPlanList.get(i);
                        if (dialPlanInfo.planId == retryCount) {
                            dialPlanRules = dialPlanInfo.dialPlanRules;
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < profileManager.loginConfigData.dialPlanList.size(); i++) {
                        DialPlanInfo dialPlanInfo = (DialPlanInfo) profileManager.loginConfigData.dialPlanList.get(i);
                        if (dialPlanInfo.planId == retryCount) {
                            dialPlanRules = dialPlanInfo.dialPlanRules;
                            break;
                        }
                    }
                }
            }
            
            if (dialPlanRules != null) {
                for (int i = 0; i <dialPlanRules.size(); i++) {
                    DialPlanRuleInfo dialPlanRule = dialPlanRules.get(i);
                    try {
                        if (1 == dialPlanRule.enable 
                                && StringHelper.isNotNullAndNone(dialPlanRule.pattern) 
                                && (number.matches(dialPlanRule.pattern) 
                                || ((number + activeTelState.pauseDial).matches(dialPlanRule.pattern)))) {
                            if (StringHelper.isNotNullAndNone(dialPlanRule.prefixAdd)) {
                                if (StringHelper.isNotNullAndNone(dialPlanRule.prefixDel) && number.startsWith(dialPlanRule.prefixDel)) {
                                    // Example: prefixDel "0", prefixAdd "9" and number "0312" give
                                    // "9312".
                                    ret = number.substring(dialPlanRule.prefixDel.length());
                                    ret = dialPlanRule.prefixAdd + ret;
                                } else if (StringHelper.isNotNullAndNone(dialPlanRule.prefixDel)) {
                                    // 削除プレフィックス不一致のためダイヤルプレフィックス処理へ
                                    break;
                                } else {
                                    ret = dialPlanRule.prefixAdd + number;
                                }
                            } else if (StringHelper.isNotNullAndNone(dialPlanRule.prefixDel) && number.startsWith(dialPlanRule.prefixDel)) {
                                ret = number.substring(dialPlanRule.prefixDel.length());
                            }
                            ruleMatched = true;
                            logger.t("change number. number:" + ret + " id:" + dialPlanRule.ruleId + " pattern:" + dialPlanRule.pattern
                                    + " prefixAdd:" + dialPlanRule.prefixAdd + " prefixDel:" + dialPlanRule.prefixDel);
                            break;
                        }
                    }catch (Exception e) {
                        logger.e("DialPlanRule matches error. number:" + ret + " id:" + dialPlanRule.ruleId 
                                + " pattern:" + dialPlanRule.pattern
                                + " prefixAdd:" + dialPlanRule.prefixAdd + " prefixDel:" + dialPlanRule.prefixDel, e);
                    }
                }
            }
            
            if (!ruleMatched) {
                ret = modifyCallNumDialPrefix(number);
            }
            return ret;
        }
        
        /**
         * Applies addNumber when the number starts with a non-empty target entry and with no
         * non-empty noterget entry, so exclusion wins. Example: target "0", noterget "00" and
         * addNumber "9" give "0312" -> getDialNumber("90312"), while "00312" stays as it is.
         */
        public String modifyCallNumDialPrefix(String number) {
            String ret = number;
            DialPrefixSettingInfo dialPrefixInfo = profileManager.loginProfileData.dialPrefixSetting;
            List<String> targetList = dialPrefixInfo.target;
            List<String> notergetList = dialPrefixInfo.noterget;
            String addNumber = dialPrefixInfo.addNumber;
            boolean isChangeCallNumber = false;
            int targetCount = (targetList != null)? targetList.size() : 0;
            int notergetCount = (notergetList != null)? notergetList.size() : 0;
            
            if (0 != targetCount) {
                for (int i = 0 ; i < targetCount ; i++) {
                    // Empty entries are skipped because indexOf("") is 0 and would match every
                    // number.
                    if(0 < targetList.get(i).length() && 0 == number.indexOf(targetList.get(i))) {
                        isChangeCallNumber = true;
                        break;
                    }
                }
            }
            
            if (isChangeCallNumber && (0 != notergetCount)) {
                for (int i = 0 ; i < notergetCount ; i++) {
                    if(0 < notergetList.get(i).length() && 0 == number.indexOf(notergetList.get(i))) {
                        isChangeCallNumber = false;
                        break;
                    }
                }
            }
            
            if (isChangeCallNumber) {
                try {
                    ret = MainControllerUtil.getDialNumber(addNumber + number);
                } catch (Exception e) {
                    logger.e("getDialNumber error [" + e.getMessage() + "]");
                    // If getDialNumber fails, the plain concatenation is dialled instead.
                    ret = addNumber + number;
                }
                logger.t("change number. number:" + ret);
            }
            
            return ret;
        }
        
        public void notifyMWI(int isMessageExists) {
            logger.t("notifyMWI() Start.");
            if (!isLogin()) {
                logger.e(loginStatesError());
                return;
            }
            
            // A repeated "exists" is ignored. A repeated "not exists" still runs, which stops the
            // VM ringtone again.
            if ((MainControllerInfo.MWI.MESSAGE_EXISTS == isMessageExists) && (isMessageExists == activeTelState.isMessageExists)) {
                logger.t("notifyMWI NOP.");
                return;
            }
            
            // While not idle, the VM notification is deferred and isMessageExists is left
            // unchanged, so a later "exists" is not swallowed as a repeat.
            if ((!statesManagerHelper.isIDLE()) 
                    && (MainControllerInfo.MWI.MESSAGE_EXISTS == isMessageExists)) {
               logger.t("notifyMWI NOP.");
               notificationsManager.setShowNotificationVmWait(); 
               return;
            } else if (MainControllerInfo.MWI.MESSAGE_EXISTS == isMessageExists) {
                // The VM tone plays only in call state 0 or 19 with terminal call state 0 and no
                // incoming call session.
                if(((0 == activeTelState.callState)||
                    (19 == activeTelState.callState)) &&
                    0 == activeTelState.terminalCallState &&
                    (!statesManagerHelper.doseIncomingCallExistInCallSession())){
                    //*** 留守着鳴
                    if (0 == activeTelState.callState) {
                        stopRingtoneTest();
                    }
                    if (activeTelState.isPlay_Dial_Tone && mIsGT890) {
                        statesManagerHelper.stopDialTone();
                    }
                    // Any running stop timer is cancelled so that the new one below starts the
                    // full play time over.
                    if (null != vmRingtoneStopThread) {
                        // 留守着鳴タイマー停止
                        vmRingtoneStopThread.interrupt();
                        vmRingtoneStopThread = null;
                    }
                    RingtoneInfo ringtoneInfo = profileManager.loginProfileData.ringtones[5];
                    int ringtoneTime = ringtoneInfo.ringtoneTime;
                    String ringtoneTimeName = ringtoneInfo.ringtoneName;
                    int playtime = 0;
                    boolean isLoop = (0 == ringtoneTime) ? false: true;
                    if(1 == ringtoneInfo.useRingtone) {
                        setRingtoneDevice();
                        playtime = ringtonePlayManager.startRingtoneIm(ringtoneTimeName, isLoop, true);
                    }

                    // A non-looping tone with a known length stops after that length. Otherwise
                    // ringtoneTime picks the time from the table, and 0, 2 and unknown values give
                    // 3000 ms. When useRingtone is not 1, playtime is 0 and the table is used.
                    if (!isLoop && 0 < playtime ) {
                        // 着鳴時間をリングトーンの再生時間に設定
                    } else { 
                        switch (ringtoneTime) {
                            case 1:{
                                playtime = 1000;
                                break;
                            }
                            case 3:{
                                playtime = 5000;
                                break;
                            }
                            case 4:{
                                playtime = 7000; 
                                break;
                            }
                            case 5:{
                                playtime = 10000;
                                break;
                            }

                            case 6:{
                                playtime = 15000;
                                break;
                            }
                            case 7:{
                                playtime = 20000;
                                break;
                            }
                            case 8:{
                                playtime = 25000;
                                break;
                            }
                            case 9:{
                                playtime = 30000;
                                break;
                            }
                            default:{
                                playtime = 3000;
                                break;
                            }

                        }
                    }
                    // Set before the stop timer starts. The timer clears it only when interrupted.
                    isStopped = true;
                    // The stop timer runs even when no tone was started, so that event 3102 still
                    // follows after playtime.
                    vmRingtoneStopThread = new VmRingtoneStopThread();
                    vmRingtoneStopThread.time = playtime;
                    vmRingtoneStopThread.start();
                    // バイブレーションID引数
                    if(activeTelState.extraRingerMode == 1 ||
                            (activeTelState.extraRingerMode == 2 
                                    && profileManager.loginProfileData.ringtones[5].normalModeVibration == 1)) {
                        int vibratorId = profileManager.loginProfileData.ringtones[5].vibrationId;
                        vibrationManager.startVibration(vibratorId);
                    } else {
                        logger.i("not start vibration (mode)");
                    }
                    // ランプID引数

                    int lampPlayId = profileManager.loginProfileData.ringtones[5].lampId;
                    notificationsManager.showNotificationMain(new NotificationInfo(-1, -1, 2, 0, "", "", lampPlayId, false, "-1"));
                } else {
                    logger.i("not play ringtone");
                }
            } else {
                stopVmRingtone();
            }
           
            synchronized (stateLock) {
                activeTelState.isMessageExists = isMessageExists;
            }
            
            if (1 == profileManager.loginProfileData.incomingAction.notifyVm) {
                if (MainControllerInfo.MWI.MESSAGE_EXISTS == isMessageExists) {
                    // VM通知表示
                    notificationsManager.showNotificationVm();
                } else {
                    // VM通知非表示
                    notificationsManager.cancelNotificationVm();
                }
            }
            // Sent on every path that passes the early returns above.
            notifyOnTelephoneState(22);
        }

        /**
         * Queues callback 1002 with the error code as its result. It is dropped if callbackQueue
         * is null.
         */
        public void notifyOnError(int errorCode) {
            StatesCallbackEventData callbackStateEvent = new StatesCallbackEventData();
            
            callbackStateEvent.callbackType = 1002;
            callbackStateEvent.result = errorCode;
            synchronized (queueLock) {
                if (null != callbackQueue) {
                    callbackQueue.offer(callbackStateEvent);
                    queueLock.notifyAll();
                }
            }
        }
    
        public void notifyOnCommunicationState(int packetLostRate, int level) {
            // Nothing is reported when display is disabled or no call is active.
            if (profileManager.configData.communicationStateSetting.enableCommunicationStateDisplay == 0) return;
            if (activeTelState.callState == 0) return;
            int connectType;
            StatesCallbackEventData callbackStateEvent = new StatesCallbackEventData();
            callbackStateEvent.callbackType = 1050;
            connectType = getConnectType();
            // connectType -100 gives state 0 and level 1000 gives state 3. These come before the
            // connection type comparison.
            if (-100 == connectType) {
                communicationState.connectState = 0;
            } else if (1000 == level) {
                communicationState.connectState = 3;
            } else if (communicationState.prevConnectType == connectType || -1 == communicationState.prevConnectType) {
                communicationState.connectState = 2;
            } else if (communicationState.prevConnectType != connectType) {
                communicationState.connectState = 1;
                // On a connection type change the rate is forced negative so the event-0 path
                // below restarts the timer.
                packetLostRate = -1;
            } else {
                logger.w("ELSE");
            }
            // Updated only after the comparisons above, which need the previous value.
            communicationState.prevConnectType = connectType;
            if (0 > packetLostRate) {
                communicationState.eventType = 0;
                if(null != communicationStateThread) {
                    try {
                        communicationStateThread.interrupt();
                        communicationStateThread = null;
                    } catch(Exception e) {
                    }
                }
                communicationStateThread = new CommunicationStateThread();
                communicationState.updateNotifyCommunicationState = true;
                communicationStateThread.type = 0;
                communicationStateThread.start();
            } else {
                communicationState.packetLostRate = packetLostRate;
                communicationState.eventType = 1;
                if(mainCtrl.specialLogSettingInfo.rtpPacketLossDisplay) {
                    communicationState.updateNotifyCommunicationState = true;
                } else {
                    if(null != communicationStateThread) {
                        if(0 == communicationStateThread.type ||
                                communicationState.packetLostRate < profileManager.loginConfigData.packetLossThreshold) {
                            communicationState.updateNotifyCommunicationState = false;
                        } else {
                            try {
                                communicationStateThread.interrupt();
                                communicationStateThread = null;
                            } catch(Exception e) {
                            }
                            communicationStateThread = new CommunicationStateThread();
                            communicationStateThread.type = 1;
                            communicationStateThread.start();
                            communicationState.updateNotifyCommunicationState = true;
                        }
                    } else {
                        // With no timer running, every sample is posted, and a rate at or above
                        // the threshold also starts a type-1 timer. Example with threshold 5: rate
                        // 3 is posted with no timer, and rate 7 is posted and starts one.
                        if(communicationState.packetLostRate < profileManager.loginConfigData.packetLossThreshold) {
                        } else {
                            communicationStateThread = new CommunicationStateThread();
                            communicationStateThread.type = 1;
                            communicationStateThread.start();
                        }
                        communicationState.updateNotifyCommunicationState = true;
                    }
                }
            }
            
            // Every 1050 event carries this same shared CommunicationState instance, so later
            // calls change what an unconsumed queued event holds.
            callbackStateEvent.payload = communicationState;
        
            synchronized (queueLock) {
                if (null != callbackQueue) {
                    callbackQueue.offer(callbackStateEvent);
                    queueLock.notifyAll();
                }
            }
        }
        
        public void notifyOnBluetoothDeviceDiscoveryFinish() {
            logger.t("[Bluetooth] notifyOnBluetoothDeviceDiscoveryFinish Start.");
            // No device list is posted when PHS is already connected (phsConnectState 1).
            if (activeTelState != null && 1 == activeTelState.phsConnectState) {
                logger.t("[Bluetooth] notifyOnBluetoothDeviceDiscoveryFinish End, because alredy connected.");
                return;
            }
            StatesCallbackEventData callbackStateEvent = new StatesCallbackEventData();
            
            // Callback 1003 carries the newly found Bluetooth devices.
            callbackStateEvent.callbackType = 1003;
            callbackStateEvent.callbackList = deviceManager.getNewBluetoothDevices();
            synchronized (queueLock) {
                if (null != callbackQueue) {
                    callbackQueue.offer(callbackStateEvent);
                    queueLock.notifyAll();
                }
            }
            
            logger.t("[Bluetooth] notifyOnBluetoothDeviceDiscoveryFinish End.");
            return;
        }
    }
}
