/*
 * Passes a profile id to the controller's login profile change for an Open API caller and returns
 * the controller's result. The id is logged before the API level check, so it is recorded even
 * when the call is refused. A refusal or any exception returns false.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class LoginChangeProfile {

	IMainController mainController = null;
	SessionInfo sessionInfo = null;

	public LoginChangeProfile(IMainController mainController, SessionInfo sessionInfo){
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean loginChangeProfile (int profileId){

		// log
		OpenApiLog.getInstance().info("mProfileId[" + profileId + "]");

		// check API
		if(!APILevel.isAvailable("1", sessionInfo.APILevel)){
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		//------------------------------------------------------------
		// login change profile
		//------------------------------------------------------------
		try{
			// The profile id is not checked here, so negative values reach the controller, which
			// decides the result.
			return mainController.systemLoginChangeProfile(profileId);
		} catch(Exception e){
			OpenApiLog.getInstance().error(""+e);
			return false;
		}
	}
}
