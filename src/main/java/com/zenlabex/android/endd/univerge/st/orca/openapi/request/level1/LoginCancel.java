/*
 * Forwards a login-cancel request from an Open API session to the controller once the session's
 * API level admits level "1". An API level mismatch yields false, and so does any exception from
 * the controller, which is logged. Otherwise the controller's own result is returned.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class LoginCancel {

	IMainController mainController = null;
	SessionInfo sessionInfo = null;
	
	public LoginCancel(IMainController mainController, SessionInfo sessionInfo){
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean loginCancel(){

		// check API
		if(!APILevel.isAvailable("1", sessionInfo.APILevel)){
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		//------------------------------------------------------------------------------
		// login cancel
		//------------------------------------------------------------------------------
		try{
			// No local state is changed; the outcome rests wholly on systemLoginCancel.
			return mainController.systemLoginCancel();
		} catch(Exception e){
			OpenApiLog.getInstance().error(""+e);
			return false;
		}
	}
}
