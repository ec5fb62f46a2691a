/*
 * Imports a configuration file from a path via the main controller. The path is logged, the API
 * level "1" check runs, and then an empty or null path is refused before the controller is called.
 * Remote and other exceptions are logged, the latter with the path, and all failures return false.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;
import android.text.TextUtils;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

public class ImportConfigureFile {
    IMainController mMainController = null;
    SessionInfo     mSessionInfo = null;
    
    public ImportConfigureFile(IMainController controller, SessionInfo sessionInfo){
    	mMainController = controller;
    	mSessionInfo = sessionInfo;
    }
    
    /**
     * @param mPath
     * @return result
     */
     public boolean importConfigureFile(String mPath){
    	OpenApiLog.getInstance().info("mPath[" + mPath + "]");
    	
    	if (!APILevel.isAvailable("1", mSessionInfo.APILevel)) {
    		OpenApiLog.getInstance().invalidAPILevel("1", mSessionInfo.APILevel);
            return false;
        }
    	
    	// This comes after the level check, so an empty path on an unsupported session is logged
    	// as a level error. An empty path on its own returns false with no error entry.
    	if(TextUtils.isEmpty(mPath))
    		return false;
    	
    	try {    		
    		return mMainController.importConfigureFile(mPath);
		} catch (RemoteException e) {
			OpenApiLog.getInstance().error("" + e);
		} catch (Exception e) {
			String msg = "mPath = " + mPath;
			OpenApiLog.getInstance().error("" + e + " " + ""+msg);
		}
		return false;
     }
}
