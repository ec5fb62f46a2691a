/*
 * Drives the login screen. It checks the entered server, user ID and password, stores them and
 * requests the login banner. It also passes connection, banner, login and logout results from the
 * data models on as LiveData. onInit sets the certificate path and links the data model
 * observables to private MutableLiveData, so no results reach observers before it runs. Login
 * results go through handleErrors with this view model as ErrorListener, and onError turns a 401
 * response into an authentication alert.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.converter.utils.McException
import com.zenlabex.univerge3c.mclib.data.datamodels.BannerDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.CertificatesDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ConnectionDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.EventsDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.LoginDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.SoftPhoneDataModel
import com.zenlabex.univerge3c.mclib.models.LoginBanner
import com.zenlabex.univerge3c.mclib.models.MCStatus
import com.zenlabex.univerge3c.mclib.models.UiAlertError
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import java.io.File

class LoginViewModel : BaseViewModel(), BaseViewModel.ErrorListener {
    /**
     * The limits apply to the trimmed server and user ID but to the untrimmed password.
     */
    private val SERVER_MAX_LENGTH: Int = 2038
    private val USERNAME_MAX_LENGTH: Int = 50
    private val PASSWORD_MAX_LENGTH: Int = 50
    private val _bannerObservable: MutableLiveData<Resource<LoginBanner>> = MutableLiveData()
    private val _connectionObservable: MutableLiveData<MCStatus> = MutableLiveData()
    private val _loginObservable: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    private val _logoutObservable: MutableLiveData<Resource<Boolean>> = MutableLiveData()

    /**
     * Each data model property calls getDataModel on every access instead of caching an instance.
     */
    private val bannerDataModel: BannerDataModel
        get() = getDataModel(BannerDataModel::class.java)

    private val certificatesDataModel: CertificatesDataModel
        get() = getDataModel(CertificatesDataModel::class.java)

    private val connectionDataModel: ConnectionDataModel
        get() = getDataModel(ConnectionDataModel::class.java)

    private val loginDataModel: LoginDataModel
        get() = getDataModel(LoginDataModel::class.java)

    /**
     * Each read wraps the source again through handleErrors. The banner passes no listener, while
     * loginObservable passes this, so onError runs for login errors.
     */
    val bannerObservable: LiveData<Resource<LoginBanner>>
        get() = handleErrors(_bannerObservable)

    val connectionObservable: LiveData<MCStatus>
        get() = _connectionObservable

    val loginObservable: LiveData<Resource<Boolean>>
        get() = handleErrors(_loginObservable, this)

    val logoutObservable: LiveData<Resource<Boolean>>
        get() = _logoutObservable

    override fun onInit() {
        // Certificates go in a subdirectory named c under the app files directory.
        certificatesDataModel.setPath(resourceProvider.fileDir.path + File.separator + "c")
        connectionDataModel.getConnectionObservable()
            .observe(this) { value ->
                _connectionObservable.postValue(value)
            }
        bannerDataModel.loginBannerObservable
            .observe(this) { value ->
                _bannerObservable.postValue(value)
            }
        // Login and logout are observed with key, while connection and banner use this.
        loginDataModel.loginObservable
            .observe(key) { value ->
                _loginObservable.postValue(value)
            }
        loginDataModel.logoutObservable
            .observe(key) { value ->
                _logoutObservable.postValue(value)
            }
    }

    /**
     * This is the same call as logout except that the first argument is true and
     * keepAutoLogoutSetting is not passed.
     */
    fun forceLogout() {
        loginDataModel.logout(true, false, false)
    }

    fun getBanner(host: String?) {
        // A null or empty host only posts the empty-server alert, and no banner request is made.
        if (host.isNullOrEmpty()) {
            postAlert(
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.EMPTY_SERVER_MESSAGE)
                )
            )
        } else {
            bannerDataModel.getLoginBanner(host)
        }
    }

    fun isLoggedIn(): Boolean {
        return loginDataModel.isLoggedIn
    }

    fun login() {
        // Obtains SoftPhoneDataModel through getDataModel before login starts. The returned
        // instance is not kept.
        getDataModel(SoftPhoneDataModel::class.java)
        loginDataModel.login()
    }

    fun logout(keepAutoLogoutSetting: Boolean = false) {
        loginDataModel.logout(false, false, false, keepAutoLogoutSetting = keepAutoLogoutSetting)
    }

    override fun onError(error: McException?) {
        // Only a 401 status on the raw response produces an alert. A null error, a missing
        // response or any other status is ignored here.
        if (error?.response?.raw()?.code == 401) {
            postAlert(
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.AUTHENTICATION_ERROR_MESSAGE)
                )
            )
        }
    }

    fun refreshConnection() {
        connectionDataModel.refreshConnection()
    }

    fun setLoginData(url: String, userID: String, password: String, autoStart: Boolean = false) {
        // Returns without any alert while already logged in.
        if (isLoggedIn()) {
            return
        }
        val urltrim: String = url.trim()
        val userIDtrim: String = userID.trim()

        // The checks run in order and only the first failure is posted, so empty fields are
        // reported before length limits. A blank server with an empty password reports the empty
        // server. A password made only of spaces passes, because it is not trimmed.
        val error: UiAlertError =
            if (urltrim.isEmpty()) {
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.EMPTY_SERVER_MESSAGE)
                )
            } else if (userIDtrim.isEmpty()) {
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.EMPTY_USERNAME_MESSAGE)
                )
            } else if (password.isEmpty()) {
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.EMPTY_PASSWORD_MESSAGE)
                )
            } else if (urltrim.length > SERVER_MAX_LENGTH) {
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.OVER_MUXIMUM_SERVER_MESSAGE)
                )
            } else if (userIDtrim.length > USERNAME_MAX_LENGTH) {
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.OVER_MUXIMUM_USERNAME_MESSAGE)
                )
            } else if (password.length > PASSWORD_MAX_LENGTH) {
                UiAlertError(
                    resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                    resourceProvider.getString(R.string.OVER_MUXIMUM_PASSWORD_MESSAGE)
                )
            } else {
                // On success, the trimmed values are stored and the banner is requested with
                // autoStart. The method then returns before postAlert.
                loginDataModel.setLoginData(urltrim, userIDtrim, password)
                bannerDataModel.getLoginBanner(urltrim, autoStart)
                return
            }

        postAlert(error)
    }

    fun startListeningForEvents() {
        // Start and stop each fetch EventsDataModel through getDataModel on every call.
        getDataModel(EventsDataModel::class.java).startListeningForEvents()
    }

    fun stopListeningForEvents() {
        getDataModel(EventsDataModel::class.java).stopListeningForEvents()
    }
}
