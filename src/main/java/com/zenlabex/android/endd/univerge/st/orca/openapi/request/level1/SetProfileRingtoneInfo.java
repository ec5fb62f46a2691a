/*
 * Saves ringtone settings for one profile and one type through the controller for an Open API
 * session. Eight fields of the RingtoneInfo are logged before the level "1" check. Then the
 * profile id, type and info are passed on, and the controller's boolean result is returned. A
 * refused level, a remote failure or any other exception returns false.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.RingtoneInfo;

public class SetProfileRingtoneInfo {

	IMainController mainController = null;
	SessionInfo sessionInfo = null;

	public SetProfileRingtoneInfo(IMainController mainController, SessionInfo sessionInfo){
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean setProfileRingtoneInfo(int profileId, int type, RingtoneInfo info){

		// log
		OpenApiLog.getInstance().info("mProfileId[" + profileId + "]");
		OpenApiLog.getInstance().info("mType[" + type + "]");
		// info must be non-null, since its fields are read here outside the try block, ahead of
		// the API check.
		OpenApiLog.getInstance().info("mInfo.kind[" + info.kind + "]");
		OpenApiLog.getInstance().info("mInfo.ringtoneName[" + info.ringtoneName + "]");
		OpenApiLog.getInstance().info("mInfo.ringtoneTime[" + info.ringtoneTime + "]");
		OpenApiLog.getInstance().info("mInfo.lampId[" + info.lampId + "]");
		OpenApiLog.getInstance().info("mInfo.lampName[" + info.lampName + "]");
		OpenApiLog.getInstance().info("mInfo.vibrationId[" + info.vibrationId + "]");
		OpenApiLog.getInstance().info("mInfo.vibrationName[" + info.vibrationName + "]");
		OpenApiLog.getInstance().info("mInfo.normalModeVibration[" + info.normalModeVibration + "]");

		// check API
		if(!APILevel.isAvailable("1", sessionInfo.APILevel)){
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		//------------------------------------------------------------
		// set data
		//------------------------------------------------------------
		try{
			return mainController.setProfileRingtoneInfo(profileId, type, info);
		} catch(RemoteException re){
			OpenApiLog.getInstance().error(""+re);
			return false;	
		} catch(Exception e){
			// Only the profile id and type go into this error text; the info fields were already
			// logged at entry.
			String param = "";
			param += "mProfileId = " + profileId;
			param += " mType = " + type;
			OpenApiLog.getInstance().error(""+e + " "+ param);
			return false;
		}
	}
}
