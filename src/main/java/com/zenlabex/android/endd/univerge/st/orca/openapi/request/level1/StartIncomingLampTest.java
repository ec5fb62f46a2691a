/*
 * Asks the controller to start an incoming lamp test for a lamp id once the session passes the API
 * level "1" check; the id is passed through without range checks.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class StartIncomingLampTest  {

	IMainController mainController = null;

	SessionInfo sessionInfo = null;

	public StartIncomingLampTest(IMainController mainController, SessionInfo sessionInfo) {
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean startIncomingLampTest(int nLampId) {


		boolean invokeResult = false;

		OpenApiLog.getInstance().info("mLampId[" + nLampId + "]");


		if (!APILevel.isAvailable("1", sessionInfo.APILevel)) {
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		try {

			// The controller's answer is returned as is. A RemoteException is logged alone, any
			// other exception is logged with the lamp id, and both become false.
			invokeResult = mainController.startIncomingLampTest(nLampId);

			return invokeResult;

		} catch (RemoteException remoteException) {
			OpenApiLog.getInstance().error("" + remoteException);
			return false;
		} catch (Exception exception) {

			String errorMessage = "";

			String strLampId = "mLampId = " + nLampId;

			errorMessage += "" + strLampId;
			OpenApiLog.getInstance().error("" + exception + " " + errorMessage);

			return false;
		}
	}
}
