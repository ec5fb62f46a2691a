/*
 * Reads the list of profiles from the main controller's getProfileListInfo once the session passes
 * the API level "1" check. Any exception, remote or not, is logged as its string form and turned
 * into null, the same value returned for a rejected level.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ProfileListInfo;

public class GetProfileList {
    IMainController mMainController = null;
    SessionInfo     mSessionInfo = null;

    /**
     *
     * @param controller IMainController
     * @param sessionInfo SessionInfo
     */
    public GetProfileList(IMainController controller, SessionInfo sessionInfo){
        mMainController = controller;
        mSessionInfo = sessionInfo;
    }

    /**
     * @return mProfList
     */
    public ProfileListInfo[] getProfileList() {

        if (!APILevel.isAvailable("1", mSessionInfo.APILevel)) {
            OpenApiLog.getInstance().invalidAPILevel("1", mSessionInfo.APILevel);
            return null;
        }

        try {
            // Whatever the controller returns, including null, is passed to the caller unchanged.
            return mMainController.getProfileListInfo();
        } catch (Exception e) {
            OpenApiLog.getInstance().error("" + e);
        }
        return null;
    }
}
