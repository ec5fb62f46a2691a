/*
 * Performs a logout through the controller for an Open API session, gated by the same level "1"
 * check as the other requests. A refusal or any exception returns false. The only difference from
 * Logout is that systemLogout receives false as its first argument.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class LogoutNotUnregister {

	IMainController mainController = null;
	SessionInfo sessionInfo = null;
	
	public LogoutNotUnregister(IMainController mainController, SessionInfo sessionInfo){
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean logoutNotUnregister(){
		
		// check API
		if(!APILevel.isAvailable("1", sessionInfo.APILevel)){
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		//------------------------------------------------------------
		// logout
		//------------------------------------------------------------
		try{
			// Passing false first is what separates this request from Logout's systemLogout(true,
			// false).
			return mainController.systemLogout(false, false);
		} catch(Exception e){
			OpenApiLog.getInstance().error(""+e);
			return false;
		}
	}
}
