/*
 * Sends the same pickup request as CallPickup, differing only in passing 1 instead of 0 as the
 * controller's third argument. A session that fails the API level "1" check gets false without
 * reaching the controller. An exception from the controller is logged as its string form and also
 * yields false.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class CallPickupWithScreen {

    IMainController mMainController = null;
    SessionInfo     mSessionInfo = null;

    /**
     *
     * @param controller IMainController
     * @param sessionInfo SessionInfo
     */
    public CallPickupWithScreen(IMainController controller, SessionInfo sessionInfo){
        mMainController = controller;
        mSessionInfo = sessionInfo;
    }

    /**
     *
     * @param number String
     * @param callID int
     * @return result boolean
     */
    public boolean callPickup(String number, int callID) {

        if (!APILevel.isAvailable("1", mSessionInfo.APILevel)) {
            OpenApiLog.getInstance().invalidAPILevel("1", mSessionInfo.APILevel);
            return false;
        }

        try {
            return mMainController.callPickup(number, callID, 1);
        } catch (Exception e) {
            // Concatenating with "" logs the exception's toString, that is its class name and
            // message, without the stack trace.
            OpenApiLog.getInstance().error("" + e);
        }
        return false;
    }
}
