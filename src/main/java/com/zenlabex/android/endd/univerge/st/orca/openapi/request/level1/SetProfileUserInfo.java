/*
 * Passes a profile's user info to the controller for an Open API session and returns the
 * controller's boolean result. The profile id, user id and auto flag are logged with the password
 * masked, before the level "1" check. A refused level, a remote failure or any other exception
 * returns false.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.UserInfo;

public class SetProfileUserInfo {

	IMainController mainController = null;
	SessionInfo sessionInfo = null;

	public SetProfileUserInfo(IMainController mainController, SessionInfo sessionInfo){
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean setProfileUserInfo(int profileId, UserInfo info){

		// log (password is masked)
		OpenApiLog.getInstance().info("mProfileId[" + profileId + "]");
		// info must be non-null: its fields are read here, before the API check and outside the
		// try.
		OpenApiLog.getInstance().info("mInfo.id[" + info.id + "]");
		OpenApiLog.getInstance().info("mInfo.passwd[****]");
		OpenApiLog.getInstance().info("mInfo.auto[" + info.auto + "]");

		// check API
		if(!APILevel.isAvailable("1", sessionInfo.APILevel)){
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		//------------------------------------------------------------
		// set data
		//------------------------------------------------------------
		try{
			return mainController.setProfileUserInfo(profileId, info);
		} catch(RemoteException re){
			OpenApiLog.getInstance().error(""+re);
			return false;	
		} catch(Exception e){
			String param = "";
			// Only the profile id is added to the error text, so the password never reaches this
			// log line.
			param += "mProfileId = " + profileId;
			OpenApiLog.getInstance().error(""+e + " "+ param);
			return false;
		}
	}
}
