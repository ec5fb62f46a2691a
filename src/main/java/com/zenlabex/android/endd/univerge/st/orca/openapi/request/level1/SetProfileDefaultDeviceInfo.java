/*
 * Stores a profile's default audio and video device choice through the controller for an Open API
 * session. The profile id and both device fields are logged first, then the level "1" check gates
 * the call, and the controller's boolean result is returned. A refused level, a remote failure or
 * any other exception returns false.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.DefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class SetProfileDefaultDeviceInfo {

	IMainController mainController = null;
	SessionInfo sessionInfo = null;

	public SetProfileDefaultDeviceInfo(IMainController mainController, SessionInfo sessionInfo){
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean setProfileDefaultDeviceInfo(int profileId, DefaultDeviceInfo info){

		// log
		OpenApiLog.getInstance().info("mProfileId[" + profileId + "]");
		// info must not be null: its fields are read here, before the API check and outside the
		// try, so a null would throw out of the method instead of returning false.
		OpenApiLog.getInstance().info("mInfo.audioDevice[" + info.audioDevice + "]");
		OpenApiLog.getInstance().info("mInfo.videoDevice[" + info.videoDevice + "]");

		// check API
		if(!APILevel.isAvailable("1", sessionInfo.APILevel)){
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		//------------------------------------------------------------
		// set data
		//------------------------------------------------------------
		try{
			return mainController.setProfileDefaultDeviceInfo(profileId, info);
		} catch(RemoteException re){
			OpenApiLog.getInstance().error(""+re);
			return false;	
		} catch(Exception e){
			String param = "";
			param += "mProfileId = " + profileId;
			// The device fields are repeated in the error text so the failing request can be
			// matched without the info logs above.
			param += " mInfo.audioDevice = " + info.audioDevice;
			param += " mInfo.videoDevice = " + info.videoDevice;
			OpenApiLog.getInstance().error(""+e + " "+ param);
			return false;
		}
	}
}
