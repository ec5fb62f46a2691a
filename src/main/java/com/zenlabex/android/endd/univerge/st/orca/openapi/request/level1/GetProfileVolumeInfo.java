/*
 * Fetches the volume settings of one profile from the main controller, keyed by an int profile ID.
 * The ID goes to the info log first, then a failed API level "1" check returns null before the
 * controller is touched. Exceptions also become null, and the profile ID is added to the log only
 * for non-remote ones.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.VolumeInfo;

public class GetProfileVolumeInfo {
    IMainController mMainController = null;
    SessionInfo     mSessionInfo = null;

    public GetProfileVolumeInfo(IMainController controller, SessionInfo sessionInfo){
        mMainController = controller;
        mSessionInfo = sessionInfo;
    }

     /**
      * @param mProfileId
      * @return volumeInfo
     */
     public VolumeInfo getProfileVolumeInfo(int mProfileId){

    	OpenApiLog.getInstance().info("mProfileId[" + mProfileId + "]");

    	if (!APILevel.isAvailable("1", mSessionInfo.APILevel)) {
    		OpenApiLog.getInstance().invalidAPILevel("1", mSessionInfo.APILevel);
            return null;
        }

        try {
        	// A null controller throws NullPointerException here, which the Exception branch logs
        	// together with the ID.
        	return mMainController.getProfileVolumeInfo(mProfileId);
		} catch (RemoteException e) {
			OpenApiLog.getInstance().error("" + e);
		} catch (Exception e) {
			String msg = "mProfileId = " + mProfileId;

			OpenApiLog.getInstance().error("" + e + " " + ""+msg);
		}
		return null;
     }
}
