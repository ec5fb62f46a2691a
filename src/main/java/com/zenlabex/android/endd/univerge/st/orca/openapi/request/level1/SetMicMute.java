/*
 * Sets the microphone mute state through the controller for an Open API session and returns the
 * controller's result. The requested state is logged before the API level check. A refused level,
 * a remote failure or any other exception returns false, with the exception logged.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class SetMicMute {

	IMainController mainController = null;
	SessionInfo sessionInfo = null;

	public SetMicMute(IMainController mainController, SessionInfo sessionInfo){
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean setMicMute(boolean isMute){

		// log
		OpenApiLog.getInstance().info("mIsMute[" + isMute + "]");

		// check API
		if(!APILevel.isAvailable("1", sessionInfo.APILevel)){
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		//------------------------------------------------------------
		// set data
		//------------------------------------------------------------
		try{
			// The flag goes to the controller unchanged, and nothing here records or compares the
			// current state, so repeating a call simply sends the same value again.
			return mainController.setMicMute(isMute);
		} catch(RemoteException re){
			OpenApiLog.getInstance().error(""+re);
			return false;	
		} catch(Exception e){
			String param = "";
			param += "mIsMute = " + isMute;
			OpenApiLog.getInstance().error(""+e + " "+ param);
			return false;
		}
	}
}
