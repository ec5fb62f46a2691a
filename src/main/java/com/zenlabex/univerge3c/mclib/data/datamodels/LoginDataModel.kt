/*
 * Runs login and logout for the client and publishes each outcome through `loginObservable` and
 * `logoutObservable`. The repositories and data models are fetched once from the provider at
 * construction; `StartSessionCall` and `UserDetailsCall` read the internal ones directly.
 * `setLoginData` fills the host, user and password in `SessionRepository` that the login flow
 * later reads. `login` runs a `LoginBoundResource` and mirrors its status into
 * `ConnectionDataModel`. `logout` tears down local call and soft phone state first, then ends the
 * server session and passes the result to `LogoutResponseHandler`.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.CloseUserSessionReason
import com.zenlabex.univerge3c.mclib.api.models.events.UserSessionClosedEvent
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.ApiRepository
import com.zenlabex.univerge3c.mclib.data.repository.CallControlRepository
import com.zenlabex.univerge3c.mclib.data.repository.ContactInfoRepository
import com.zenlabex.univerge3c.mclib.data.repository.IMRepository
import com.zenlabex.univerge3c.mclib.data.repository.MonitoringRepository
import com.zenlabex.univerge3c.mclib.data.repository.SessionRepository
import com.zenlabex.univerge3c.mclib.models.MCStatus
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.services.NotificationService
import com.zenlabex.univerge3c.mclib.services.TelecomFrameworkConnectionService
import com.zenlabex.univerge3c.mclib.utils.getDirectoryPathToImFiles
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import java.io.File

class LoginDataModel internal constructor(dataModelProvider: DataModelProvider) :
    BaseDataModel(dataModelProvider) {
    private val appAndApiRepository: ApiRepository
    internal val sessionRepository: SessionRepository
    internal val monitoringRepository: MonitoringRepository
    internal val usersRepository: ContactInfoRepository
    internal val federatedSystemDataModel: FederatedSystemDataModel
    internal val imRepository: IMRepository
    internal val callRepo: CallControlRepository
    private val loginObservableMutable: MutableDataObservable<Resource<Boolean>>
    internal val logoutObservableMutable: MutableDataObservable<Resource<Boolean>>
    /**
     * Derived from the live session value in `SessionRepository`, not from the `isLoggedIn` flag
     * in preferences, which `handleClearData` resets separately.
     */
    val isLoggedIn: Boolean
        get() = sessionRepository.session.isNotEmpty()
    val loginObservable: DataObservable<Resource<Boolean>>
        get() = loginObservableMutable
    val logoutObservable: DataObservable<Resource<Boolean>>
        get() = logoutObservableMutable

    fun login() {
        LogManager.d(LogManager.ModuleLayer.SERVICE, "LoginService::login [start]")
        // Clears the device log buffer when log access is enabled
        if (appAndApiRepository.preferences.enableToAccessLogCat()) {
            Runtime.getRuntime().exec("logcat -c")
        }
        LoginBoundResource(this).observe { result ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    // The connection status is set before the result is posted, so observers that
                    // react to the success already see `CONNECTED`.
                    getDataModel(ConnectionDataModel::class.java).setStatus(MCStatus.CONNECTED)
                    // Only a success is held back by 500 ms.
                    loginObservableMutable.postValueDelayed(
                        result,
                        500L
                    )
                }
                Resource.Status.ERROR -> {
                    getDataModel(ConnectionDataModel::class.java).setStatus(MCStatus.DISCONNECTED)
                    loginObservableMutable.postValue(result)
                }
                else -> {
                    // Any other status is posted at once and leaves the connection status
                    // unchanged.
                    loginObservableMutable.postValue(result)
                }
            }
        }
    }

    fun logout(
        wasForced: Boolean,
        byServer: Boolean,
        removePassword: Boolean,
        invalidCredentials: Boolean = false,
        keepAutoLogoutSetting: Boolean = false
    ) {
        // Local teardown runs before the server request, so notifications, active calls and the
        // soft phone stop even if ending the session fails.
        NotificationService.clearNotifications()
        // Each connection registered with the telecom framework is ended with the current user as
        // the reason.
        for (connection in TelecomFrameworkConnectionService.connections.values) {
            connection.endCallCurrentUserReason()
        }

        getDataModel(SoftPhoneDataModel::class.java).stopSmp()
        getDataModel(ConnectionDataModel::class.java).setStatus(MCStatus.DISCONNECTED)

        object : NetworkBoundResource<Boolean>() {
            // The session is only ended on the server while both sessions are still open
            override fun shouldFetch(localData: Resource<Boolean>) =
                sessionRepository.session.isNotEmpty() && sessionRepository.userSession.isNotEmpty()

            override fun getApiFlowable() = sessionRepository.endSession().map(EndSessionFailedMapper())
        }.observe { result ->
            LogoutResponseHandler(wasForced, this, removePassword, byServer,
                invalidCredentials, keepAutoLogoutSetting).invoke(result)
        }
    }

    fun onUserSessionClosed(event: UserSessionClosedEvent) {
        // Only `Forced` removes the stored password and only `ForcedByServer` marks the logout as
        // done by the server; any other reason leaves both false. In every case `wasForced` is
        // passed as false, and the remaining flags take their defaults.
        val removePassword = event.reason == CloseUserSessionReason.Forced
        val byServer = event.reason == CloseUserSessionReason.ForcedByServer
        logout(false, byServer, removePassword)
    }

    /**
     * The user name goes into both `userID` and `enteredUserId`. `StartSessionCall` saves
     * `enteredUserId` with the host and password once the session starts.
     */
    fun setLoginData(url: String, userName: String, password: String) {
        sessionRepository.host = url
        sessionRepository.userID = userName
        sessionRepository.enteredUserId = userName
        sessionRepository.userPassword = password
    }

    /**
     * Returns the `Boolean` from `deleteRecursively`, which is false if any file under the
     * directory could not be removed.
     */
    internal fun clearImFilesDirectory() = File(getDirectoryPathToImFiles()).deleteRecursively()

    /**
     * Resets the stored login flags and then performs the same event-stop and `clear()` steps as
     * `logoutSession`. When `keepAutoLogoutSetting` is true, `shouldTryAutoLogin` keeps its
     * current value.
     */
    internal fun handleClearData(keepAutoLogoutSetting: Boolean = false) {
        ApplicationSettings.preferencesManager.pushNotificationsEnabled = false
        if (!keepAutoLogoutSetting) {
            ApplicationSettings.preferencesManager.shouldTryAutoLogin = false
        }
        ApplicationSettings.preferencesManager.isLoggedIn = false
        ApplicationSettings.preferencesManager.currentPendingRequests = 0
        getDataModel(EventsDataModel::class.java).stopListeningForEvents(true)
        clear()
    }

    /**
     * Ends the session on this side after a forced logout, leaving the stored settings as they
     * are: event listening stops and the data models and repositories are dropped.
     */
    internal fun logoutSession() {
        getDataModel(EventsDataModel::class.java).stopListeningForEvents(true)
        clear()
    }

    init {
        // Each field is assigned only here, in declaration order, through the lookups inherited
        // from `BaseDataModel`.
        appAndApiRepository =
            getRepository(ApiRepository::class.java)
        sessionRepository =
            getRepository(SessionRepository::class.java)
        monitoringRepository =
            getRepository(MonitoringRepository::class.java)
        usersRepository =
            getRepository(ContactInfoRepository::class.java)
        federatedSystemDataModel =
            getDataModel(FederatedSystemDataModel::class.java)
        imRepository =
            getRepository(IMRepository::class.java)
        callRepo = getRepository(
            CallControlRepository::class.java
        )
        loginObservableMutable =
            MutableDataObservable()
        logoutObservableMutable =
            MutableDataObservable()
    }
}
