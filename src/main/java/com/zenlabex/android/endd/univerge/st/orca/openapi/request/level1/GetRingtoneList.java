/*
 * Returns the array of available ringtones from the main controller, guarded by the session's API
 * level "1" check. No arguments are logged. A failed check and a controller exception of any type
 * both lead to null after an error log entry.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.RingtoneList;

public class GetRingtoneList {
    IMainController mMainController = null;
    SessionInfo     mSessionInfo = null;

    /**
     * @param controller
     * @param sessionInfo
     */
    public GetRingtoneList(IMainController controller, SessionInfo sessionInfo){
        mMainController = controller;
        mSessionInfo = sessionInfo;
    }

    /**
     * @return ringtoneList
     */
    public RingtoneList[] getRingtoneList() {

        if (!APILevel.isAvailable("1", mSessionInfo.APILevel)) {
            OpenApiLog.getInstance().invalidAPILevel("1", mSessionInfo.APILevel);
            return null;
        }

        // Whatever the controller returns, including null, reaches the caller unchanged.
        try {
            return mMainController.getRingtoneList();
        } catch (Exception e) {
            OpenApiLog.getInstance().error("" + e);
        }
        return null;
    }
}
