/*
 * Forwards a request to use a given profile id to the controller after an API level check, turning
 * every failure into a logged false.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class SetUseProfileInfo  {

	IMainController mainController = null;

	SessionInfo sessionInfo = null;

	public SetUseProfileInfo(IMainController mainController, SessionInfo sessionInfo) {
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}


	public boolean setUseProfileInfo(int nProfileId) {

		boolean invokeResult = false;

		OpenApiLog.getInstance().info("mProfileId[" + nProfileId + "]");


		// Rejects the call unless APILevel accepts level "1" for this session; the id itself is
		// not range-checked here and goes to the controller as given.
		if (!APILevel.isAvailable("1", sessionInfo.APILevel)) {
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		try {

			invokeResult = mainController.setUseProfileInfo(nProfileId);
			return invokeResult;

		} catch (RemoteException remoteException) {
			// RemoteException is handled before the general catch and logged alone; other
			// exceptions are logged together with the profile id.
			OpenApiLog.getInstance().error("" + remoteException);
			return false;
		} catch (Exception exception) {

			String errorMessage = "";

			String strProfileId = "mProfileId = " + nProfileId;

			errorMessage += "" + strProfileId;
			OpenApiLog.getInstance().error("" + exception + " " + errorMessage);

			return false;
		}
	}
}
