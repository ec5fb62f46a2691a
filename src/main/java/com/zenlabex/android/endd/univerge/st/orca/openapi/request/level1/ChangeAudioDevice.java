/*
 * Asks the main controller to switch to the audio device of type mType and returns its boolean
 * answer. The type is logged before the API level check, so it appears even for rejected calls.
 * Failures are split: a RemoteException from the controller is logged alone, any other exception
 * is logged with the requested type, and both return false.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class ChangeAudioDevice {
    IMainController mMainController = null;
    SessionInfo     mSessionInfo = null;

    /**
     *
     * @param controller IMainController
     * @param sessionInfo SessionInfo
     */
    public ChangeAudioDevice(IMainController controller, SessionInfo sessionInfo){
        mMainController = controller;
        mSessionInfo = sessionInfo;
    }

    /**
     * Change audio device.
     * @param mType int
     * @return result boolean
     */
    public boolean changeAudioDevice(int mType){

        OpenApiLog.getInstance().info("mType[" + mType + "]");

        if (!APILevel.isAvailable("1", mSessionInfo.APILevel)) {
            OpenApiLog.getInstance().invalidAPILevel("1", mSessionInfo.APILevel);
            return false;
        }

        try {
            return mMainController.changeAudioDevice(mType);
        } catch (RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
        } catch (Exception e) {
            String msg = "mType = " + mType;
            OpenApiLog.getInstance().error("" + e + " " + msg);
        }
        return false;
    }
}
