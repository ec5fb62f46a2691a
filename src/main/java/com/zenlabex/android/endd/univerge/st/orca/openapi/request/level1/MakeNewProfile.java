/*
 * Creates a profile through the controller, optionally copying an existing one, and returns the
 * new profile id as a decimal string. The string inputs are normalised first: an empty copy id
 * becomes 0 and an empty name becomes null. A null return covers every failure: a refused API
 * level, an id of 0 from the controller, a remote failure or any other exception.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;
import android.text.TextUtils;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class MakeNewProfile {

	IMainController mainController = null;
	SessionInfo sessionInfo = null;
	
	public MakeNewProfile(IMainController mainController, SessionInfo sessionInfo){
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public String makeNewProfile(String copyProfileId, String profileName){

		// log
		OpenApiLog.getInstance().info("mCopyProfileId[" + copyProfileId + "]");
		OpenApiLog.getInstance().info("mProfileName[" + profileName + "]");

		// check API
		if(!APILevel.isAvailable("1", sessionInfo.APILevel)){
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return null;
		}

		//------------------------------------------------------------
		// make new profile
		//------------------------------------------------------------
		try{
			int copyId = 0;
			// A copy id that is not a decimal integer, such as "abc", throws
			// NumberFormatException, which the generic catch below logs before returning null. A
			// copy id of "3" with name "" ends up as makeNewProfile(3, null).
			if(!TextUtils.isEmpty(copyProfileId)){
				copyId = Integer.parseInt(copyProfileId);
			}

			if(TextUtils.isEmpty(profileName)){
				profileName = null;
			}

			int newProfileId = mainController.makeNewProfile(copyId, profileName);
			// The controller signals failure with 0, so a new id such as 5 comes back as "5" and 0
			// as null.
			if(newProfileId != 0){
				return ""+newProfileId;
			} else {
				// error
				OpenApiLog.getInstance().error("MainController.makeNewProfile is Failed.");
				return null;
			}
		} catch(RemoteException re){
			OpenApiLog.getInstance().error(""+re);
			return null;
		} catch(Exception e){
			String param = "";
			param += "mCopyProfileId = " + copyProfileId;
			param += " mProfileName = " + profileName;
			OpenApiLog.getInstance().error(""+e + " "+ param);
			return null;
		}
	}
}
