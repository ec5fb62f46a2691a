/*
 * Places an outgoing call for an API client: the session's API level is first checked against
 * level "1", and only if it is available is the request handed to the main controller with fixed
 * extra arguments.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class DialCallWithVideo {
	// Variables
	IMainController mainController = null;
    SessionInfo sessionInfo = null;
	    
	// Constructor
    public DialCallWithVideo(IMainController aMainController, SessionInfo aInfo){
    	mainController = aMainController;
    	sessionInfo = aInfo;
    }

    public boolean dialCall(String aPhoneNumber, int aCallFilter) {  
        // Check if the API Level is Available 
        if(!APILevel.isAvailable("1", sessionInfo.APILevel)) {
        	
        	OpenApiLog.getInstance().invalidAPILevel("1",sessionInfo.APILevel);
        	return false;
        }
        
        try {
            // Any exception from the controller is logged and reported as false, so callers only
            // ever get a boolean back.
            return mainController.dialCall(aPhoneNumber, aCallFilter, 1, 0, 0, 0, null);
        } catch (Exception e) {
    		OpenApiLog.getInstance().error("" + e);
        }
        return false;
    }
}
