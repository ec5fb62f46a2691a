/*
 * Keeps the CPU awake for a short, set time whenever the default network becomes active, by
 * acquiring a partial wake lock with a timeout in the ConnectivityManager callback. The owner
 * registers and unregisters the listener through the add/remove methods; between those calls each
 * activation acquires the lock again.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.util.Log;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class NetworkActiveListener implements ConnectivityManager.OnNetworkActiveListener
{
    private static final String TAG = "ST500_NWActiveListener";
    private Context mContext = null;
    private PowerManager.WakeLock wakeLock = null;
    private ConnectivityManager connectivityManager = null;
    /**
     * Wake lock duration in milliseconds for each activation; setMillis changes it for later
     * callbacks only.
     */
    private long acquireMsec = 1000;

    /**
     * ログ
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("Network");

    public NetworkActiveListener(Context con){
        mContext = con;
        wakeLock = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.main.ON_NETWORK_ACTIVE");
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void addDefaultNetworkActiveListener(){
        Log.v(TAG, "addDefaultNetworkActiveListener()");
        logger.t("addDefaultNetworkActiveListener()");
        connectivityManager.addDefaultNetworkActiveListener(this);
    }

    public void removeDefaultNetworkActiveListener(){
        Log.v(TAG, "removeDefaultNetworkActiveListener()");
        logger.t("removeDefaultNetworkActiveListener()");
        connectivityManager.removeDefaultNetworkActiveListener(this);
    }

    @Override
    public void onNetworkActive() {
        if (wakeLock != null) {
            // The timed acquire releases itself after acquireMsec, so no release call is needed;
            // with the default of 1000 the CPU stays up one second per activation.
            wakeLock.acquire(acquireMsec);
            Log.v(TAG,"onNetworkActive(): PARTIAL_WAKE_LOCK "+acquireMsec+"msec");
            logger.t("onNetworkActive() wakelock "+acquireMsec+"msec");
        }
    }

    public void setMillis(long value){
        logger.t("Set millis [" + acquireMsec + "] -> [" + value + "]");
        acquireMsec = value;
    }

}
