/*
 * Places a dial request for a number and call ID through the main controller after checking the
 * session's API level against "1". The controller receives the fixed values 0, 0, 0, 1 and null
 * after the number and call ID, so callers of this class cannot set them. Any exception ends in a
 * logged message and false.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class DialCallWithScreen {

    IMainController mMainController = null;
    SessionInfo     mSessionInfo = null;

    /**
     *
     * @param controller
     * @param sessionInfo
     */
    public DialCallWithScreen(IMainController controller, SessionInfo sessionInfo){
        mMainController = controller;
        mSessionInfo = sessionInfo;
    }

    /**
     * Dial call.
     * @param number
     * @param callID
     * @return result
     */
    public boolean dialCall(String number, int callID){

        if (!APILevel.isAvailable("1", mSessionInfo.APILevel)) {
            OpenApiLog.getInstance().invalidAPILevel("1", mSessionInfo.APILevel);
            return false;
        }
        try {
            // Changing one of the fixed arguments changes every dial made through this class.
            return mMainController.dialCall(number, callID, 0, 0, 0, 1, null);
        } catch (Exception e) {
            OpenApiLog.getInstance().error("" + e);
        }
        return false;
    }
}
