/*
 * Fetches the hold tone list array from the main controller for sessions that pass the API level
 * "1" check. Null is returned both when the level is rejected and when the controller throws, so a
 * null result alone does not say which; the OpenApiLog entry does. Otherwise the controller's
 * array is returned as is.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.HoldToneList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class GetHoldToneList {
    IMainController mMainController = null;
    SessionInfo     mSessionInfo = null;

    public GetHoldToneList(IMainController controller, SessionInfo sessionInfo){
        mMainController = controller;
        mSessionInfo = sessionInfo;
    }

    public HoldToneList[] getHoldToneList() {

        if (!APILevel.isAvailable("1", mSessionInfo.APILevel)) {
            OpenApiLog.getInstance().invalidAPILevel("1", mSessionInfo.APILevel);
            return null;
        }

        try {
            return mMainController.getHoldToneList();
        } catch (Exception e) {
            OpenApiLog.getInstance().error("" + e);
        }
        return null;
    }
}
