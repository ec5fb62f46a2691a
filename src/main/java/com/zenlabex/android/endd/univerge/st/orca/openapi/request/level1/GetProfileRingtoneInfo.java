/*
 * Gets the ringtone info of one profile for one ringtone type from the main controller. Both int
 * arguments are logged up front, even when the API level "1" check then rejects the call with
 * null. A RemoteException is logged without the arguments, while any other exception is logged
 * with both the profile ID and the type; every failure returns null.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.RingtoneInfo;

public class GetProfileRingtoneInfo {
    IMainController mMainController = null;
    SessionInfo     mSessionInfo = null;

    /**
     * @param controller
     * @param sessionInfo
     */
    public GetProfileRingtoneInfo(IMainController controller, SessionInfo sessionInfo){
        mMainController = controller;
        mSessionInfo = sessionInfo;
    }

    /**
     * @param mProfileId
     * @param mType
     * @return RingtoneInfo
     */
    public RingtoneInfo getProfileRingtoneInfo(int mProfileId, int mType) {

        OpenApiLog.getInstance().info("mProfileId[" + mProfileId + "]");
        OpenApiLog.getInstance().info("mType[" + mType + "]");

     	if (!APILevel.isAvailable("1", mSessionInfo.APILevel)) {
     		OpenApiLog.getInstance().invalidAPILevel("1", mSessionInfo.APILevel);
            return null;
        }

     	try {
     		return mMainController.getProfileRingtoneInfo(mProfileId, mType);
		} catch (RemoteException e) {
			OpenApiLog.getInstance().error("" + e);
		} catch (Exception e) {
			String msg1 = "mProfileId = " + mProfileId;
			String msg2 = "mType = " + mType;

			// For profile 2 and type 1 this logs the exception text followed by "mProfileId = 2
			// mType = 1".
			OpenApiLog.getInstance().error("" + e + " " + msg1 + " " + msg2);
		}
		return null;
     }
}
