/*
 * Checks a login request for an Open API session and then logs in under a stored profile,
 * returning a LoginResponse that holds a success flag and an error code. The request passes in
 * order through an API level check, parameter checks, a comparison with the profile's stored user
 * info, and only then the controller's system login. Each stage returns at its first failure, so
 * the error code names the earliest stage that failed.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;
import android.text.TextUtils;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.LoginResponse;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.UserInfo;

public class Login {

	IMainController mainController = null;
	SessionInfo sessionInfo = null;

	public Login(IMainController mainController, SessionInfo sessionInfo){
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}

	/**
	 * Error codes are -200 for the API level, -300 to -302 for bad parameters, -402 for missing
	 * user info, -400 for a wrong id, -401 for a wrong password, -1 for a login or controller
	 * failure, and 0 for success. For example, a valid id and password with profile id -1 yields
	 * -302.
	 */
	public LoginResponse login(String loginId, String password, int profileId){

		LoginResponse response = new LoginResponse();
		
		// log (password is masked)
		OpenApiLog.getInstance().info("mLoginId[" + loginId + "]");
		OpenApiLog.getInstance().info("mPassword[****]");
		OpenApiLog.getInstance().info("mProfileId" + profileId + "]");

		//------------------------------------------------------------
		// check API
		//------------------------------------------------------------
		if(!APILevel.isAvailable("1", sessionInfo.APILevel)){
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			response.mResult = false;
			response.mErrorCode = -200;
			return response;
		}

		//------------------------------------------------------------
		// check params
		//------------------------------------------------------------
		if(TextUtils.isEmpty(loginId)){
			OpenApiLog.getInstance().error("loginID is null.");
			response.mResult = false;
			response.mErrorCode = -300;
			return response;
		}
		if(TextUtils.isEmpty(password)){
			OpenApiLog.getInstance().error("password is null.");
			response.mResult = false;
			response.mErrorCode = -301;
			return response;
		}
		// Zero is accepted as a profile id; only negative values are rejected here.
		if(profileId < 0){
			OpenApiLog.getInstance().error("Invalid ProfileID(" + profileId + ".");
			response.mResult = false;
			response.mErrorCode = -302;
			return response;
		}

		//------------------------------------------------------------------------------
		// login
		//------------------------------------------------------------------------------
		try{
			// get user info
			UserInfo userInfo = mainController.getProfileUserInfo(profileId);
			// The given id and password must both equal the stored values exactly, compared with
			// equals and so case-sensitive, before the system login is attempted.
			if(userInfo == null){
				// error
				OpenApiLog.getInstance().error("UserInfo Not Found.");
				response.mResult = false;
				response.mErrorCode = -402;
				return response;
			} else if(!loginId.equals(userInfo.id)){
				// error
				OpenApiLog.getInstance().error("loginID incorrect.");
				response.mResult = false;
				response.mErrorCode = -400;
				return response;
			} else if(!password.equals(userInfo.passwd)){
				// error
				OpenApiLog.getInstance().error("password incorrect.");
				response.mResult = false;
				response.mErrorCode = -401;
				return response;
			}

			// login
			boolean success = mainController.systemLogin(profileId);
			if(!success){
				// error
				OpenApiLog.getInstance().error("MainAPI.systemLogin Failed.");
				response.mResult = false;
				response.mErrorCode = -1;
				return response;
			}
		} catch(RemoteException re){
			OpenApiLog.getInstance().error(""+re);
			response.mResult = false;
			response.mErrorCode = -1;
			return response;
		} catch(Exception e){
			// The password is masked in this error text just as in the info logs above.
			String param = "";
			param += "mLoginId = " + loginId;
			param += " mPassword = ****";
			param += " mProfileId = " + profileId;
			OpenApiLog.getInstance().error(""+e + " "+ param);
			response.mResult = false;
			response.mErrorCode = -1;
			return response;
		}

		// Reached only when every check passed and systemLogin returned true.
		response.mResult = true;
		response.mErrorCode = 0;
		return response;
	}
}
