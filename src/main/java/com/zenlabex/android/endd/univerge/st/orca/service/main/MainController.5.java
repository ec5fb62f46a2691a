package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.IKeepAliveService;
import com.zenlabex.android.endd.univerge.st.orca.service.common.KeepAliveService;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.PhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SipController;
import java.util.ArrayList;

/**
 * Service that owns the managers and sub-controller bindings and fans events out to clients
 * registered in callbackList.
 */
public class MainController extends Service {

    static Context appContext;

    static MainController instance;
    public static AudioTestSettingInfo audioTestSettingInfo;
    public static VideoTestSettingInfo videoTestSettingInfo;

    private static int initState = 0;
    private static boolean isAppBackground = true;

    /**
     * Every broadcast and the final kill on this list run under callbackLock.
     */
    private RemoteCallbackList<IMainControllerCallback> callbackList = new RemoteCallbackList<IMainControllerCallback>();
    DBControll dbController = null;
    NotificationsManager notificationsManager = null;
    StatesManager statesManager = null;
    ProfileManager profileManager = null;
    CallHistoryManager callHistoryManager = null;
    ImManager imManager = null;

    iMeRuLogger logger2 = iMeRuLogger.getLogger("MainController");

    ISipController sipController = null;
    Intent sipIntent = null;
    IPhsController phsController = null;
    Intent phsIntent = null;
    MediaController mediaController = null;
    VideoController videoController = null;

    IKeepAliveService keepAliveService = null;    // KeepAliveService
    Intent keepAliveIntent = null;

    /**
     * This stays empty until onCreate, so package checks made before then never match st500.
     */
    private String THIS_PACKAGENAME = "";

    Object callbackLock = new Object();

    public SpecialLogSettingInfo specialLogSettingInfo = null;

    public boolean isGt890 = false;

    public boolean isAppBackground() {
        boolean ret = true;
        logger2.t("isAppBackground() start.");
        int listNum;

        boolean orcaMode = false;
        boolean openApiMode = false;
        // callbackListの中に２つ以上登録されている場合、どちらかが前面に居て、どちらかがバックグラウンドのパターンがある。
        // すべてがバックグラウンドの場合は、バックグラウンドとする。
        // どこかに前面に居る場合は、フォアグランドとする。
        synchronized (callbackLock){
            try {
                listNum = callbackList.getRegisteredCallbackCount();
                // The broadcast is opened only when the registered count is positive, so the
                // finishBroadcast below runs only in that case and the pair stays balanced.
                if (listNum > 0) {
                    callbackList.beginBroadcast();
                    for (int i = 0; i < listNum; i++) {
                        try {
                            if (callbackList.getBroadcastItem(i).getClass().getName().startsWith("com.zenlabex.android.endd.univerge.st.st500") ||
                                    callbackList.getBroadcastItem(i).getClass().getName().startsWith("com.zenlabex.android.endd.univerge.st.orca")) {
                                orcaMode = true;
                            } else {
                                openApiMode = true;
                            }
                        } catch (Exception ex) {
                            logger2.e("isAppBackground() end, callbackList error. 1", ex);
                        }
                    }
                    callbackList.finishBroadcast();
                }
            } catch (Exception e) {
                logger2.e("isAppBackground() end, callbackList error. 2", e);
                // On any failure reading the list, the app is reported as being in the foreground.
                return false;
            }
        }
        // Foreground (false) needs at least one callback, and either an st500/orca class among
        // them or no other class seen. Example: one st500 callback plus one other gives false. Two
        // other-package callbacks give true. None gives true.
        if ((listNum > 0)&&((orcaMode==true)||(openApiMode==false))) {
            ret = false;
        }
        logger2.t("isAppBackground() end. App is " + ((ret) ? "background." : "foreground."));
        return ret;
    }

    public boolean isIncomingCallDisplay() {
        logger2.t("isIncomingCallDisplay() start.");
        boolean ret = true;
        int listNum;
        // An openActivity value of 2 shows the incoming call display unconditionally, before the
        // callback list or the keyguard is consulted.
        if (profileManager.loginProfileData.options.openActivity == 2) {
            return true;
        }
        boolean orcaMode = false;
        boolean openApiMode = false;
        synchronized (callbackLock) {
            try {
                listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            if (callbackList.getBroadcastItem(i).getClass().getName().startsWith("com.zenlabex.android.endd.univerge.st.st500") ||
                                    callbackList.getBroadcastItem(i).getClass().getName().startsWith("com.zenlabex.android.endd.univerge.st.orca")) {
                                orcaMode = true;
                            } else {
                                openApiMode = true;
                            }
                        } catch (Exception ex) {
                            logger2.e("callbackList error", ex);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
                // A failure reading the list suppresses the incoming call display.
                return false;
            }
        }
        KeyguardManager keyguardManager = (KeyguardManager)this.getApplicationContext().getSystemService(KEYGUARD_SERVICE);
        boolean flagIsLock = keyguardManager.isKeyguardLocked();
        logger2.t("isIncomingCallDisplay() listNum[" + listNum + "]");
        // With clients registered, the display is shown unless only other-package clients were
        // seen. With none registered, it is shown only while the keyguard is locked.
        if (listNum > 0) {
            if ((orcaMode == true) || (openApiMode == false)) {
                logger2.t("isIncomingCallDisplay() Foreground.");
            }
            else {
                ret = false;
                logger2.t("isIncomingCallDisplay() OpenAPI.");
            }
        } else {
            if(flagIsLock==true){
                logger2.t("isIncomingCallDisplay() Lock.");
            } else {
                ret = false;
            }
        }
        logger2.t("isIncomingCallDisplay() end. (" + ret + ")");
        return ret;
    }

    public void notifyOnPresence(Presence presence) {
        logger2.t("[CSTA] notifyOnPresence Start.");
        // The lock keeps broadcasts on this list from overlapping, since RemoteCallbackList throws
        // IllegalStateException if beginBroadcast is called while another broadcast is open. Every
        // notify method here follows the same pattern.
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            // A failure in one client is caught here so the remaining clients
                            // still receive the event.
                            callbackList.getBroadcastItem(i).notifyOnPresence(presence);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                // finishBroadcast must pair with beginBroadcast before the next broadcast on this
                // list can begin.
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
                return;
            }
        }
    }

    public void notifyOnCstaForwarding(CstaForwarding forwarding) {
        logger2.t("[CSTA] notifyOnCstaForwarding Start.");
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).notifyOnCstaForwarding(forwarding);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
                return;
            }
        }
    }

    public void notifyOnCstaDoNotDisturb(CstaDoNotDisturb disturb) {
        logger2.t("[CSTA] notifyOnCstaDoNotDisturb Start.");
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).notifyOnCstaDoNotDisturb(disturb);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
                return;
            }
        }
    }

    public void notifyOnCstaRecordAndStop(CstaRecordAndStop status) {
        logger2.t("[CSTA] notifyOnCstaRecordAndStop Start.");
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).notifyOnCstaRecordAndStop(status);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
                return;
            }
        }
    }

    public void notifyOnInUcInfo(TelephoneState teleInfo, int ucType) {
        logger2.t("notifyOnInUcInfo Start.");
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).notifyOnInUcInfo(teleInfo,ucType);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
            }
        }
        // The outer catch here does not return, so the end log is written even after a list
        // failure.
        logger2.i("notifyOnInUcInfo end");
    }

    public void notifyOnCheckSync() {
        logger2.t("[3C] notifyOnCheckSync Start.");
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).notifyOnCheckSync();
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
                return;
            }
        }
    }

    public void notifyOnError(int errorCode) {
        logger2.t("notifyOnError start [" + errorCode + "]");
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("error callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onError(errorCode);
                        } catch (Exception ex) {
                            logger2.e("error callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("error callback error", e);
            }
        }
        // The end log is written even when the outer catch fired.
        logger2.i("notifyOnError end");
    }

    public void notifyOnCommunicationState(CommunicationState communicationState) {
        logger2.t("notifyOnCommunicationState Start. lost:"+communicationState.packetLostRate);
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).notifyOnCommunicationState(communicationState);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
            }
        }
        // The end log is written even when the outer catch fired.
        logger2.i("notifyOnCommunicationState end");
    }

    public void notifyOnBluetoothDeviceDiscoveryFinish(ArrayList<String> discoveredList, int state) {
        logger2.t("[Bluetooth] notifyOnBluetoothDeviceDiscoveryFinish Start.");
        boolean backgroundFlg = true;
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            // The flag drops to false as soon as any client is tried, even if that
                            // client's call then throws. It stays true only when no client is
                            // registered.
                            backgroundFlg =false;
                            callbackList.getBroadcastItem(i).notifyOnBluetoothDeviceDiscoveryFinish(discoveredList, state);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
            }
        }
        // The flag is stored only in the st500 package. instance must already have been set by
        // onCreate.
        if(instance.getPackageName().equals("com.zenlabex.android.endd.univerge.st.st500") ){
            // NotifyフラグをSetする。
            GuiPreferenceHelper.setNotifyBLuetoothDeviceList(getApplicationContext(), backgroundFlg);
        }
        logger2.i("notifyOnTelStateChange end");
    }

    @Override
    public IBinder onBind(Intent intent) {
        logger2.t("bind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger2.t("onCreate START");
        // instance and appContext are static and set first, since other entry points reach the
        // service through them.
        appContext = getApplicationContext();
        instance = this;

        MainControllerResources.setResourcePackageName(appContext);
        AppCommonSetting.packageName = appContext.getPackageName();
        logger2.t("onCreate packageName:"+AppCommonSetting.packageName);

        AppCommonSetting.isGT890ReceptionApp = false;
        isGt890 = ModelInfo.isGT890(null);

        // The export request is cleared at creation. onStartCommand writes system info again only
        // when the flag is set after this.
        GuiPreferenceHelper.setLogExport(appContext, false);
        // initState is static and outlives instances, so it is reset on every creation.
        initState = 0;
        specialLogSettingInfo = new SpecialLogSettingInfo();
        audioTestSettingInfo = new AudioTestSettingInfo();
        videoTestSettingInfo = new VideoTestSettingInfo();
        writeSystemInfo();
        // A resource read failure is logged and creation continues.
        try {
            MainControllerResources.readResource(appContext);
        } catch (Exception e) {
            logger2.e("onCreate read resource error", e);
        }
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationsManager = new NotificationsManager(this, appContext, manager);

        THIS_PACKAGENAME = AppCommonSetting.packageName;

        // The foreground notification and the KeepAlive intent exist only in the st500 package.
        // onDestroy repeats the same package test before stopping KeepAlive, so keepAliveIntent is
        // never used while null.
        if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
            notificationsManager.startForegroundDummy();
        } else {
            logger2.t("not startForegroundDummy(), because package name is [" + THIS_PACKAGENAME + "]");
        }

        if (sipIntent == null) {
            sipIntent = new Intent(MainController.this, SipController.class);
        }

        if (phsIntent == null) {
            phsIntent = new Intent(MainController.this, PhsController.class);
        }

        if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
            logger2.t("new Intent of KeepAliveService.");
            if (keepAliveIntent == null) {
                keepAliveIntent = new Intent(MainController.this, KeepAliveService.class);
            }
        } else {
            logger2.t("not new Intent of KeepAliveService, because package name is [" + THIS_PACKAGENAME + "]");
        }

        logger2.t("onCreate END");
    }

    @Override
    public void onDestroy() {
        logger2.t("onDestroy START");
        synchronized (callbackLock) {
            // kill runs under the lock so it cannot interleave with an open broadcast. After kill
            // the list accepts no new registrations.
            callbackList.kill();
        }

        if (statesManager != null) {
            statesManager.uninitialize();
            statesManager = null;
        }

        if (dbController != null) {
            dbController.uninitialize();
            dbController = null;
        }

        if (sipController != null) {
            try {
                // Each teardown call has its own try, so a failure in one does not skip the unbind
                // or the later steps.
                sipController.unInitialize();
            } catch (RemoteException e) {
                logger2.e("sip unInitialize error");
            }
            try {
                // unbindService throws IllegalArgumentException if the connection is not bound.
                unbindService(sipCtrlConnection);
            } catch (IllegalArgumentException e) {
                logger2.e("sip unbindService error");
            }
            sipController = null;
        }

        // This runs whether or not a controller was bound.
        stopService(sipIntent);

        if (phsController != null) {
            try {
                // Disconnect comes before uninit, and both come before unbind, while the binder is
                // still usable.
                phsController.disconnect();
            } catch (RemoteException e) {
                logger2.e("phs disconnect error");
            }
            try {
                phsController.uninit();
            } catch (RemoteException e) {
                logger2.e("phs unInitialize error");
            }
            try {
                unbindService(phsCtrlConnection);
            } catch (IllegalArgumentException e) {
                logger2.e("phs unbindService error");
            }
            phsController = null;
        }

        stopService(phsIntent);
        if (videoController != null) {
            videoController.uninitialize();
            videoController = null;
        }

        if (mediaController != null) {
            mediaController.uninitialize();
            mediaController = null;
        }

        if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
            // KeepAliveService
            if (keepAliveService != null) {
                try {
                    logger2.t("[KeepAlive] unbindService()");
                    unbindService(kaConnection);
                } catch (IllegalArgumentException e) {
                    logger2.e("[KeepAlive] KA unbindService error");
                }
                keepAliveService = null;
            }
            logger2.t("[KeepAlive] stopService()");
            stopService(keepAliveIntent);
        }

        // These static fields outlive the instance, so they are cleared here and rebuilt in the
        // next onCreate.
        specialLogSettingInfo = null;
        audioTestSettingInfo = null;
        videoTestSettingInfo = null;
        initState = 0;
        if (notificationsManager != null) {
            notificationsManager.uninitialize();
            notificationsManager = null;
        }

        logger2.t("onDestroy END");
        super.onDestroy();
        // This runs last so every log call in teardown happens before the log info is cleared.
        iMeRuLogger.clearLogInfo();
    }

    @Override
    public void onLowMemory() {
        // Logging is guarded so that a logging failure still lets super.onLowMemory run.
        if(logger2 != null){
            try {
                logger2.t("Low Memory...");
            }catch(Exception e){
                // Nothing operation
            }
        }
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // Logging is guarded so that a logging failure still lets super.onTrimMemory run.
        if(logger2 != null){
            try {
                logger2.t("Trim Memory...["+ level +"]");
            }catch(Exception e){
                // Nothing operation
            }
        }
        super.onTrimMemory(level);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger2.t("onStartCommand START ID[" + startId + "] Flags[" + flags + "] Intent[" + intent + "]");
        // A null intent is what a START_STICKY service receives when the system recreates it after
        // killing the process, so the splash activity is relaunched.
        if(intent == null){
            logger2.t("There is a possibility that ST500 was restarted by OS.");
            try {
                String packageName = instance.getPackageName();
                if(packageName.equals("com.zenlabex.android.endd.univerge.st.st500")) {
                    String restartActivityName = "com.zenlabex.android.endd.univerge.st.st500.SplashActivity";
                    logger2.t( "intent service restart Activity[" + "com.zenlabex.android.endd.univerge.st.st500" + "][" + restartActivityName + "]");
                    Intent actIntent = new Intent();
                    actIntent.setClassName("com.zenlabex.android.endd.univerge.st.st500", restartActivityName);
                    actIntent.setAction(Intent.ACTION_VIEW);
                    // NEW_TASK is required when starting an activity from a service context.
                    actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The ACTION extra set to OS-REBOOT marks this launch as coming from the
                    // null-intent restart path.
                    actIntent.putExtra("ACTION", "OS-REBOOT");

                    instance.startActivity(actIntent);
                }else{
                    logger2.t("un-match package name. not startActivity. packageName[" + packageName + "]");
                }
            }catch(Exception e){
                logger2.e("startActivity error", e);
            }
        }

        if(GuiPreferenceHelper.isLogExport(appContext)){
            GuiPreferenceHelper.setLogExport(appContext, false);
            writeSystemInfo();
        }

        logger2.t("onStartCommand END");

        // START_STICKY asks the system to recreate the service after it is killed, which leads to
        // the null-intent branch above.
        return Service.START_STICKY;
    }

    public void printOrcaTelStates(TelephoneState state, OrcaTelState[] states) {
        // Either argument may be null: a null state skips the header line, and a null array ends
        // the method.
        if(state != null) {
            logger2.t("################# Call-ID[" + state.callID + "]"
                    + " Number[" + state.telNumber + "] Name[" + state.name + "] States[" + CallStates.getCallStates(state.callState) + "]"
                    + " Conf Call-ID[" + state.conferencePartnerCallID + "]"
                    + " [" + state.sphere_call_id + "]"
                    + " HistoryID[" + state.callHistoryId + "]");
        }
        if(states == null){
            return;
        }
        for(OrcaTelState telState : states){
            logger2.t("onTelStateChange2 Call-ID[" + telState.callID + "]"
                    + " Number[" + telState.telNumber + "] Name[" + telState.name + "] States[" + CallStates.getCallStates(telState.callState) + "]"
                    + " Conf Call-ID[" + telState.conferencePartnerCallID + "]"
                    + " [" + telState.sphere_call_id + "]"
                    + " HistoryID[" + telState.callHistoryId + "]");
        }
    }
}
