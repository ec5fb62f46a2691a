/*
 * Handles a logout result by writing the logout flag into the resource's data. Once the request
 * finishes with success or error, it either ends the session or records why the session closed,
 * and then posts the resource to logoutObservableMutable.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.repository.PreferencesRepository

internal class LogoutResponseHandler(private val logout: Boolean, private val loginDataModel: LoginDataModel,
                                     private val forceClosedUser: Boolean, private val forceClosedServer: Boolean,
                                     private val invalidCredentials: Boolean, private val clearData: Boolean) : (Resource<Boolean>) -> Unit {
    override fun invoke(response: Resource<Boolean>) {
        response.data = logout
        // Any other status, such as LOADING, is ignored, so nothing is posted until the request
        // settles.
        if (response.status == Resource.Status.SUCCESS || response.status == Resource.Status.ERROR) {
            if (logout) {
                loginDataModel.logoutSession()
            } else {
                if (forceClosedUser) {
                    val loginInfo = (loginDataModel.getRepository(PreferencesRepository::class.java) as PreferencesRepository).loginInfo
                    // This needs at least three entries; entries 1 and 2 are stored again with an
                    // empty third value, and auto-login is turned off.
                    if (loginInfo.size() > 2) {
                        loginDataModel.sessionRepository.preferences.setLoginInfo(loginInfo.get(1), loginInfo.get(2), "")
                        loginDataModel.sessionRepository.preferences.autoLogin = false
                    }
                    response.message = "FORCE_CLOSED_USER"
                }
                // Later checks overwrite earlier ones, so INVALID_CREDENTIALS beats
                // FORCE_CLOSED_SERVER, which beats FORCE_CLOSED_USER.
                if (forceClosedServer) response.message = "FORCE_CLOSED_SERVER"
                if (invalidCredentials) response.message = "INVALID_CREDENTIALS"
                loginDataModel.handleClearData(clearData)
            }
            loginDataModel.logoutObservableMutable.postValue(response)
        }
    }

}
