/*
 * Forwards a voice mail call for a call ID to the main controller, with second argument 0, once
 * the session's API level passes the "1" check. False means the level was rejected, the controller
 * threw, or the controller itself returned false; only the log tells these apart.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class CallVm {

    IMainController mMainController = null;
    SessionInfo     mSessionInfo = null;

    /**
     *
     * @param controller
     * @param sessionInfo
     */
    public CallVm(IMainController controller, SessionInfo sessionInfo){
        mMainController = controller;
        mSessionInfo = sessionInfo;
    }

    /**
     * Call voice mail.
     * @param callID
     * @return result
     */
    public boolean callVm(int callID){

        if (!APILevel.isAvailable("1", mSessionInfo.APILevel)) {
            OpenApiLog.getInstance().invalidAPILevel("1", mSessionInfo.APILevel);
            return false;
        }

        // A null controller fails here inside the try, so it is logged and reported as false
        // rather than thrown.
        try {
            return mMainController.callVm(callID, 0);
        } catch (Exception e) {
            OpenApiLog.getInstance().error("" + e);
        }
        return false;
    }

}
