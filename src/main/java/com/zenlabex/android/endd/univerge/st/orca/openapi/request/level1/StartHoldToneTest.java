/*
 * Starts a hold tone test chosen by position. The id is turned into a tone name by indexing the
 * controller's hold tone list, and that name is what the controller receives. An API level check
 * comes first, and every failure returns false.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class StartHoldToneTest  {

	IMainController mainController = null;

	SessionInfo sessionInfo = null;

	public StartHoldToneTest(IMainController mainController, SessionInfo sessionInfo) {
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean startHoldToneTest(int nHoldToneId) {


		OpenApiLog.getInstance().info("mHoldToneId[" + nHoldToneId + "]");

		boolean invokeResult = false;

		if (!APILevel.isAvailable("1", sessionInfo.APILevel)) {
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		// Declared outside the try so the error handler can log it; it stays empty if the lookup
		// itself failed.
		String strHoldToneName = "";

		try {

			// An id outside the list's bounds throws ArrayIndexOutOfBoundsException, which the
			// general catch turns into false. The list is requested from the controller on every
			// call.
			strHoldToneName = mainController.getHoldToneList()[nHoldToneId].name;

			invokeResult = mainController.startHoldToneTest(strHoldToneName);

			return invokeResult;

		} catch (RemoteException remoteException) {
			OpenApiLog.getInstance().error("" + remoteException);
			return false;
		} catch (Exception exception) {

			String errorMessage = "";

			String strHoldToneId = "mHoldToneId = " + nHoldToneId;
			String holdToneName = "holdToneName = " + strHoldToneName;

			errorMessage += "" + strHoldToneId + " " + holdToneName;

			OpenApiLog.getInstance().error("" + exception + " " + errorMessage);

			return false;
		}
	}
}
