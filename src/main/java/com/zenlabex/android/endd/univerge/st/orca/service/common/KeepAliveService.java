/*
 * Android service that a client binds to in order to keep a connection to MainController. On bind
 * it checks whether MainController is already running and, only if so, binds to it. If that
 * main-service connection later drops and its package is the ST500 package, it relaunches the
 * ST500 splash activity, flagged as a forced stop. onDestroy unbinds only after a successful bind,
 * and onStartCommand returns START_STICKY.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;

import java.util.Iterator;
import java.util.List;

/**
 * 本サービスを常駐させ，メインサービスの想定しない停止へ対処します．
 */
public class KeepAliveService extends Service {

    // ロガー
    private iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    /**
     * Built once on the first onBind and reused for later binds.
     */
    Intent mainIntent = null;
    IMainController mainController = null;
    /**
     * Set only when bindService returns true; onDestroy reads it to decide whether unbindService
     * is needed.
     */
    boolean mainBound = false;
    /**
     * Has no methods; the same instance is returned to every client from onBind.
     */
    private final IKeepAliveService.Stub mBinder = new IKeepAliveService.Stub() {
    };

    private static final String SERVICE_CLASS_NAME_MAIN = "com.zenlabex.android.endd.univerge.st.orca.service.main.MainController";
    private static final String ST500_PACKAGE_NAME = "com.zenlabex.android.endd.univerge.st.st500";

    /**
     * @param serviceName 起動中確認をするサービスのクラス名
     */
    private boolean isServiceRunning(String serviceName) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The loop matches the full class name
        // exactly and stops at the first match.
        List<ActivityManager.RunningServiceInfo> servicesList = am.getRunningServices(Integer.MAX_VALUE);
        Iterator<ActivityManager.RunningServiceInfo> l = servicesList.iterator();
        while (l.hasNext()) {
            ActivityManager.RunningServiceInfo si = l.next();
            if (si.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    private ServiceConnection mainCtrlConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logger.t("[KeepAlive]->[Main] onServiceConnected()");
            // mainController stays set even after a disconnect.
            mainController = IMainController.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logger.t("[KeepAlive]->[Main] onServiceDisconnected()");

            // 本サービスは存在するがメインサービスが停止された場合
            String packageName = name.getPackageName();
            logger.t("My package name is [" + packageName + "]");
            // The package comes from the disconnected component's name, so the splash activity is
            // restarted only when that package equals ST500_PACKAGE_NAME.
            if (ST500_PACKAGE_NAME.equals(packageName)) {
                logger.t("Re-Start main application.");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // NEW_TASK is required because the activity is started from a service context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(ST500_PACKAGE_NAME, ST500_PACKAGE_NAME + ".SplashActivity");
                // メインサービス が強制停止された場合
                intent.putExtra("NOTIFICATION_IS_FORCED_STOP", true);
                getApplicationContext().startActivity(intent);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        logger.t("onBind");
        if (mainIntent == null) {
            mainIntent = new Intent(this, MainController.class);
        }
        // The running check keeps this bind from happening when MainController is not already
        // running.
        if(true == this.isServiceRunning(SERVICE_CLASS_NAME_MAIN)){
            logger.t("[KeepAlive]->[Main] bindService()");
            // On failure mainBound stays false, so onDestroy will not try to unbind.
            if (bindService(mainIntent, mainCtrlConnection, Context.BIND_AUTO_CREATE) == false) {
                logger.e("main bindService error");
            } else {
                mainBound = true;
            }
        } else {
            logger.t("[KeepAlive]->[Main] not bindService()");
        }
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.t("[KeepAlive] onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.t("[KeepAlive] onDestroy()");
        // Unbinding is skipped unless bindService has succeeded.
        if (mainBound) {
            try {
                logger.t("[KeepAlive] unbindService()");
                // IllegalArgumentException is caught because unbindService throws it for a
                // connection that is not registered.
                unbindService(mainCtrlConnection);
            } catch (IllegalArgumentException e) {
                logger.e("[KeepAlive] unbindService error");
            }
            // Clears the interface and the flag so that a repeated onDestroy does nothing.
            mainController = null;
            mainBound = false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.t("Start... ID[" + startId + "] Flags[" + flags + "] Intent[" + intent + "]");

        // A null intent is what Android delivers when it recreates a START_STICKY service after
        // killing the process.
        if (null == intent) {
            logger.t("There is a possibility that ST500 was restarted by OS.");
        }

        return START_STICKY;
    }

    @Override
    public void onLowMemory(){
        if (logger != null) {
            try {
                logger.t("Low Memory...");
            } catch (Exception e) {
                // ログ出力の失敗は無視する
            }
        }

        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {

        if (logger != null) {
            try {
                logger.t("Trim Memory...[" + level + "]");
            } catch (Exception e) {
                // ログ出力の失敗は無視する
            }
        }

        super.onTrimMemory(level);
    }
}
