package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.R;
import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.IKeepAliveService;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.LogUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsManager;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ClientCertificateInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.ArrayList;

// Service that starts, stops and tracks the managers, controllers and sub-services.
public class MainController extends Service {

    iMeRuLogger logger2 = iMeRuLogger.getLogger("MainController");
    iMeRuLogger catLogger = iMeRuLogger.getLogger("LOG_CAT");

    /** Main handler */
    private final Handler mainHandler = new Handler();

    /** Instance */
    static MainController instance = null;
    static Context appContext;

    /** 初期化状態 (0:未初期化, 1:初期化中, 2:初期化済) */
    private static int initState = 0;

    /** マネージャ */
    DBControll dbController = null;
    NotificationsManager notificationsManager = null;
    StatesManager statesManager = null;
    ProfileManager profileManager = null;
    CallHistoryManager callHistoryManager = null;
    FavoriteManager favoriteManager = null;
    ShortcutManager shortcutManager = null;
    GsManager gsManager = null;
    ImManager imManager = null;

    /** コントローラ */
    ISipController sipController = null;
    Intent sipIntent = null;
    boolean initWaiting = false;
    int sipConnectStatus = 1;

    IPhsController phsController = null;
    Intent phsIntent = null;
    boolean phsConnected = false;

    int mode = 1;

    MediaController mediaController = null;
    VideoController videoController = null;

    IKeepAliveService keepAliveService = null;
    Intent keepAliveIntent = null;
    private String THIS_PACKAGENAME = "";

    /** Lock */
    Object initLock = new Object();

    /** Session ID */
    int sessionId = -1;

    // アプリ共通設定
    public ActivitySettings mainActivityhSettings = null;

    // 特殊ログ設定
    public SpecialLogSettingInfo specialLogSettingInfo = null;

    // クライアント証明書情報
    ClientCertificateInfo clientCertificateInfo = null;

    // GT890 判定
    public boolean isGt890 = false;

    /**
     * プロファイル変更
     */
    public boolean _systemLoginChangeProfile(int profileNumber) {
        logger2.t("_systemLoginChangeProfile START [" + profileNumber + "]");

        // 初期化状態チェック
        if (initState != 2) {
            logger2.e("Initialize states[" + initState + "] error");
            // Failures here and below are reported asynchronously through
            // startNotifyOnErrorThread, yet the method still returns true. Only a statesManager
            // failure makes it return false.
            startNotifyOnErrorThread(-2147482591);
            return true;
        }
        if (sessionId >= 0) {
            logger2.e("reinitialize states error");
            startNotifyOnErrorThread(-2147482589);
            return true;
        }

        boolean resultBool = true;
        if (this.statesManager != null) {
            int resultInt = statesManager.systemLoginChangeProfile(profileNumber);
            if (resultInt != 1) {
                logger2.w("statesManager systemLoginChangeProfile error [" + resultInt + "]");
                resultBool = false;
            }
        } else {
            logger2.e("statesManager is null error");
            resultBool = false;
        }

        logger2.i("_systemLoginChangeProfile END");
        return resultBool;
    }

    /**
     * 初期化
     */
    public boolean initialize(final boolean check, ActivitySettings settings) {
        logger2.t("initialize START");

        // This runs before any of the checks below, so the forced-stop flag is set on every call
        // on non-GT890 devices, including calls that are then rejected.
        if (!isGt890) {
            GuiPreferenceHelper.setForcedStop(getApplicationContext(), true);
        }
        // A stored token is forwarded as an "on_new_token" push message before the permission and
        // state checks. It is sent even if initialization is refused afterwards.
        String token = GuiPreferenceHelper.getFirebaseToken(getApplicationContext());
        if (StringHelper.isNotNullAndNone(token)) {
            PushMessageInfo pushInfo = new PushMessageInfo();
            pushInfo.pushType = "on_new_token";
            pushInfo.pushProfileId = -100;
            pushInfo.isServiceRunning = true;
            pushInfo.token = token;
            MainController.receivePushMessages(pushInfo);
        }

        // 権限チェック
        if (!PermissionUtil.checkMinimalPermission(appContext)) {
            logger2.e("initialize permission error");
            startNotifyOnErrorThread(-2147483392);
            // Like every early exit in this method, this returns true. The caller learns of the
            // error only from the queued error notification.
            return true;
        }

        // 初期化状態チェック
        if (initState != 0) {
            logger2.e("Initialize states[" + initState + "] error");
            startNotifyOnErrorThread(-2147483391);
            return true;
        }
        // When check is true, a call is allowed even while a session ID is held. When it is false,
        // a live session (sessionId >= 0) blocks re-initialization.
        if (!check && sessionId >= 0) {
            logger2.e("reinitialize states error");
            startNotifyOnErrorThread(-2147483387);
            return true;
        }
        // The state is set to 1 before anything is queued, so a second initialize call fails the
        // initState != 0 check instead of starting a parallel initialization.
        initState = 1;

        // アプリ共通設定を保持
        specialLogSettingInfo.reset();
        // A null settings argument keeps the previously stored mainActivityhSettings.
        // notificationsManager and specialLogSettingInfo must already exist at this point.
        if(null != settings) {
            mainActivityhSettings = settings;
        }
        notificationsManager.setActivity(mainActivityhSettings);

        // 各種初期化アクション
        mainHandler.post(new Runnable() {
            // This runs later on mainHandler's looper. The state is checked again because it may
            // have left 1 between queuing and running.
            @Override
            public void run() {
                int resultInt;

                logger2.i("InitializeThread START");

                // 初期化状態チェック
                if (initState != 1) {
                    logger2.e("Initialize thread states[" + initState + "] error");
                    return;
                }

                // 電話情報レスポンス
                TelephoneState state = new TelephoneState();
                state.updateInfoType = 1;
                state.init = 1;
                notifyOnTelStateChange(state);

                // This must be set before the SIP service is bound. The wait thread blocks while
                // it is true and treats it turning false as the SIP side having answered.
                initWaiting = true;
                sipConnectStatus = 1;

                if (isGt890) {
                    // GS初期化
                    gsManager = new GsManager();
                    gsManager.initialize();
                }

                // DB初期化
                dbController = new DBControll(appContext);
                int dbInit = dbController.initialize();

                // These two results are reported as errors, but initialization continues with the
                // database as it stands. Only result 1 and these two codes get past the check
                // below.
                if (dbInit == -2147483388) {
                    logger2.t("DBControll backup restore");
                    startNotifyOnErrorThread(-2147483388);
                } else if (dbInit == -2147483386) {
                    logger2.t("DBControll backup open restore");
                    startNotifyOnErrorThread(-2147483386);
                }

                if (dbInit != 1) {

                    // For any other result, initialization is abandoned: the state returns to 0,
                    // the GS manager is released, and listeners get init = 0. The database is
                    // exported to the log path only when the code is not one of the recognised
                    // open errors.
                    if (dbInit != -2147483388 &&
                            dbInit != -2147483386)
                    {
                        logger2.e("DBControll initialize error [" + dbInit + "]");
                        initState = 0;

                        TelephoneState dbState = new TelephoneState();
                        dbState.updateInfoType = 1;
                        dbState.init = 0;
                        dbState.error = -2147483392;
                        if (dbInit == -2147483389) {
                            logger2.e("DBControll open error");
                            dbState.error = -2147483389;
                        } else if (dbInit == -2147483390) {
                            dbState.error = -2147483390;
                        } else {
                            if (!dbController.exportDataBase(
                                    LogUtil.WRITE_LOG_PATH,
                                    0
                            )) {
                                logger2.e("DBControll exportDataBase error");
                            }
                        }
                        notifyOnTelStateChange(dbState);

                        dbController = null;

                        // GS開放
                        if (gsManager != null) {
                            gsManager.uninitialize();
                            gsManager = null;
                        }

                        return;
                    }
                }

                // プロファイル管理初期化
                profileManager = new ProfileManager(MainController.instance, appContext, dbController);
                resultInt = profileManager.initialize();
                if (resultInt != 1) {
                    logger2.e("ProfileManager initialize error [" + resultInt + "]");
                    return;
                }

                //ショートカット管理初期化
                shortcutManager = ShortcutManager.getInstance();
                resultInt = shortcutManager.initialize(dbController,profileManager);
                if (resultInt != 1) {
                    logger2.e("ShortcutManager initialize error [" + resultInt + "]");
                    return;
                }

                // gt890からコンフィグ情報を取得する。
                if (isGt890) {
                    // gsManager exists only when isGt890 is true. It needs profileManager before
                    // the GT890 configuration is imported and before its callbacks start.
                    gsManager.setProfileManager(profileManager);
                    profileManager.importGT890All(true);
                    gsManager.startCallback();
                }

                profileManager.autoTerminalSetting();

                // Values from the activity settings override the stored display settings only when
                // notification or toastLevel differ. enableCommunicationStateDisplay always keeps
                // the stored value.
                if ( (null != mainActivityhSettings)
                        && ( (mainActivityhSettings.notification != profileManager.configData.displaySetting.notification)
                            || (mainActivityhSettings.toastLevel != profileManager.configData.displaySetting.toastLevel) ) ) {
                    logger2.t("DisplaySettingInfo update");
                    DisplaySettingInfo displaySettingInfo = new DisplaySettingInfo();
                    displaySettingInfo.notification = mainActivityhSettings.notification;
                    displaySettingInfo.toastLevel = mainActivityhSettings.toastLevel;
                    displaySettingInfo.enableCommunicationStateDisplay = profileManager.configData.displaySetting.enableCommunicationStateDisplay;
                    profileManager.setDisplaySettingInfo(displaySettingInfo);
                }

                // ログレベル，スレッド優先度，世代設定
                AppCommonSetting.sysAudioThreadPriority = profileManager.configData.sysAudioThreadPriority;
                AppCommonSetting.sysAudioSocketThreadPriority = profileManager.configData.sysAudioSocketThreadPriority;
                AppCommonSetting.mainThreadPriority = profileManager.configData.advancedInfo.mainThreadPriority;
                AppCommonSetting.sipThreadPriority = profileManager.configData.advancedInfo.sipThreadPriority;
                AppCommonSetting.phsThreadPriority = profileManager.configData.advancedInfo.phsThreadPriority;
                iMeRuLogger.setLevel(profileManager.configData.advancedInfo.logLevel);
                iMeRuLogger.setGeneration(profileManager.configData.advancedInfo.generation);

                // 除外対象フォルダ名の一覧
                ArrayList<String> exceptArrayList = new ArrayList<>();
                exceptArrayList.add("DEBUG");
                exceptArrayList.add("crash_dump64");
                exceptArrayList.add("iverge.st.st50");
                exceptArrayList.add("AEE_AED");
                String[] exceptFolderArray = exceptArrayList.toArray(new String[0]);

                // 通話履歴管理初期化
                callHistoryManager = new CallHistoryManager(MainController.instance, appContext, dbController);
                resultInt = callHistoryManager.initialize();
                if (resultInt != 1) {
                    logger2.e("CallHistoryManager initialize error [" + resultInt + "]");
                    return;
                }

                // IM管理初期化
                imManager = new ImManager(MainController.instance, appContext, dbController);
                resultInt = imManager.initialize();
                if (resultInt != 1) {
                    logger2.e("ImManager initialize error [" + resultInt + "]");
                    return;
                }

                // お気に入り管理初期化
                favoriteManager = new FavoriteManager(MainController.instance, appContext, dbController);
                resultInt = favoriteManager.initialize();
                if (resultInt != 1) {
                    logger2.e("FavoriteManager initialize error [" + resultInt + "]");
                    return;
                }

                // ステータス管理を初期化
                statesManager = new StatesManager(MainController.instance);
                resultInt = statesManager.initialize();
                if (resultInt != 1) {
                    logger2.e("StatesManager initialize error [" + resultInt + "]");
                    return;
                }

                // メディアコントローラー初期化
                mediaController = MediaController.getInstance();
                if(null == mediaController) {
                    mediaController = new MediaController();
                }
                // Defaults used if no profile is loaded: Wi-Fi policy 0, buffer size 200, watch
                // interval 1.
                int wifipolicy = 0;
                int socketBufSize = 200; // バッファサイズ
                int socketCntSize = 1; // 監視間隔
                if (profileManager != null) {
                    wifipolicy = profileManager.configData.powerSupplyManagement.networkMaintenanceType;
                    socketBufSize = profileManager.configData.audioTrackBufferSize;
                    socketCntSize = profileManager.configData.audioTrackWatchInterval;
                }
                logger2.t("[Power supply management]WIFI_MODE[" + wifipolicy + "]");
                logger2.t("AudioTrack buffer size [" + socketBufSize + "]");
                logger2.t("AudioTrack watch interval [" + socketCntSize + "]");
                resultInt = mediaController.initialize(MainController.instance, appContext, 0, wifipolicy, socketBufSize, socketCntSize);
                // A media or video initialization failure is only logged. Startup goes on to the
                // SIP and PHS services.
                if (resultInt != 1) {
                    logger2.e("MediaController initialize error[" + resultInt + "]");
                } else {
                    logger2.i("MediaController initialize success");
                }

                // ビデオコントローラー初期化
                videoController = VideoController.getInstance();
                if(null == videoController) {
                    videoController = new VideoController();
                }
                // The video controller takes statesManager, so it has to be initialized after
                // StatesManager.
                resultInt = videoController.initialize(MainController.instance, appContext, statesManager, profileManager.configData.videoSetting.cameraApiVer);
                if (resultInt != 1) {
                    logger2.e("VideoController initialize error[" + resultInt + "]");
                } else {
                    logger2.i("VideoController initialize success");
                }

                // SIPコントローラー初期化
                if (!isServiceRunning("com.zenlabex.android.endd.univerge.st.orca.service.sip.SipController")) {
                    ComponentName name = startService(sipIntent);
                    if (name == null) {
                        logger2.e("sip startService error");
                        return;
                    }
                }
                if (!bindService(sipIntent, sipCtrlConnection, Context.BIND_AUTO_CREATE)) {
                    logger2.e("sip bindService error");
                    return;
                }

                // PHSコントローラー初期化
                if (!isServiceRunning("com.zenlabex.android.endd.univerge.st.orca.service.phs.PhsController")) {
                    ComponentName name = startService(phsIntent);
                    if (name == null) {
                        logger2.e("phs startService error");
                        return;
                    }
                }
                if (!bindService(phsIntent, phsCtrlConnection, Context.BIND_AUTO_CREATE)) {
                    logger2.e("phs bindService error");
                    return;
                }

                // KAサービス起動
                if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
                    if (!isServiceRunning("com.zenlabex.android.endd.univerge.st.orca.service.common.KeepAliveService")) {
                        logger2.t("[KeepAlive] startService()");
                        try {
                            ComponentName name = startService(keepAliveIntent);
                            if (name == null) {
                                logger2.e("[KeepAlive] KA startService error");
                                return;
                            }
                        } catch (Exception e) {
                            logger2.e("[KeepAlive] KA startService exception [" + e.getMessage() + "]");
                            return;
                        }
                    }
                    logger2.t("[KeepAlive] bindService()");
                    // A start failure aborts initialization. A bind exception is only logged, and
                    // startup goes on to the wait thread.
                    try {
                        if (!bindService(keepAliveIntent, kaConnection, Context.BIND_AUTO_CREATE)) {
                            logger2.e("[KeepAlive] KA bindService error");
                            return;
                        }
                    } catch (Exception e) {
                        logger2.e("[KeepAlive] KA bindService exception [" + e.getMessage() + "]");
                    }
                }

                // 各コントローラー初期化待ち
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        logger2.i("InitializeWaitThread START");

                        // The loop ends only when initState leaves 1. Both the success branch (2)
                        // and the teardown branch (0) set it, so each exits on the next pass.
                        while (true) {
                            if (initState != 1) {
                                break;
                            }

                            // This waits at most 5 s per pass while either flag is set. The flags
                            // are cleared, and initLock notified, from outside this loop. Until
                            // then the loop keeps re-checking every 5 s.
                            synchronized (initLock) {
                                if (initWaiting || phsConnected) {
                                    try {
                                        initLock.wait(5000L);
                                    } catch (InterruptedException e) {
                                        logger2.e("InitializeThred wait error");
                                    }
                                }
                            }

                            // The flags are read again outside the lock. After both clear, a 100
                            // ms pause comes before the outcome is decided.
                            if (!initWaiting && !phsConnected) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    logger2.i("sleep error [" + e.getMessage() + "]");
                                }
                                // Success requires both controllers bound, SIP status 1 and mode
                                // 1. Anything else tears down everything started above.
                                if (sipController != null && phsController != null &&
                                        sipConnectStatus == 1 &&
                                        mode == 1) {

                                    // サービスインスタンス設定
                                    statesManager.setServiceInstance();

                                    // 保留音リスト取得
                                    try {
                                        statesManager.getHoldToneList();
                                    } catch (Exception e) {
                                        logger2.e("statesManager getHoldToneList error");
                                    }

                                    // ドロワ常駐表示有効判定
                                    if (profileManager.configData.displaySetting.notification == 1) {
                                        // ドロワ設定
                                        logger2.t("PHS [" + ((1 == profileManager.configData.activationInfo.usePHS) ? "Enable" : "Disable") + "]");
                                        logger2.t("DECT[" + ((1 == profileManager.configData.activationInfo.useDECT) ? "Enable" : "Disable") + "]");
                                        String subText;
                                        if (1 == profileManager.configData.activationInfo.usePHS) {
                                            logger2.t("PHS");
                                            subText = getString(R.string.phs);
                                        } else if (1 == profileManager.configData.activationInfo.useDECT) {
                                            logger2.t("DECT");
                                            subText = getString(R.string.dect);
                                        } else {
                                            logger2.t("PHS");
                                            subText = getString(R.string.phs);
                                        }
                                        notificationsManager.readResource(subText);
                                        if (notificationsManager.initialize(3) != 1) {
                                            logger2.e("notificationsManager initialize error");
                                        }
                                    }
                                    else if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
                                        logger2.t("notification off");
                                        notificationsManager.stopForegroundDummy();
                                    }

                                    // The state becomes 2 only after the notification setup. It is
                                    // passed to statesManager before the telephone-state
                                    // notification goes out.
                                    initState = 2;
                                    statesManager.setMainInitState(initState);

                                    statesManager.notifyOnTelephoneState(1);

                                } else {
                                    // A service is unbound only if its connection produced a
                                    // controller, but it is stopped in either case.
                                    if (sipController != null) {
                                        unbindService(sipCtrlConnection);
                                    } else {
                                        logger2.e("sip connect error");
                                    }
                                    stopService(sipIntent);
                                    if (phsController != null) {
                                        // uninit is called on the PHS controller only in mode 1.
                                        if (mode == 1) {
                                            try {
                                                phsController.uninit();
                                            } catch (RemoteException e) {
                                                logger2.e("phs RemoteException error");
                                            }
                                        }
                                        unbindService(phsCtrlConnection);
                                    } else {
                                        logger2.e("phs connect error");
                                    }
                                    stopService(phsIntent);

                                    if (mediaController != null) {
                                        int result = mediaController.uninitialize();
                                        if (result != 1) {
                                            logger2.e("mediaCtrl unInitialize error");
                                        }
                                        mediaController = null;
                                    } else {
                                        logger2.e("mediaCtrl connect error");
                                    }

                                    if (videoController != null) {
                                        int result = videoController.uninitialize();
                                        if (result != 1) {
                                            logger2.e("videoCtrl unInitialize error");
                                        }
                                        videoController = null;
                                    } else {
                                        logger2.e("videoCtrl connect error");
                                    }

                                    if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
                                        // KAサービスをアンバインド
                                        if (null != keepAliveService && null != kaConnection) {
                                            logger2.t("[KeepAlive] unbindService()");
                                            try {
                                                unbindService(kaConnection);
                                            } catch (Exception e) {
                                                logger2.e("[KeepAlive] KA unbind exception [" + e.getMessage() + "]");
                                            }
                                        } else {
                                            logger2.e("[KeepAlive] KA connect error");
                                        }
                                        // KAサービス終了
                                        logger2.t("[KeepAlive] stopService()");
                                        try {
                                            stopService(keepAliveIntent);
                                        } catch (Exception e) {
                                            logger2.e("[KeepAlive] KA stopService exception [" + e.getMessage() + "]");
                                        }
                                    }

                                    // Resetting to 0 permits a later initialize call and ends the
                                    // wait loop.
                                    initState = 0;
                                    if (null != statesManager) {
                                        statesManager.setMainInitState(initState);
                                    }

                                    TelephoneState state = new TelephoneState();
                                    state.updateInfoType = 1;
                                    state.init = 0;
                                    // The failure is reported with the same error code as the
                                    // generic database failure.
                                    state.error = -2147483392;

                                    notifyOnTelStateChange(state);
                                }
                            }
                        }

                        logger2.i("InitializeWaitThread END");
                    }
                }).start();

                logger2.i("InitializeThread END");
            }
        });

        // The runnable above is only queued, so the test-mode flag and the certificate reset below
        // apply whatever the outcome of initialization.
        GuiPreferenceHelper.setPhsTestMode(getApplicationContext(), false);

        // クライアント証明書情報を初期化
        clientCertificateInfo = null;

        logger2.i("initialize END");
        // True means initialization was accepted and queued, not that it succeeded.
        return true;
    }
}
