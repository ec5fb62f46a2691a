/*
 * Starts a ringtone test by name. Once the session's API level is accepted, the string goes to the
 * controller's startRintoneTest, and any failure is reported as false.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class StartRingtoneTest  {

	IMainController mainController = null;

	SessionInfo sessionInfo = null;

	public StartRingtoneTest(IMainController mainController, SessionInfo sessionInfo) {
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean startRingtoneTest(String strRingtoneName) {


		boolean invokeResult = false;

		// The name is logged before any check, so a rejected or failing call still leaves the
		// requested name in the log; a null name prints as null.
		OpenApiLog.getInstance().info("mRingtoneName[" + strRingtoneName + "]");


		if (!APILevel.isAvailable("1", sessionInfo.APILevel)) {
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		try {

			invokeResult = mainController.startRintoneTest(strRingtoneName);

			return invokeResult;

		} catch (RemoteException remoteException) {
			OpenApiLog.getInstance().error("" + remoteException);
			return false;
		} catch (Exception exception) {

			// Failures other than RemoteException are logged together with the requested name.
			String errorMessage = "";

			String strRingtoneNameInfo = "mRingtoneName = " + strRingtoneName;

			errorMessage += "" + strRingtoneNameInfo;
			OpenApiLog.getInstance().error("" + exception + " " + errorMessage);

			return false;
		}
	}
}
