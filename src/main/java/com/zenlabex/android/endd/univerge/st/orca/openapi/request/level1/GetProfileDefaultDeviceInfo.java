/*
 * Looks up the default device info of one profile by its int ID through the main controller. The
 * ID is logged first, then the API level "1" check runs and returns null when it fails. A
 * RemoteException is logged on its own and any other exception together with the profile ID; both
 * paths end in null.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.DefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class GetProfileDefaultDeviceInfo {
    IMainController mMainController = null;
    SessionInfo     mSessionInfo = null;

    /**
     * @param controller
     * @param sessionInfo
     */
    public GetProfileDefaultDeviceInfo(IMainController controller, SessionInfo sessionInfo){
        mMainController = controller;
        mSessionInfo = sessionInfo;
    }

    /**
     * @param mProfileId
     * @return defaultDeviceInfo
     */
     public DefaultDeviceInfo getProfileDefaultDeviceInfo(int mProfileId){

     	OpenApiLog.getInstance().info("mProfileId[" + mProfileId + "]");

    	if (!APILevel.isAvailable("1", mSessionInfo.APILevel)) {
    		OpenApiLog.getInstance().invalidAPILevel("1", mSessionInfo.APILevel);
            return null;
        }

    	try {
    		// The ID is passed through unchecked, so negative or unknown IDs reach the controller
    		// as given.
    		return mMainController.getProfileDefaultDeviceInfo(mProfileId);
		} catch (RemoteException e) {
			OpenApiLog.getInstance().error("" + e);
		} catch (Exception e) {
			String msg1 = "mProfileId = " + mProfileId;

			OpenApiLog.getInstance().error("" + e + " " + "" + msg1);
		}
		return null;
     }
}
