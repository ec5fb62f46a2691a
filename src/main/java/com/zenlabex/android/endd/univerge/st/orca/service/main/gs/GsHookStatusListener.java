/*
 * Receives hook-state changes from the phone call status callback and only writes the device and
 * off-hook flag to the trace log, keeping no state.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main.gs;

import com.gs.phone.listener.CallStatusListener;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class GsHookStatusListener extends CallStatusListener {
	
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	
	@Override
	public void onHookEventChanged(int device, boolean isOffHook) {
		logger.logTrace("GT890 onHookEventChanged " + "device:" + device + " isOffHook:"  + isOffHook);
	}

}
