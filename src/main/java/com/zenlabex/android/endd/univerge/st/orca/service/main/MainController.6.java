package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.Toast;
import com.zenlabex.android.endd.univerge.st.orca.service.common.IKeepAliveService;
import com.zenlabex.android.endd.univerge.st.orca.service.common.customview.PhsTestModeView;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.MessageHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsManager;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;

/**
 * Service that owns the managers and the SIP, PHS and keep-alive bindings. It tears them down and
 * posts user toasts through mainHandler.
 */
public class MainController extends Service {
    private static final int MAIN_INIT_UNINITIALIZE = 0;
    private static final int MAIN_INIT_INITIALIZED = 2;
    private static final int MAIN_INIT_UNINITIALIZING = 3;
    private static int initState;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, so every
     * posted toast runs on that thread.
     */
    private final Handler      mainHandler = new Handler();

    DBControll dbController = null;

    NotificationsManager  notificationsManager = null;
    StatesManager         statesManager        = null;
    ProfileManager        profileManager       = null;
    CallHistoryManager    callHistoryManager   = null;
    FavoriteManager       favoriteManager      = null;
    ShortcutManager       shortcutManager      = null;

    GsManager             gsManager            = null;
    ImManager             imManager            = null;

    iMeRuLogger logger2 = iMeRuLogger.getLogger("MainController");

    ISipController                           sipController     = null;
    Intent                                   sipIntent         = null;
    IPhsController                           phsController     = null;
    Intent                                   phsIntent         = null;

    int                                      mode              = 1;
    MediaController                          mediaController   = null;

    VideoController                          videoController   = null;

    // Keep-Alive
    IKeepAliveService         keepAliveService = null;
    Intent                    keepAliveIntent  = null;

    private String THIS_PACKAGENAME = "";

    int sessionId = -1;

    public boolean isGt890 = false;

    /**
     * Nothing is posted when the message is null or empty, so an unmapped category, reason or
     * detail shows no toast.
     */
    public void showTostDropCallMessage(int category, int reason, int detail) {
        final String message = MessageHelper.getDropCallMessage(getApplicationContext(), category, reason, detail);
        if (message != null && message.length() > 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    logger2.t("showTostDropCallMessage START. " + message);
                    try {
                        // A failing toast is logged here so its exception does not escape the
                        // looper thread.
                        Toast.makeText(getApplicationContext(),
                                message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        logger2.e("error", e);
                    }
                }
            });
        }
    }

    public void showTostSoWriteResponseFail() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                logger2.t("showTostSoWriteResponseFail START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.main_toast_so_write_response_fail, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    public void showTostSoWriteResponseSuccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logger2.t("showTostSoWriteResponseSuccess START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.main_toast_so_write_response_success, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    public void showTostSoWriteStateStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logger2.t("showTostSoWriteStateStart START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.main_toast_so_write_state_start, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    public void showTostSoWriteStateWrite() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logger2.t("showTostSoWriteStateWrite START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.main_toast_so_write_state_write, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    public void showTostTerminalIncoming() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logger2.t("showTostTerminalIncoming START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.main_toast_terminal_incomming, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    public void showTostTerminalOutgoing() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logger2.t("showTostTerminalOutgoing START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.main_toast_terminal_outgoing, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    public void showTostUnholdResultFail() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logger2.t("showTostUnholdResultFail START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.callback_error_unholdcall_system, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    /**
     * The error is set before start(), so the new thread sees it. The caller is not blocked while
     * notifyOnError runs.
     */
    public void startNotifyOnErrorThread(int error) {
        NotifyOnErrorThread notifyOnErrorThread = new NotifyOnErrorThread();
        notifyOnErrorThread.error = error;
        notifyOnErrorThread.start();
    }

    /**
     * Returns true on every path, including rejection. A rejection is reported only through
     * notifyOnError on another thread, and teardown itself runs on a background thread after this
     * returns.
     */
    public boolean uninitialize(boolean isActive) {
        logger2.t("unInitialize START");

        // This runs before the state checks, so it still clears the flag when the call is then
        // rejected.
        if (!isGt890){
            GuiPreferenceHelper.setForcedStop(getApplicationContext(), false);
        }

        // Teardown is only allowed from the initialized state. While a teardown is running the
        // state is UNINITIALIZING, so a second call stops here.
        if (initState != MAIN_INIT_INITIALIZED) {
            logger2.e("Initialize states[" + initState + "] error");
            // Each rejection below reports its own error code.
            startNotifyOnErrorThread(-2147483135);
            return true;
        }

        // Teardown needs isSystemLogout() to return 1.
        if (statesManager.isSystemLogout() != 1) {
            logger2.e("login states error");
            startNotifyOnErrorThread(-2147483134);
            return true;
        }

        // An inactive caller cannot tear down while a session is open (sessionId >= 0).
        if (!isActive && sessionId >= 0) {
            logger2.e("reinitialize states error");
            startNotifyOnErrorThread(-2147483133);
            return true;
        }


        // The state is set before the thread starts so the thread's own check passes and
        // concurrent callers are turned away.
        initState = MAIN_INIT_UNINITIALIZING;

        if (statesManager != null) {
            statesManager.setMainInitState(initState);
        }

        new Thread(new Runnable() {
            public void run() {
                logger2.i("Uninitialize thread START");

                // The thread checks again because the state may have changed between start() and
                // run().
                if (initState != MAIN_INIT_UNINITIALIZING) {
                    logger2.e("Uninitialize thread states[" + initState + "] error");
                    return;
                }
                TelephoneState telState = new TelephoneState();
                telState.updateInfoType = 1;
                // init = 3 tells listeners that teardown has begun. The matching init = 0 is sent
                // at the end.
                telState.init = 3;
                notifyOnTelStateChange(telState);

                // Media and video are stopped before the managers and the database. A return other
                // than 1 is only logged, and teardown goes on.
                if (mediaController != null) {
                    int ret = mediaController.uninitialize();
                    if (ret != 1) {
                        logger2.e("mediaCtrl unInitialize error ["+ret+"]");
                    }
                    mediaController   = null;
                } else {
                    logger2.e("mediaCtrl is null error");
                }

                if (videoController != null) {
                    int ret = videoController.uninitialize();
                    if (ret != 1) {
                        logger2.e("videoCtrl unInitialize error ["+ret+"]");
                    }
                    videoController   = null;
                } else {
                    logger2.e("videoCtrl is null error");
                }


                if (statesManager != null) {
                    int ret = statesManager.uninitialize();
                    if (ret != 1) {
                        logger2.e("statesManager unInitialize error ["+ret+"]");
                    }
                } else {
                    logger2.e("statesManager is null error");
                }

                if (shortcutManager != null) {
                    int ret = shortcutManager.uninitialize();
                    if (ret != 1) {
                        logger2.e("shortcutManager uninitialize error ["+ret+"]");
                    }
                    videoController   = null;
                } else {
                    logger2.e("shortcutManager is null error");
                }

                if (gsManager != null) {
                    gsManager.uninitialize();
                }


                if (profileManager != null) {
                    int ret = profileManager.uninitialize();
                    if (ret != 1) {
                        logger2.e("profileManager unInitialize error ["+ret+"]");
                    }
                } else {
                    logger2.e("profileManager is null error");
                }

                // The database is closed last among the local components, after every manager that
                // used it.
                if (dbController != null) {
                    boolean ret = dbController.uninitialize();
                    if (!ret) {
                        logger2.e("dbCtrl unInitialize error ["+ret+"]");
                    }
                } else {
                    logger2.e("dbCtrl is null error");
                }

                // References are dropped only after all uninitialize calls. favoriteManager and
                // callHistoryManager are cleared without an uninitialize call.
                statesManager = null;
                shortcutManager = null;
                favoriteManager = null;
                callHistoryManager = null;
                gsManager = null;
                profileManager = null;
                dbController = null;

                if (sipController != null) {
                    try {
                        // The callback is removed before unbinding so the remote service stops
                        // calling into this one. A RemoteException is logged and the unbind still
                        // happens.
                        sipController.removeCallback(sipConfCallback);
                    } catch (RemoteException e) {
                        logger2.e("sip removeCallback error");
                    }
                    unbindService(sipCtrlConnection);
                    sipController = null;
                }
                // stopService runs whether or not the controller was bound.
                stopService(sipIntent);

                try {
                    phsController.uninit();
                } catch (RemoteException e1) {
                    logger2.e("phs unInitialize error");
                }

                if (phsController != null) {
                    try {
                        phsController.removeCallback(phsCtrlCallback);
                    } catch (RemoteException e) {
                        logger2.e("phs removeCallback error");
                    }
                    unbindService(phsCtrlConnection);
                    phsController = null;
                }
                stopService(phsIntent);

                // Keep-alive teardown runs only when THIS_PACKAGENAME equals this package name.
                if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
                    if (keepAliveService != null && kaConnection != null) {
                        logger2.t("[KeepAlive] unbindService()");
                        try {
                            // unbindService throws when the connection is not bound, so the
                            // exception is logged and stopService is still tried.
                            unbindService(kaConnection);
                        } catch (Exception ex) {
                            logger2.t("[KeepAlive] unbindService exception [" + ex.getMessage() + "]");
                        }
                        keepAliveService = null;
                    }

                    logger2.t("[KeepAlive] stopService()");
                    try {
                        stopService(keepAliveIntent);
                    } catch (Exception ex) {
                        logger2.t("[KeepAlive] stopService exception [" + ex.getMessage() + "]");
                    }
                }

                notificationsManager.uninitialize();

                // The state goes back to uninitialized before the final notification, so listeners
                // told init = 0 already see teardown finished.
                initState = MAIN_INIT_UNINITIALIZE;

                telState = new TelephoneState();
                telState.updateInfoType = 1;
                telState.init = 0;
                notifyOnTelStateChange(telState);

                // Test mode is switched off both in the view and in the saved preference.
                PhsTestModeView.stopPhsTestMode();
                GuiPreferenceHelper.setPhsTestMode(getApplicationContext(), false);
                logger2.i("Uninitialize thread END");
            }
        }).start();
        logger2.i("unInitialize END");
        return true;
    }

    /**
     * Thread that delivers notifyOnError for one error code, set before start(). The default is
     * -1.
     */
    private class NotifyOnErrorThread extends Thread {
        public int error = -1;
        @Override
        public void run() {
            // No Runnable was passed to this Thread, so super.run() does nothing.
            super.run();
            notifyOnError(error);
        }
    }

}
