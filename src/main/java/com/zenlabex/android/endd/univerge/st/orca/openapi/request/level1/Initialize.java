/*
 * Runs the controller's initialize step for an Open API session, but first refuses the call unless
 * the session's API level admits level "1". Any exception from the controller is logged and
 * reported as false.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class Initialize {

	IMainController mainController = null;
	SessionInfo sessionInfo = null;
	
	public Initialize(IMainController mainController, SessionInfo sessionInfo){
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean initialize(){

		// check API
		if(!APILevel.isAvailable("1", sessionInfo.APILevel)){
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		//------------------------------------------------------------
		// initialize
		try{
			// Passes null as the sole argument and returns the controller's own result unchanged.
			return mainController.initialize(null);
		} catch(Exception e){
			OpenApiLog.getInstance().error(""+e);
			return false;
		}
	}
}
