/*
 * Calls the controller's stopVmIncomingAction after the API level "1" check and returns its
 * result, or false if the level is rejected or the call throws.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class StopVmIncomingAction  {

	IMainController mainController = null;

	SessionInfo sessionInfo = null;

	public StopVmIncomingAction(IMainController mainController, SessionInfo sessionInfo) {
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	public boolean stopVmIncomingAction() {

		boolean invokeResult = false;

		if (!APILevel.isAvailable("1", sessionInfo.APILevel)) {
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		// The single catch also covers RemoteException because it extends Exception; only the
		// exception text is logged, since the request carries no arguments.
		try {

			invokeResult = mainController.stopVmIncomingAction();

			return invokeResult;

		} catch (Exception exception) {
			OpenApiLog.getInstance().error("" + exception);
			return false;
		}
	}
}
