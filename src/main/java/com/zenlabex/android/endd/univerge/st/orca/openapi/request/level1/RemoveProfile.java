/*
 * Removes a stored profile through the controller for an Open API session and returns the
 * controller's boolean result. The id is logged before the level "1" check. A refused level, a
 * remote failure or any other exception returns false; for any other exception, the id is logged
 * along with it.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class RemoveProfile {

	IMainController mainController = null;
	SessionInfo sessionInfo = null;

	public RemoveProfile(IMainController mainController, SessionInfo sessionInfo){
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean removeProfile(int profileId){

		// log
		OpenApiLog.getInstance().info("mProfileId[" + profileId + "]");

		// check API
		if(!APILevel.isAvailable("1", sessionInfo.APILevel)){
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		try{
			// The second argument is fixed at false, and the profile id is not range-checked here.
			return mainController.removeProfile(profileId, false);
		} catch(RemoteException re){
			OpenApiLog.getInstance().error(""+re);
			return false;	
		} catch(Exception e){
			String param = "";
			param += "mProfileId = " + profileId;
			OpenApiLog.getInstance().error(""+e + " "+ param);
			return false;
		}
	}
}
