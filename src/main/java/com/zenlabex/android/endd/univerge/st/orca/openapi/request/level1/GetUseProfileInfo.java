/*
 * Returns the int from the main controller's getUseProfileInfo. Failures are reported as negative
 * codes instead of null: -100 for a rejected API level, -200 for a RemoteException and -201 for
 * any other exception. Each failure is logged before its code is returned.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class GetUseProfileInfo {
    IMainController mMainController = null;
    SessionInfo     mSessionInfo = null;

    public static int ERROR_SESSION = -1;

    public static int ERROR_REMOTE_EXCEPTION = -200;
    public static int ERROR_EXCEPTION = -201;
    public static int ERROR_UNSUPPORTED_API =  -100;

    public GetUseProfileInfo(IMainController controller, SessionInfo sessionInfo){
        mMainController = controller;
        mSessionInfo = sessionInfo;
    }

    public int getUseProfileinfo() {
        if (!APILevel.isAvailable("1", mSessionInfo.APILevel)) {
            OpenApiLog.getInstance().invalidAPILevel("1", mSessionInfo.APILevel);
            return ERROR_UNSUPPORTED_API;
        }

        // Each branch returns its own code, so the method never falls through to a shared default
        // value as the other request classes do.
        try {
            return mMainController.getUseProfileInfo();
        } catch (RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
            return ERROR_REMOTE_EXCEPTION;
        } catch (Exception e) {
            OpenApiLog.getInstance().error("" + e);
            return ERROR_EXCEPTION;
        }
    }
}
