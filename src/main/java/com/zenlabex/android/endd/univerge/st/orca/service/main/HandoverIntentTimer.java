/*
 * Timer task that, each time it runs, broadcasts an intent with the WIFI_VOIP_COMMUNICATING action
 * and no extras through the main controller, then writes a log line.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Intent;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.util.TimerTask;

public class HandoverIntentTimer extends TimerTask {
    private MainController mainCtrl = null;
    
    iMeRuLogger logger   = iMeRuLogger.getLogger("MainController");
    
    private final static String WIFI_VOIP_COMMUNICATING_ACTION = "android.net.wifi.WIFI_VOIP_COMMUNICATING";
    
    public HandoverIntentTimer(MainController ctrl) {
        mainCtrl = ctrl;
    }
    
    @Override
    public void run() {
        // Exceptions, such as one from a null mainCtrl, are caught and logged so that a failed
        // broadcast does not stop the Timer thread running this task.
        try {
            Intent intent = new Intent();
            intent.setAction(WIFI_VOIP_COMMUNICATING_ACTION);
            mainCtrl.sendBroadcast(intent);
            logger.t("send intent WIFI_VOIP_COMMUNICATING"); 
        } catch (Exception e) {
            logger.e("intent error [" + e.getMessage() + "]");
        }
    }
}
