/*
 * Forwards a vibration test start for a vibration id to the controller after the API level check,
 * returning the controller's boolean or false on any error.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class StartVibrationTest  {

	IMainController mainController = null;

	SessionInfo sessionInfo = null;

	public StartVibrationTest(IMainController mainController, SessionInfo sessionInfo) {
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean startVibrationTest(int nVibrationId) {


		boolean invokeResult = false;

		OpenApiLog.getInstance().info("mVibrationId[" + nVibrationId + "]");


		// If APILevel does not accept level "1" for the session, the rejection is logged and the
		// controller is never called.
		if (!APILevel.isAvailable("1", sessionInfo.APILevel)) {
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		try {

			invokeResult = mainController.startVibrationTest(nVibrationId);

			return invokeResult;

		} catch (RemoteException remoteException) {
			OpenApiLog.getInstance().error("" + remoteException);
			return false;
		} catch (Exception exception) {

			// Other exceptions get the vibration id appended to the logged message; a
			// RemoteException above is logged alone.
			String errorMessage = "";

			String strVibrationId = "mVibrationId = " + nVibrationId;

			errorMessage += "" + strVibrationId;
			OpenApiLog.getInstance().error("" + exception + " " + errorMessage);

			return false;
		}
	}
}
