/*
 * Renames a stored profile through the controller for an Open API session. The id and new name are
 * logged first, and then the level "1" check gates the call. A refused level, a remote failure or
 * any other exception yields false.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class RenameProfile {

	IMainController mainController = null;
	SessionInfo sessionInfo = null;

	public RenameProfile(IMainController mainController, SessionInfo sessionInfo){
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean renameProfile (int profileId, String profileName){

		// log
		OpenApiLog.getInstance().info("mProfileId[" + profileId + "]");
		OpenApiLog.getInstance().info("mProfileName[" + profileName + "]");

		// check API
		if(!APILevel.isAvailable("1", sessionInfo.APILevel)){
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		try{
			// The name is passed as given, with no empty-string check, unlike MakeNewProfile,
			// which turns an empty name into null.
			return mainController.renameProfile(profileId, profileName);
		} catch(RemoteException re){
			OpenApiLog.getInstance().error(""+re);
			return false;	
		} catch(Exception e){
			String param = "";
			param += "mProfileId = " + profileId;
			param += " mProfileName = " + profileName;
			OpenApiLog.getInstance().error(""+e + " "+ param);
			return false;
		}
	}
}
