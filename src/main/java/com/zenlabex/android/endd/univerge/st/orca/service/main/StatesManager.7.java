package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.ToneGenerator;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.zenlabex.android.endd.univerge.st.orca.R;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.AlarmRecv;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {

    private MainController mainCtrl = null;
    ProfileManager profileManager = null;
    CallHistoryManager callHistoryManager = null;
    ImManager imManager = null;
    ConcurrentHashMap sessionMap = new ConcurrentHashMap();
    NotificationsManager notificationsManager = null;
    ISipController sipController = null;
    MediaController mediaController = null;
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
    Timer timeoutTimer = null;
    Timer timer = null;
    public TelephoneState activeTelState = null;
    ImRingtoneStopThread imRingtoneStopThread = null;
    public int appDisplayType = 0;
    PowerManager.WakeLock proximityWakeLock;
    public boolean mIsGT890 = false;

    Thread busyTonePlayThread = null;

    Thread logoutThread = null;
    Thread holdToneThread = null;
    Thread ringtoneTestThread = null;
    DeviceChangeThread deviceChangeThread = null;
    Thread bluetoothThread = null;

    boolean queueStopped = false;
    boolean callbackStopRequested = false;
    boolean audioPlaying = false;
    boolean isRetryPending = false;
    boolean dtmfApiStopped = false;

    Object profileLock = null;
    Object queueLock = null;
    Object mediasApiLock = null;
    Object sharpApiLock = null;
    Object dtmfApiLock = null;

    PowerManager.WakeLock dimWakeLock = null;

    private boolean reloginUseAlarm = true;

    private boolean reloginReceiverRegist = false;
    private boolean retryWifiReceiverRegist = false;

    private final Object alarmLock = new Object();
    /**
     * Nonzero while a Wi-Fi lock is held through deviceManager. uninitialize resets it to 0 after
     * releasing the lock.
     */
    int wifiLockHeld = 0;

    View chatView = null;

    ConstraintLayout callInfoLayout = null;
    ConstraintLayout callControlLayout = null;

    /**
     * Sent as the INUC_DIAL_TYPE extra when an st500 link is opened.
     */
    int closeTrayMode = 1;

    boolean isStatusHidden = false;

    /**
     * Payload for the call-id update event, holding the call id, the new id and the netId passed
     * to sphere_call_id_update.
     */
    class SphereCallIdUpdate {
        public SphereCallIdUpdate () {
        }
        public SphereCallIdUpdate (int callId, int newCallId, int sphereCallIdNew) {
            this.callId = callId;
            this.newCallId = newCallId;
            this.sphereCallIdNew = sphereCallIdNew;
        }
        int callId = 0;
        int newCallId = 0;
        int sphereCallIdNew = 0;
    }

    boolean isInitialized = false;

    /**
     * Wi-Fi is switched on from a background thread, so the caller does not wait for the retries.
     * While that thread runs, isInitialized stops a second one from starting, and the thread
     * clears the flag when it finishes. Switching off is done inline. The method always returns
     * true, even when a thread was already running.
     */
    public synchronized boolean setWifiEnabled(boolean enabled) {

        if (enabled) {

            if (isInitialized) {
                networkLogger.logTrace("Wi-Fi processing has started already.");
                return true;
            }
            isInitialized = true;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    WifiManager wifiManager;
                    wifiManager = (WifiManager) mainCtrl.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                    // Up to 10 attempts 500 ms apart, about 5 seconds in all. The loop stops as
                    // soon as Wi-Fi reports enabled. An exception in one attempt skips that
                    // attempt's sleep and goes straight to the next.
                    for (int i = 0; i < 10; i++) {
                        try {
                            if (wifiManager.isWifiEnabled()) {
                                networkLogger.logTrace("Wi-Fi is already ON.");
                                isInitialized = false;
                                return;
                            }
                            networkLogger.logTrace("Wi-Fi [ON...]");
                            wifiManager.setWifiEnabled(true);
                            Thread.sleep(500);
                        } catch (Exception e) {
                            // retried on the next iteration
                        }
                    }
                    isInitialized = false;
                }
            }).start();
        } else {

            WifiManager wifiManager;
            wifiManager = (WifiManager) mainCtrl.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            networkLogger.logTrace("Wi-Fi [OFF...]");
            wifiManager.setWifiEnabled(false);
        }
        return true;
    }

    /**
     * Every path returns true, including unknown schemes and caught exceptions, so the caller
     * never loads the URI itself. If the URI has no scheme, getScheme() returns null, the equals
     * call throws, and the exception is logged.
     */
    public boolean shouldOverrideUrlLoadingFunc(Uri uri) {

        try {
            logger.logTrace("URI[" + uri + "]");

            if (uri.getScheme().equals("st500")) {


                logger.logTrace("*** shouldOverrideUrlLoadingFunc : scheme [st500] ***");

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);

                // The started activity receives the current closeTrayMode under this key.
                intent.putExtra("INUC_DIAL_TYPE", closeTrayMode);
                mainCtrl.startActivity(intent);

                return true;

            } else if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainCtrl.startActivity(intent);

                return true;

            } else if (uri.getScheme().equals("mailto")) {

                // The intent is rebuilt from the scheme-specific part alone, so any fragment of
                // the original URI is dropped.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", uri.getSchemeSpecificPart(), null));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainCtrl.startActivity(intent);

                return true;
            }
        } catch (Exception e) {
            logger.logException(e);
        }

        return true;
    }

    /**
     * Like the other event methods here, this only queues the event and always returns 1. The work
     * happens when the queue consumer handles the event.
     */
    public int sphere_call_id_update(int call_id, int newId, int netId) {
        SphereCallIdUpdate updateCallId = new SphereCallIdUpdate(call_id, newId, netId);

        StatesEventData data = new StatesEventData();
        data.eventType = 2104;
        data.data = updateCallId;
        addStatesEventData(data);

        return 1;
    }

    public int startDialTone() {

        StatesEventData data = new StatesEventData();
        data.eventType = 7206;
        addStatesEventData(data);

        return 1;
    }

    public int startGroupCallRintoneTest(String name) {

        StatesEventData data = new StatesEventData();
        data.eventType = 9000;
        data.name = name;
        addStatesEventData(data);

        return 1;
    }

    public int startHoldToneTest(String name) {

        StatesEventData data = new StatesEventData();
        data.eventType = 2347;
        data.name = name;
        addStatesEventData(data);

        return 1;
    }

    public int startIncomingLampTest(int duration) {

        StatesEventData data = new StatesEventData();
        data.eventType = 2345;
        data.subType = duration;
        addStatesEventData(data);

        return 1;
    }

    public int startRec() {

        StatesEventData data = new StatesEventData();
        data.eventType = 2201;
        addStatesEventData(data);

        return 1;
    }

    public int startRintoneTest(String name) {

        StatesEventData data = new StatesEventData();
        data.eventType = 2341;
        data.name = name;
        addStatesEventData(data);

        return 1;
    }

    public int startTransfer() {

        StatesEventData data = new StatesEventData();
        data.eventType = 2051;
        addStatesEventData(data);

        return 1;
    }

    public int startVibrationTest(int pattern) {

        StatesEventData data = new StatesEventData();
        data.eventType = 2343;
        data.subType = pattern;
        addStatesEventData(data);

        return 1;
    }

    public int startVideo(int nCallReason, int nIPcallFlag) {
        StatesEventData data = new StatesEventData();
        data.eventType = 5101;
        VideoStartInfo videoStartInfo = new VideoStartInfo();
        // From here the first value is always 1. The other two carry the call reason and the
        // IP-call flag.
        videoStartInfo.firstValue = 1;
        videoStartInfo.secondValue = nCallReason;
        videoStartInfo.thirdValue = nIPcallFlag;
        data.data = videoStartInfo;
        addStatesEventData(data);

        return 1;
    }

    public int startVideoTest() {
        StatesEventData data = new StatesEventData();
        data.eventType = 5102;
        addStatesEventData(data);

        return 1;
    }

    public int startWifiScan() {
        StatesEventData data = new StatesEventData();
        data.eventType = 5004;
        addStatesEventData(data);

        return 1;
    }

    /**
     * Returned as a Runnable for the caller to post. It does nothing when mIsGT890 is set or
     * chatView is GONE, and nothing unless callControlLayout exists.
     */
    public Runnable statusTrayClose() {
        return new Runnable() {
            @Override
            public void run() {
                if (mIsGT890) {
                    return;
                }
                if (chatView != null && chatView.getVisibility() == View.GONE) {
                    return;
                }
                if (callControlLayout != null) {
                    // The delayed transition must be started before applyTo so the guideline move
                    // animates over 100 ms instead of jumping.
                    TransitionManager.beginDelayedTransition(callInfoLayout,
                            new AutoTransition().setDuration(100).addListener(new Transition.TransitionListener() {
                                @Override
                                public void onTransitionCancel(Transition transition) {
                                }

                                @Override
                                public void onTransitionEnd(Transition transition) {
                                    // callControlLayout is hidden only once the animation ends. If
                                    // the transition is cancelled, the layout stays visible and
                                    // isStatusHidden keeps its value.
                                    callControlLayout.setVisibility(View.GONE);
                                    isStatusHidden = false;
                                }

                                @Override
                                public void onTransitionPause(Transition transition) {
                                }

                                @Override
                                public void onTransitionResume(Transition transition) {
                                }

                                @Override
                                public void onTransitionStart(Transition transition) {
                                }
                            }));
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(callInfoLayout);
                    constraintSet.setGuidelineBegin(R.id.web_guideline_horizontal, getGuideLineMarginClose());
                    constraintSet.applyTo(callInfoLayout);
                }
            }
        };
    }

    public int stopDialTone() {

        StatesEventData data = new StatesEventData();
        data.eventType = 7207;
        addStatesEventData(data);

        return 1;
    }

    public int stopGroupCallRintoneTest() {

        StatesEventData data = new StatesEventData();
        data.eventType = 9001;
        addStatesEventData(data);

        return 1;
    }

    public int stopHoldToneTest() {

        StatesEventData data = new StatesEventData();
        data.eventType = 2348;
        addStatesEventData(data);

        return 1;
    }

    public int stopImIncomingAction() {

        StatesEventData data = new StatesEventData();
        data.eventType = 3002;
        addStatesEventData(data);

        return 1;
    }

    public int stopIncomingCallAction(boolean isCsRingtone, boolean isIpRingtone, boolean isIpVibration) {

        StatesEventData data = new StatesEventData();
        data.eventType = 2024;
        // Three flags are packed as text in displayName. For example, true, false, true gives
        // "true,false,true", so the reader must split in the same order.
        data.displayName = isCsRingtone + "," + isIpRingtone + "," + isIpVibration;
        addStatesEventData(data);

        return 1;
    }

    public int stopIncomingLampTest() {

        StatesEventData data = new StatesEventData();
        data.eventType = 2346;
        addStatesEventData(data);

        return 1;
    }

    public int stopRec() {

        StatesEventData data = new StatesEventData();
        data.eventType = 2202;
        addStatesEventData(data);

        return 1;
    }

    public int stopRintoneTest() {

        StatesEventData data = new StatesEventData();
        data.eventType = 2342;
        addStatesEventData(data);

        return 1;
    }

    public int stopVibrationTest() {

        StatesEventData data = new StatesEventData();
        data.eventType = 2344;
        addStatesEventData(data);

        return 1;
    }

    public int stopVideo() {

        StatesEventData data = new StatesEventData();
        data.eventType = 5103;
        addStatesEventData(data);

        return 1;
    }

    public int stopVmIncomingAction() {

        StatesEventData data = new StatesEventData();
        data.eventType = 3102;
        addStatesEventData(data);

        return 1;
    }

    public int systemLoginCancel() {

        logger.logTrace("systemLoginCancel");

        StatesEventData data = new StatesEventData();
        data.eventType = 1005;
        addStatesEventData(data);

        return 1;
    }

    public int systemLoginResult(int nResult, int nTelId, boolean isAlarm) {

        logger.logTrace("systemLoginResult");

        StatesEventData data = new StatesEventData();
        // The result code, telephone id and alarm flag reuse the level, index and muted fields.
        data.eventType = 1002;
        data.level = nResult;
        data.index = nTelId;
        data.muted = isAlarm;
        addStatesEventData(data);

        return 1;
    }

    public int systemLogout(boolean isGlobal, boolean qRelogin) {

        logger.logTrace("systemLogout");

        StatesEventData data = new StatesEventData();
        data.eventType = 1003;
        data.muted = isGlobal;
        // qRelogin travels as subType: false gives 0, true gives 1. isGlobal is carried in muted.
        if (qRelogin == false) {
            data.subType = 0;
        } else {
            data.subType = 1;
        }

        addStatesEventData(data);

        return 1;
    }

    public int terminalConnectCall() {
        StatesEventData data = new StatesEventData();
        data.eventType = 2403;
        addStatesEventData(data);

        return 1;
    }

    public int terminalIdleCall() {

        StatesEventData data = new StatesEventData();
        data.eventType = 2404;
        addStatesEventData(data);

        return 1;
    }

    public int terminalIncomingCall() {

        StatesEventData data = new StatesEventData();
        data.eventType = 2402;
        addStatesEventData(data);

        return 1;
    }

    public int terminateCall() {

        StatesEventData data = new StatesEventData();
        data.eventType = 2095;
        addStatesEventData(data);

        return 1;
    }

    public int unheldCall(String toCallNumber, int sphereSessionId) {

        StatesEventData data = new StatesEventData();
        data.eventType = 2046;
        data.number = toCallNumber;
        addStatesEventData(data);

        return 1;
    }

    public int unholdCall(String newDestinationNumber, boolean isConference) {

        StatesEventData data = new StatesEventData();
        data.eventType = 2043;
        data.number = newDestinationNumber;
        data.muted = isConference;
        addStatesEventData(data);

        return 1;
    }

    public int unholdCallResult(boolean isGlobal, String number, CallInfo callInfo) {

        StatesEventData data = new StatesEventData();
        data.eventType = 2044;
        data.muted = isGlobal;
        data.number = number;
        data.data = callInfo;
        addStatesEventData(data);

        return 1;
    }

    public int uninitialize() {
        activeTelState.init = 0x00000003;

        sessionMap.clear();

        // The relogin and Wi-Fi retry registration flags are read and cleared only while alarmLock
        // is held.
        synchronized (alarmLock) {
            if (reloginUseAlarm) {
                if (reloginReceiverRegist) {

                    try {
                        String ACTION_SIP_RELOGIN = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN";

                        Intent intent = new Intent(mainCtrl.getApplicationContext(),
                                AlarmRecv.class);
                        intent.setType(ACTION_SIP_RELOGIN);


                        int pending;
                        // From Android 12 (S) a PendingIntent must state its mutability, so
                        // FLAG_MUTABLE is added there. Earlier versions take FLAG_UPDATE_CURRENT
                        // alone.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            pending = PendingIntent.FLAG_UPDATE_CURRENT;
                        } else {
                            pending = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                        }

                        // Cancel only matches if this PendingIntent equals the one used to set the
                        // alarm: same component, same type string and request code 0. If any of
                        // these differ from where the alarm is set, the alarm stays armed.
                        PendingIntent pending_intent = PendingIntent
                                .getBroadcast(mainCtrl.getApplicationContext(), 0,
                                        intent, pending);

                        AlarmManager alarm_manager = (AlarmManager) mainCtrl
                                .getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        alarm_manager.cancel(pending_intent);
                    } catch (Exception e) {
                        logger.logTrace("Exception["+e.getMessage()+"] ["+e.getCause()+"]");
                    }

                    // A failed unregister is logged and ignored. The registration flag is cleared
                    // below either way, so the receiver is not unregistered twice.
                    try {
                        logger.logTrace("[AlarmManager] reLoginTimer Delete");
                        mainCtrl.unregisterReceiver(broadcastReceiver);
                    } catch (Exception e) {
                        logger.logErrorWithCause(
                                "unregisterReceiver is fail, but processing is continued.", e);
                    }

                    reloginReceiverRegist = false;
                }

                if (retryWifiReceiverRegist) {

                    try {
                        String ACTION_SIP_RETRY_WIFI =
                                "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.RETRY_WIFI_CONNECT";

                        Intent intent = new Intent(mainCtrl.getApplicationContext(), AlarmRecv.class);
                        intent.setType(ACTION_SIP_RETRY_WIFI);

                        int pending;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            pending = PendingIntent.FLAG_UPDATE_CURRENT;
                        } else {
                            pending = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                        }

                        PendingIntent pending_intent = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(), 0, intent, pending);

                        AlarmManager alarm_manager = (AlarmManager) mainCtrl.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        alarm_manager.cancel(pending_intent);
                    } catch (Exception e) {
                        logger.logTrace("Exception[" + e.getMessage() + "] [" + e.getCause() + "]");
                    }

                    try {
                        logger.logTrace("[AlarmManager] retryWifiConnectTimer Delete");
                        mainCtrl.unregisterReceiver(retryWifiConnectBroadcastReceiver);
                    } catch (Exception e) {
                        logger.logErrorWithCause("unregisterReceiver is fail, but processing is continued.", e);
                    }

                    retryWifiReceiverRegist = false;
                }
            }
        }

        cancelSuspendPushWifiAPConnectionTimer();

        releaseReREGISTER();

        // The normal device is reset only for display types 1 and 3, and only when
        // terminalCallState is 0. Mode 1 selects device 0, and any other mode selects -1.
        if (appDisplayType == 1 ||
                appDisplayType == 3) {
            if (activeTelState != null) {
                if (activeTelState.terminalCallState == 0) {
                    if (profileManager.configData.nomalDeviceMode == 1) {
                        deviceManager.setNomalDevice(0);
                    } else {
                        deviceManager.setNomalDevice(-1);
                    }
                }
            }
        }
        // Reset only after the check above, which reads the old value.
        appDisplayType = 0;


        // Each lock is released and then set to null, so a second uninitialize does not release
        // the same lock again.
        if (dimWakeLock != null) {
            dimWakeLock.release();
            dimWakeLock = null;
        }

        if (proximityWakeLock != null) {
            proximityWakeLock.release();
            proximityWakeLock = null;
        }

        if (deviceChangeThread != null) {
            deviceChangeThread.interrupt();
            deviceChangeThread = null;
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        addSharpApiEventData(2);

        if (vibrationManager != null) {
            vibrationManager.uninitialize();
            vibrationManager = null;
        }
        if (vibrationManagerForOutOfRange != null) {
            vibrationManagerForOutOfRange.uninitialize();
            vibrationManagerForOutOfRange = null;
        }
        if (vibrationManagerForOutOfRangeBluetooth != null) {
            vibrationManagerForOutOfRangeBluetooth.uninitialize();
            vibrationManagerForOutOfRangeBluetooth = null;
        }
        if (ringtonePlayManager != null) {
            ringtonePlayManager.uninitialize();
            ringtonePlayManager = null;
        }
        if (deviceManager != null) {

            // The Wi-Fi lock is released through deviceManager, so this must run before
            // deviceManager is uninitialized and set to null.
            if (wifiLockHeld != 0) {
                deviceManager.uninitWifiLock();
                wifiLockHeld = 0;
            }
            deviceManager.uninitialize();
            deviceManager = null;
        }
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }

        // Each worker shutdown below follows the same order: set the stop flag, then call
        // notifyAll under that worker's lock so a waiting thread wakes and sees the flag, then
        // join for at most 5000 ms. A thread still running after the timeout is left running and
        // uninitialize carries on.
        queueStopped = true;
        synchronized (profileLock) {
            logger.logInfo("[Queue] notifyAll() before");
            profileLock.notifyAll();
            logger.logInfo("[Queue] notifyAll() after");
        }
        // This thread is also interrupted before the join, so a sleep or wait outside profileLock
        // is broken too. The later threads are only woken through their locks.
        if (busyTonePlayThread != null) {
            try {
                busyTonePlayThread.interrupt();
                busyTonePlayThread.join(5000);
            } catch (Exception ex) {
                logger.logError("statesThread join error [" + ex.toString() + "]");
            }
        }

        callbackStopRequested = true;
        synchronized (queueLock) {
            queueLock.notifyAll();
        }
        if (logoutThread != null) {
            try {
                logoutThread.join(5000);
            } catch (InterruptedException e) {
                logger.logError("statesThread join error [" + e.toString() + "]");
            }
        }

        audioPlaying = true;
        synchronized (mediasApiLock) {
            mediasApiLock.notifyAll();
        }

        if (holdToneThread != null) {
            try {
                holdToneThread.join(5000);
            } catch (InterruptedException e) {
                logger.logError("mediasapiThread join error [" + e.toString() + "]");
            }
        }


        isRetryPending = true;
        synchronized(sharpApiLock){
            sharpApiLock.notifyAll();
        }

        if(ringtoneTestThread !=null) {
            try {
                ringtoneTestThread.join(5000);
            } catch (InterruptedException ex) {
                logger.logError("<SHARP> sharpapiThread join error [" + ex.toString() + "]");
            }
        }



        dtmfApiStopped = true;
        synchronized(dtmfApiLock){
            dtmfApiLock.notifyAll();
        }

        if(bluetoothThread !=null) {
            try {
                bluetoothThread.join(5000);
            } catch (InterruptedException ex) {
                logger.logError("<DTMF> dtmfapiThread join error [" + ex.toString() + "]");
            }
        }



        if (statesManagerHelper != null) {
            statesManagerHelper.uninitialize();
            statesManagerHelper = null;
        }

        if (activeTelState != null) {
            // When testLed is 1, a notification built from login_system is shown before
            // activeTelState is dropped below.
            if (activeTelState.testLed == 1) {
                notificationsManager.showNotificationMain(new NotificationInfo(-1, -1, activeTelState.login_system, 0, "", "", 0, false, "-1"));
            }
        }
        activeTelState = null;

        // These references are cleared last, after every step above that still uses them.
        profileManager = null;
        notificationsManager = null;
        callHistoryManager = null;
        sipController = null;
        mediaController = null;
        phsController = null;
        imManager = null;

        return 1;
    }

}
