/*
 * Forwards each NVRAM change notification, delivered on the Looper passed to the constructor, to
 * the GsNvramManager singleton as an int key.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main.gs;

import android.os.Looper;

import com.gs.nvram.listener.NvramCallback;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class GsNvramCallback extends NvramCallback {

	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	
	public GsNvramCallback(Looper looper) {
		super(looper);
	}

	@Override
	public void onCallback(String key) {
		GsNvramManager nvramManager = GsNvramManager.getInstance();
		if (nvramManager != null) {
			try {
				// A key that is not a decimal integer throws NumberFormatException here; the catch
				// logs it with the key and nothing is imported.
				nvramManager.importGT890(Integer.parseInt(key));
			} catch (Exception e) {
				logger.logError("GT890 onCallback importGT890 error. " + key);
			}
		} else {
			logger.logError("GT890 onCallback GsNvramManager is null. " + key);
		}
	}

}
