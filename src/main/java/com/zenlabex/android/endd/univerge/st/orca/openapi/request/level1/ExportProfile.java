/*
 * Exports a profile to a path via the main controller, converting the textual profile ID to an int
 * first. Both inputs are logged before the API level check. A null or empty ID becomes 0, and
 * other IDs go through Integer.parseInt. The parse runs inside the try, so a bad ID ends in the
 * generic catch.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;
import android.text.TextUtils;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class ExportProfile {
    IMainController mMainController = null;
    SessionInfo     mSessionInfo = null;
    
    public ExportProfile(IMainController controller, SessionInfo sessionInfo){
    	mMainController = controller;
    	mSessionInfo = sessionInfo;
    }
    
    /**
     * @param mProfileId
     * @param mPath
     * @return result
     */
     public boolean exportProfile(String mProfileId, String mPath){
    	OpenApiLog.getInstance().info("mProfileId[" + mProfileId + "]");
    	OpenApiLog.getInstance().info("mPath[" + mPath + "]");

    	if (!APILevel.isAvailable("1", mSessionInfo.APILevel)) {
    		OpenApiLog.getInstance().invalidAPILevel("1", mSessionInfo.APILevel);
            return false;
        }
    	
    	try {
    		int id = 0;
    		
    		// For "" or null the id stays 0, and for "12" it becomes 12. For "abc", parseInt
    		// throws NumberFormatException, which the Exception branch logs with both arguments
    		// before returning false.
    		if(TextUtils.isEmpty(mProfileId)) {
    			id = 0;
    		} else {
    			id = Integer.parseInt(mProfileId);
    		}
    		
    		// mPath is not checked here and reaches the controller as given.
    		return mMainController.exportProfile(id, mPath);
		} catch (RemoteException e) {
			OpenApiLog.getInstance().error("" + e);
		} catch (Exception e) {
			String msg1 = "mProfileId = " + mProfileId;
			String msg2 = "mPath = " + mPath;
			
			OpenApiLog.getInstance().error("" + e + " " + msg1 + " " + msg2);
		}
		return false;
     }
}
