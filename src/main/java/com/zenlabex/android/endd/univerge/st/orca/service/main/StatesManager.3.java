package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.RemoteException;
import android.transition.TransitionManager;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlabex.android.endd.univerge.st.orca.R;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.AlarmRecv;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {
    private MainController mainCtrl = null;                                           // コントロール

    ProfileManager profileManager = null;
    ConcurrentHashMap sessionMap = new ConcurrentHashMap();      // セッションMAP
    NotificationsManager notificationsManager = null;                                 // notificationsManagerクラス
    ISipController sipController = null;                                          // IPbxフレームワーククラス
    IPhsController phsController = null;                                            // PHSフレーワーククラス
    public DeviceManager deviceManager = null;                                         // デバイス制御クラス
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");   // ログ出力クラス
    iMeRuLogger wifiScanLogger = iMeRuLogger.getLogger("WI-FI_SCAN");   // ログ出力クラス
    Timer timer = null;

    public TelephoneState activeTelState = null;                                      // 使用中SIPプロファイル用端末情報

    Object stateLock = null;                                             // 状態クラス通知用ロックオブジェクト

    ImRingtoneStopThread imRingtoneStopThread = null;                        // IM着信音停止スレッド


    boolean busyFlag = false;

    private PowerManager.WakeLock wakeLockReREGISTER = null; // Re-RegisterしたときのWakeLock

    private PowerManager.WakeLock wakeLockRetryConnect = null; // Retry Wi-Fi connectionしたときのWakeLock

    public String mySSID = null;

    private static final Object pushAlarmLock = new Object();

    public boolean mIsGT890 = false;

    PowerManager.WakeLock dimWakeLock = null;
    PowerManager.WakeLock proximityWakeLock;

    private Resources RES = null;

    public boolean isPushSuspended = false;   // [PUSH] プッシュによるWi-Fi再接続中フラグ { true : プッシュによる再接続中, false: 解除状態 }
    public int payloadProfileId = -1;         // プッシュのペイロードから受信したプロファイルID



    int phsRetryCount = 0, mediaRetryCount = 0;




    boolean forceFlagJ = false;
    boolean isMuted = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object.
     */
    private final Handler mainHandler = new Handler();
    WindowManager windowManager = null;
    View lockView = null;

    boolean isReloginInProgress = false;

    int alarmRequestCode = 0;                // 優先リスト内の位置
    int defaultProfile = 0;                  // プロファイル内の使用するサーバ
    boolean autoProfileChanging = false;      // リスト先頭の実行を保留中か

    public static int STATUS_TRAY_DELAY_CLOSE_TIME = 2000;

    private int phsReleaseRequest(byte causeReason) {
        int ret = 0;
        try {
            logger.i("phs releaseRequest[" + causeReason + "]");
            // Exceptions are logged and give 0, the same as a false result.
            if (phsController.releaseRequest(causeReason)) {
                ret = 1;
            } else {
                logger.e("phs releaseRequest error");
            }
        } catch (Exception e) {
            logger.e("phs releaseRequest error [" + e.getMessage() + "]", e);
        }
        return ret;
    }

    /**
     * 画面ロック処理を行う.
     *
     * @param なし
     */
    private void screenLock() {
        if (0 == phsRetryCount
                || 6 == phsRetryCount) {
            // Any existing overlay is removed first. Both runnables go to the same handler in
            // order, so the removal runs before this addView.
            screenUnlock();
            logger.t("Screen Lock.");
            // Window changes are posted to mainHandler, so they run on the Looper thread that
            // created it.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // From Android O apps must use TYPE_APPLICATION_OVERLAY, and TYPE_SYSTEM_ERROR
                    // is used only below O.
                    WindowManager.LayoutParams params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            PixelFormat.TRANSLUCENT
                    )
                            : new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            PixelFormat.TRANSLUCENT
                    );
                    windowManager = (WindowManager) mainCtrl.getApplicationContext()
                            .getSystemService(Context.WINDOW_SERVICE);
                    try {
                        lockView = MainControllerResources.getActivityLockView(mainCtrl.getApplicationContext());
                    } catch (Exception e) {
                        logger.e("getActivityLockView error", e);
                    }
                    windowManager.addView(lockView, params);

                }
            });
        }
        if (5 == phsRetryCount
                || 7 == phsRetryCount
                || 6 == phsRetryCount) {

            releaseDim();
            acquireProximity();
        }
    }

    /**
     * 画面ロック解除処理を行う.
     *
     * @param なし
     */
    private void screenUnlock() {
        if (0 == phsRetryCount
                || 6 == phsRetryCount) {
            logger.t("Screen UnLock.");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (windowManager != null) {
                        windowManager.removeView(lockView);
                        // Clearing the field makes a second unlock a no-op until the next lock.
                        windowManager = null;
                    }
                }
            });
        }
        if (5 == phsRetryCount
                || 7 == phsRetryCount
                || 6 == phsRetryCount && windowManager != null) {
            releaseProximity();
            if (isLogin()) {
                logger.t("Screen UnLock. acquireDim().");
                acquireDim();
            } else {
                logger.t("Screen Not UnLock.");
            }
        }
    }

    /**
     * アラーム処理を開始する.
     *
     * @return 成功  true  失敗  false
     */
    private boolean setSuspendPushWifiAPConnectionTimer(int profileId) {

        // The static lock serializes receiver registration and alarm setup across all instances.
        // The receiver is therefore registered at most once while isPushSuspended stays true.
        synchronized (pushAlarmLock) {
            try {
                logger.t("[PUSH] setSuspendPushWifiAPConnectionTimer() Start. isPushSuspended["+isPushSuspended+"]");
                if (isPushSuspended == false) {
                    IntentFilter intentFilter = new IntentFilter();

                    intentFilter.addAction("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.PUSH_SUSPEND_WIFI_CONNECT");
                    mainCtrl.registerReceiver(
                            pushAlermBroadcastReceiver, intentFilter); // [PUSH] Broadcast Receiverの登録
                    isPushSuspended = true;
                }

                Intent intent = new Intent(mainCtrl.getApplicationContext(), AlarmRecv.class);
                intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.PUSH_SUSPEND_WIFI_CONNECT");

                int flag;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                } else {
                    flag = PendingIntent.FLAG_UPDATE_CURRENT;
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a repeated
                // call replaces the pending alarm instead of adding another. From Android 12 a
                // mutability flag is required.
                PendingIntent pIntent = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(), 0, intent, flag);
                AlarmManager am = (AlarmManager) mainCtrl.getApplicationContext()
                        .getSystemService(Context.ALARM_SERVICE);

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // The alarm fires 12 seconds from now. setAlarmClock is used so it still fires
                // while the device is idle.
                cal.add(Calendar.SECOND, 12); // 12秒後に登録

                AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), pIntent);
                am.setAlarmClock(alarmClockInfo, pIntent);

                // payloadProfileId is updated only after the alarm is set. On an exception it
                // keeps its old value and false is returned.
                payloadProfileId = profileId;
            } catch (Exception e) {
                logger.e(e);
                return false;
            }
        }

        return true;
    }

    private void setSwipeRefreshLayout() {
        {

            // All four entries are the same color, so the spinner never changes color.
            swipeRefreshLayout.setColorSchemeResources(
                    R.color.orca_inuc_refresh
                    , R.color.orca_inuc_refresh
                    , R.color.orca_inuc_refresh
                    , R.color.orca_inuc_refresh
            );

            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.orca_white);

            swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);

            // The trigger distance is 128 dp in pixels. For example, density 3.0 gives 384.
            int dimens = (int) (64 * RES.getDisplayMetrics().density * 2);
            distanceToTriggerSync = dimens;
            swipeRefreshLayout.setDistanceToTriggerSync(distanceToTriggerSync);

        }
    }

    private int showNotificationMissedCall(String number, String dispName, int time, int missedcallNum) {
        // The missed call count saturates at callHistoryMax. For example, with a max of 50 it
        // stays at 50. It is counted before the try, so a failed notification still counts.
        activeTelState.missedCallCount = (activeTelState.missedCallCount < profileManager.loginConfigData.callHistoryConfig.callHistoryMax) ? activeTelState.missedCallCount + 1 : profileManager.loginConfigData.callHistoryConfig.callHistoryMax;

        int useLocalCallhistory = 0;
        int useServerCallhistory = 0;

        try {
            CallHistoryDisplaySettingInfo callHistoryDisplaySettingInfo = profileManager.loginProfileData.callHistoryDisplaySettingInfo;
            useLocalCallhistory = callHistoryDisplaySettingInfo.useLocalCallhistory;
            useServerCallhistory = callHistoryDisplaySettingInfo.useServerCallhistory;

            // In do-not-disturb mode only the do-not-disturb notification is shown, and only if it
            // is enabled.
            if (doNotDisturbCheck()) {
                if (profileManager.getDoNotDisturbNotification() != 0) {
                    notificationsManager.showNotificationDoNotDisturb(1, missedcallNum);
                }
            } else {
                IncomingActionInfo apInfo = profileManager.loginProfileData.incomingActionInfo;
                if (apInfo.notifyMissedCall == 1) {
                    if (apInfo.notifyMissedCallLamp == 1) {
                        notificationsManager.showNotificationMissedCall(number, dispName, time, missedcallNum, useLocalCallhistory);
                    } else {
                        // With the lamp setting off, 0 is passed as the count.
                        notificationsManager.showNotificationMissedCall(number, dispName, time, 0, useLocalCallhistory);
                    }
                }
            }
        } catch (Exception e) {
            logger.e("showNotificationMissedCall error [" + e.getMessage() + "]", e);
        }
        // If reading the settings throws, both flags stay 0 and 20202 is not sent.
        if (useLocalCallhistory == 1 && useServerCallhistory == 0) {
            notifyOnTelephoneState(20202);
        }
        return 1;
    }

    /**
     * 通話を切断する.
     *
     * @param callId    発着信ID
     * @return API実行結果 成功:1 エラー：0
     */
    private int sipDropCall(String callId) {
        int ret = 0;
        try {
            logger.i("sip dropCall[" + callId + "]");
            // Only error code 0 counts as success. Exceptions are logged and give 0.
            int errCode = sipController.dropCall(callId);
            if (errCode == 0) {
                ret = 1;
            } else {
                logger.e("sip dropCall error [" + errCode + "]");
            }
        } catch (Exception e) {
            logger.e("sip dropCall error [" + e.getMessage() + "]", e);
        }
        return ret;
    }

    /**
     * SIPの終了処理を行う.
     *
     * @param なし
     */
    private void sipUninit() {
        int errCod = 0;
        try {
            logger.t("sip unInitialize");
            // Only RemoteException is caught, so other exceptions reach the caller. A non-zero
            // code is logged but not returned.
            errCod = sipController.unInitialize();
            if (errCod != 0) {
                logger.i("sip unInitialize error [" + errCod + "]");
            }
        } catch (RemoteException e) {
            logger.e("sip unInitialize error [" + e.getMessage() + "]");
        }
    }

    private void startReloginScan() {
        try {
            // The scan runs only when the setting is 1. A failure reading the configuration is
            // logged and ignored.
            if (1 == profileManager.configData.wifiScanConfig.reloginWifiScan) { // 再Login時にWi-Fi Scanを行う
                if (deviceManager != null) {
                    logger.t("[Wi-Fi Scan] login failed, so scan is started.");
                    deviceManager.wifiScan();
                }
            }
        } catch (Exception e) {
            logger.e(e);
        }
    }

    SwipeRefreshLayout swipeRefreshLayout = null;
    int distanceToTriggerSync = -1;

    ConstraintLayout callInfoLayout = null;
    ConstraintLayout callControlLayout = null;

    private synchronized void statusTrayOpen() {
        try {
            if (mIsGT890 == true || isStatusHidden == true) {
                return;
            } else {
                if (callControlLayout != null) {
                    callControlLayout.setVisibility(View.VISIBLE);
                    // The transition must begin before applyTo so that the guideline move is
                    // animated.
                    TransitionManager.beginDelayedTransition(callInfoLayout);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(callInfoLayout);
                    int guideLineUpMargin = getGuideLineMarginOpen();
                    constraintSet.setGuidelineBegin(R.id.web_guideline_horizontal, guideLineUpMargin);
                    constraintSet.applyTo(callInfoLayout);

                    // Any pending close is cancelled first, so at most one delayed close is
                    // queued.
                    if (hideStatusRunnable != null) mainHandler.removeCallbacks(hideStatusRunnable);
                    hideStatusRunnable = statusTrayClose();
                    if (isCloseTrayStatus())
                        mainHandler.postDelayed(hideStatusRunnable, STATUS_TRAY_DELAY_CLOSE_TIME);
                }
            }
        } catch (Exception e) {

        } finally {
            // This finally block also runs on the early return and on exceptions. Once the flag is
            // true, every later call returns at once until the flag is cleared elsewhere.
            isStatusHidden = true;
        }
    }

    Runnable hideStatusRunnable = null;
    boolean isStatusHidden = false;

    @SuppressLint("MissingPermission")
    public int WifiConnect() {
        iMeRuLogger logger = wifiScanLogger;
        logger.i("WifiConnect Start.");

        // With no active telephone state this returns 1 without touching Wi-Fi.
        if (activeTelState == null) {
            return 1;
        }

        // 自端末のSSIDのネットワークを有効にする
        if (mySSID != null) {
            wifiScanLogger.t("WifiConnect() ### mySSID[" + mySSID + "]");
            deviceManager.wifiEnableNW(mySSID);
        }

        WifiManager wifiMgr = (WifiManager) mainCtrl.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (wifiMgr == null) {
            wifiScanLogger.e("WifiConnect() Get WifiConfiguration is fail, because WifiManager is null.");
            return 0;
        }

        // A null list means none of the saved networks are read. Scan and retry are then skipped
        // and 0 is returned.
        List<WifiConfiguration> config = wifiMgr.getConfiguredNetworks();
        if (config != null) {
            try {
                for (WifiConfiguration bytSavedWifiConf : config) {
                    if (bytSavedWifiConf == null) continue;

                    // Errors are caught per entry, so one bad configuration does not stop the
                    // loop.
                    try {
                        // Saved SSIDs are stored in double quotes, so these are stripped before
                        // comparing with mySSID.
                        String ssid = bytSavedWifiConf.SSID.replace("\"", "");
                        // The own SSID was already enabled above and is skipped here. If mySSID is
                        // null, every saved network is enabled.
                        if (ssid != null && !ssid.equals(mySSID)) {
                            wifiScanLogger.t("WifiConnect() ### ssid[" + ssid + "]");
                            deviceManager.wifiEnableNW(ssid);
                        } else {
                            wifiScanLogger.i("WifiConnect() It's identical SSID[" + ssid + "], so enableNetwork isn't performed.");
                        }
                    } catch (Exception e) {
                        wifiScanLogger.e("WifiConnect() SSID error.", e);
                    }
                }
            } catch (Exception e) {
                wifiScanLogger.e("WifiConnect() WifiConfiguration ", e);
            }

            if (deviceManager != null) {
                wifiScanLogger.t("[Wi-Fi Scan] Wi-Fi Scan. [Marshmallow]");
                deviceManager.wifiScan();
            }

            // The scan is requested before the retry so fresh results can be used.
            retryWiFiConnect();

            wifiScanLogger.i("WifiConnect End.");
            return 1;
        } else {
            wifiScanLogger.e("WifiConnect() Get WifiConfiguration is fail, because WifiManager.getConfiguredNetworks() is null.");
            return 0;
        }
    }

    /**
     * 着信応答要求を登録する.
     *
     * @return 常に1
     */
    public int answerCall(String number, int answerMode, int videoAnswerMexx, int callDirect) {
        // The answer is queued as an event, so 1 means queued, not answered.
        StatesEventData event = new StatesEventData();
        event.eventType = 2023;
        event.number = number;
        VideoStartInfo videoInfo = new VideoStartInfo();
        // The three answer parameters travel in VideoStartInfo in this order.
        videoInfo.firstValue = answerMode;
        videoInfo.secondValue = videoAnswerMexx;
        videoInfo.thirdValue = callDirect;
        event.data = videoInfo;
        addStatesEventData(event);
        return 1;
    }

    public void acquireDim() {
        // Any previous dim lock is released first, so only one is held at a time.
        releaseDim();
        logger.t("[SCREEN LOCK][SCREEN_DIM_WAKE_LOCK] acquire()");
        PowerManager pManager = (PowerManager) mainCtrl.getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);

        // 画面消灯等の制御
        dimWakeLock = pManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.main.proximity");

        // ACQUIRE_CAUSES_WAKEUP turns the screen on now. ON_AFTER_RELEASE keeps it on briefly
        // after release.
        dimWakeLock.acquire();

        if (7 == phsRetryCount) {
            logger.t("Type TC55");
            acquireProximity();
        }
    }

    public void acquireProximity() {
        if (phsRetryCount != 7) {
            releaseProximity();
        }
        // The proximity lock is created once and reused while the field is non-null. For values
        // other than 7 it is released first.
        if (proximityWakeLock == null) {
            PowerManager pManager = (PowerManager) mainCtrl.getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);
            // 近接センサーによる画面のOFF/ONの制御
            proximityWakeLock = pManager.newWakeLock(
                    mediaRetryCount,
                    "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.main.proximity");
            // Reference counting is off, so repeated acquire() calls are undone by a single
            // release().
            proximityWakeLock.setReferenceCounted(false);
        }
        if (7 == phsRetryCount) {
            // For value 7, isMuted allows only one acquire until it is cleared.
            if (isMuted) {
                // Nothing to do
                return;
            } else {
                logger.t("[SCREEN LOCK][PROXIMITY_SCREEN_OFF_WAKE_LOCK] acquire()");
                isMuted = true;
            }
        } else {
            logger.t("[SCREEN LOCK][PROXIMITY_SCREEN_OFF_WAKE_LOCK] acquire()");
        }
        proximityWakeLock.acquire();
    }

    /**
     * Re-Registerを行うためにパーシャルWakeLockをセットする
     */
    public void acquireReREGISTER() {
        // Create wake lock
        logger.t("Set [PARTIAL_WAKE_LOCK]");
        PowerManager pManager = (PowerManager) mainCtrl.getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        wakeLockReREGISTER = pManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.main.MAIN_RE_REGISTER");
        // acquire() without a timeout keeps the CPU awake until this lock is released.
        wakeLockReREGISTER.acquire();
    }

    /**
     * Retry Wi-Fi connectionを行うためにパーシャルWakeLockをセットする
     */
    public void acquireRetryConnect() {
        wifiScanLogger.i("Set [PARTIAL_WAKE_LOCK]");
        PowerManager pManager = (PowerManager) mainCtrl.getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        wakeLockRetryConnect = pManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.main.MAIN_RETRY_WIFI_CONNECT");
        // acquire() without a timeout keeps the CPU awake until this lock is released.
        wakeLockRetryConnect.acquire();
    }

    /**
     * 端末種別に応じてWakeLockを取得する
     */
    public void acquireWakeLock() {

        // Value 4 takes no wake lock. Values 1 and 3 get the proximity lock only with forceFlagJ,
        // and value 1 can end up holding both locks.
        if (phsRetryCount != 4)
        {

            if (1 == phsRetryCount
                    || 3 == phsRetryCount)
            {
                if (forceFlagJ)
                {
                    acquireProximity();
                }
            }

            if (0 == phsRetryCount
                    || 2 == phsRetryCount
                    || 1 == phsRetryCount
                    || 5 == phsRetryCount
                    || 7 == phsRetryCount
                    || 6 == phsRetryCount) {

                acquireDim();
            }
        }
    }

    /**
     * 自動再ログイン処理を行う
     *
     * @param priority 再ログイン種別
     */
    public void autoRelogin(int priority) {
        logger.t("[RE_LOGIN] autoRelogin(" + priority + ") Start.");
        // This flag is set on every call and is never cleared in this method.
        isReloginInProgress = true;
        // Without auto profile change, or with priority 2, the current login profile is retried
        // and the list position is cleared.
        if (!isAutoProfileChangeID() || 2 == priority) {
            alarmRequestCode = 0;  // 初期化
            StatesEventData event = new StatesEventData();
            event.eventType = 1007;
            event.data = null;
            event.muted = false;

            event.subType = profileManager.loginProfileId;

            // A defaultProfile of -1 is set back to 0 here, and with priority 1 the event is also
            // marked muted.
            if (-1 == defaultProfile) {

                if (1 == priority) {
                    event.muted = true;
                }

                defaultProfile = 0;
            }
            logger.t("[RE_LOGIN] event.flag = [" + event.muted + "]");
            addStatesEventData(event);
            logger.t("[RE_LOGIN] autoRelogin() End.");
        } else {
            StatesEventData event = new StatesEventData();
            event.eventType = 1007;
            event.data = null;
            // The tab refresh flag is set on every auto-profile relogin, whatever the outcome.
            GuiPreferenceHelper.setMainActivityTabRefresh(mainCtrl.getApplicationContext(), true);

            if (0 == priority) {
                logger.t("[RE_LOGIN] AUTO_RELOGIN_RESET");
                alarmRequestCode = 0;  // 初期化
                defaultProfile = 0; // プロファイル内の使用するサーバを選択
            }

            boolean reset = false;
            // The list is rewound only when both conditions hold: the index sits on the last entry
            // and defaultProfile is -1. Example: with three entries, alarmRequestCode 2 and
            // defaultProfile -1, reset is true. Any other combination keeps the current position.
            if (alarmRequestCode != (profileManager.configData.autoProfileChangeConfig.priorityList.length - 1)
                    || -1 != defaultProfile) {
                reset = false;
            } else {
                reset = true;
            }
            logger.t("[RE_LOGIN] prevLoginCount[" + alarmRequestCode + "] autoProfileChangeID.length["
                    + profileManager.configData.autoProfileChangeConfig.priorityList.length + "] isReset[" + reset + "]");

            int loginProfileId;
            if (0 == priority || reset) { // リストの先頭にする

                logger.t("[RE_LOGIN] リストリセット");
                alarmRequestCode = 0;  // 初期化
                defaultProfile = 0; // プロファイル内の使用するサーバを選択
                // priorityList must not be empty, because index 0 is read here and in the other
                // branches.
                loginProfileId = profileManager.configData.autoProfileChangeConfig.priorityList[alarmRequestCode];
                mainCtrl.profileManager.setUseProfileInfo(loginProfileId);

                event.subType = loginProfileId;

                logger.t("[RE_LOGIN] autoRelogin() Next Profile ID [" + loginProfileId + "] Server address [" + defaultProfile
                        + "]");

                // A reset caused by running out of entries sends the event with muted set. A reset
                // requested with priority 0 sends it with muted cleared.
                if (reset) {
                    logger.t("[RE_LOGIN] Setting only.");
                    event.muted = true;
                } else {
                    event.muted = false;
                }
                logger.t("[RE_LOGIN] event.flag = [" + event.muted + "]");
            } else {
                logger.t("[RE_LOGIN] nextLoginServerCount[" + defaultProfile + "]");

                event.muted = false;

                if (-1 == defaultProfile) {

                    logger.t("[RE_LOGIN] ##########################");
                    // プロファイルのリストを巡回する
                    int listNo;
                    // alarmRequestCode is only incremented when it is below the last index,
                    // because the last-index case is taken by the reset branch. listNo therefore
                    // stays inside priorityList. If the head entry was left pending on the
                    // previous round, that index is reused without advancing.
                    if (autoProfileChanging) {
                        listNo = alarmRequestCode;
                    } else {
                        if (alarmRequestCode == 0) {
                            // The head entry is skipped when it is the profile already logged in,
                            // so the same profile is not tried twice in a row.
                            if (profileManager.configData.autoProfileChangeConfig.priorityList[0] == profileManager.loginProfileId) {
                                alarmRequestCode++;
                                listNo = alarmRequestCode;
                            } else {
                                listNo = alarmRequestCode;
                            }
                        } else {
                            alarmRequestCode++;
                            listNo = alarmRequestCode;
                        }
                    }
                    logger.t("[RE_LOGIN] listNo[" + listNo + "] headUnacted(" + autoProfileChanging + ")");
                    autoProfileChanging = false;
                    loginProfileId = profileManager.configData.autoProfileChangeConfig.priorityList[listNo];
                    defaultProfile = 0; // プロファイル内の使用するサーバを選択
                } else {
                    loginProfileId = profileManager.configData.autoProfileChangeConfig.priorityList[alarmRequestCode];
                    // When the head entry differs from the running profile, the running profile
                    // gets one more round first. autoProfileChanging makes the next advance land
                    // on index 0 rather than index 1.
                    if (alarmRequestCode == 0) {
                        if (loginProfileId != profileManager.loginProfileId) {
                            logger.t("[RE_LOGIN] リストの先頭だが、実行中のIDと一致しない場合は実行中を一巡させ、その後先頭に");
                            loginProfileId = profileManager.loginProfileId;
                            autoProfileChanging = true;
                        }
                    }
                }

                logger.t("[RE_LOGIN] autoRelogin() Next Profile ID [" + loginProfileId + "] Server address [" + defaultProfile + "]");
                event.subType = loginProfileId;
                // The profile is selected before the event is queued, so the queued login sees it.
                mainCtrl.profileManager.setUseProfileInfo(loginProfileId);
            }

            addStatesEventData(event);
            logger.t("[RE_LOGIN] autoRelogin(" + priority + ") End.");
        }
    }

    /**
     * 発着信IDの変更を通知する
     *
     * @param prevId 移動元発着信ID
     * @param nextId 移動先発着信ID
     * @return 常に1
     */
    public int callIdChange(int prevId, int nextId) {
        String callId1 = String.valueOf(prevId);
        String callId2 = String.valueOf(nextId);

        StatesEventData event = new StatesEventData();
        // Both IDs are sent as strings in the number and uri fields.
        event.eventType = 7000;
        event.number = callId1;
        event.uri = callId2;
        addStatesEventData(event);
        return 1;
    }

    /**
     * コールピックアップ指示
     *
     * @return 実行成功:1 実行失敗:0
     */
    public int callPickup(String number, int calleenCallId, int transferMate) {

        iMeRuLogger log;
        String msg;

        if (!isLogin()) {
            log = logger;
            msg = loginStatesError();
            log.e(msg);
            return 0;
        }

        // Pickup is allowed only when callState is 0 or 12 and terminalCallState is 0.
        if (activeTelState.callState != 0
                && activeTelState.callState != 12) {

            log = logger;
            msg = "call states[" + activeTelState.callState + "] error";
            log.e(msg);
            return 0;
        }
        if (activeTelState.terminalCallState != 0) {

            log = logger;
            msg = "3G call states error [" + activeTelState.terminalCallState + "]";
            log.e(msg);
            return 0;
        }

        StatesEventData event = new StatesEventData();
        event.eventType = 2014;
        event.name = number;
        event.index = calleenCallId;
        event.level = transferMate;
        addStatesEventData(event);
        return 1;
    }

    /**
     * VM発信指示
     *
     * @return 実行成功:1 実行失敗:0
     */
    public int callVm(int CallingId, int VoicemailflgPlace) {
        iMeRuLogger log;
        String msg;

        if (!isLogin()) {
            log = logger;
            msg = loginStatesError();
            log.e(msg);
            return 0;
        }

        // The same state checks as pickup apply before a voicemail call is queued.
        if (activeTelState.callState != 0
                && activeTelState.callState != 12) {

            log = logger;
            msg = "call states[" + activeTelState.callState + "] error";
            log.e(msg);
            return 0;
        }
        if (activeTelState.terminalCallState != 0) {

            log = logger;
            msg = "3G call states error [" + activeTelState.terminalCallState + "]";
            log.e(msg);
            return 0;
        }

        StatesEventData event = new StatesEventData();
        event.eventType = 2015;
        event.index = CallingId;
        event.level = VoicemailflgPlace;
        addStatesEventData(event);
        return 1;
    }

    public int cancelNotificationDoNotDisturb() {
        // When not logged in, 0 is returned and the missed count is left unchanged.
        if (!isLogin()) return 0;

        activeTelState.missedCallCount = 0;
        notificationsManager.cancelNotificationDoNotDisturb();
        return 1;
    }
}
