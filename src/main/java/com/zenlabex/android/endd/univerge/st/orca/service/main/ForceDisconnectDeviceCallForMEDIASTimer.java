/*
 * Timer task that, each time it runs, broadcasts an intent with a fixed phone action and an int
 * extra named state set to 1 through the main controller, then logs the send.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Intent;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.util.TimerTask;

public class ForceDisconnectDeviceCallForMEDIASTimer extends TimerTask {
    private MainController mainCtrl = null;
    
    iMeRuLogger logger   = iMeRuLogger.getLogger("MainController");
    
    public ForceDisconnectDeviceCallForMEDIASTimer(MainController ctrl) {
        mainCtrl = ctrl;
    }
    
    @Override
    public void run() {
        // Any exception is caught and logged, because an exception thrown from a TimerTask's run
        // would end the Timer's thread and its other scheduled tasks.
        try {
            Intent intent = new Intent();
            intent.setAction("com.android.phone.NCMC_ST460_RUNNING");
            intent.putExtra("state", 1);
            mainCtrl.sendBroadcast(intent);
            logger.i("send intent com.android.phone.NCMC_ST460_RUNNINNG");
        } catch (Exception e) {
            logger.e("intent error [" + e.getMessage() + "]");
        }
    }
}
