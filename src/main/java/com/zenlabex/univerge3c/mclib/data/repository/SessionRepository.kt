/*
 * Manages the client's login session with the server: it builds session requests, sends them
 * through apiService and keeps the returned identifiers and session lists in mutable fields.
 * startSession fills its request according to which features apiRepository reports as supported.
 * On success it stores session, userID and userSession and passes user details, addresses and SMP
 * data to other repositories. getUserSessionDetails must run before the current or other session
 * lookups, renameCurrentSession or forceCloseOtherSession can use the sessionDetails cache. userID
 * must hold a value containing "@" before startUserSession or getCurrentDomain produce anything
 * useful.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import android.util.Base64
import com.zenlabex.univerge3c.mclib.api.models.data.AdditionalStartSessionOperations
import com.zenlabex.univerge3c.mclib.api.models.data.ClientInfo
import com.zenlabex.univerge3c.mclib.api.models.data.CloseUserSessionReason
import com.zenlabex.univerge3c.mclib.api.models.data.SessionResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionDetails
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.api.models.request.CloseUserSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.EndSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetUserSessionDetailsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RenameUserSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartUserSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.response.CloseUserSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.EndSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetUserSessionDetailsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RenameUserSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartUserSessionResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import io.reactivex.Flowable

class SessionRepository(repositoryProvider: RepositoryProvider) : BaseRepository(repositoryProvider) {

    /**
     * Each access looks the repository up again through getRepository rather than holding a
     * reference, and the same holds for the three properties below.
     */
    private val apiRepository: ApiRepository
        get() = getRepository(ApiRepository::class.java) as ApiRepository

    private val usersRepository: ContactInfoRepository
        get() = getRepository(ContactInfoRepository::class.java) as ContactInfoRepository

    private val myAddressesRepository: MyUserAddressesRepository
        get() = getRepository(MyUserAddressesRepository::class.java) as MyUserAddressesRepository

    private val smpRepository: SoftPhoneRepository
        get() = getRepository(SoftPhoneRepository::class.java) as SoftPhoneRepository


    var host = ""
    /**
     * Set by the caller before login, then overwritten with the lowercased fullUsername when
     * startSession succeeds, so later requests use the server's spelling.
     */
    var userID = ""

    var enteredUserId = ""
    var userPassword = ""

    var session = ""
    /**
     * Holds userSessionId as text and is compared against each UserSessionDetails id as a string
     * to tell the current session from the others.
     */
    var userSession = ""

    /**
     * Cached result of the last successful getUserSessionDetails call; forceCloseOtherSession
     * edits its inner list in place.
     */
    var sessionDetails: GetUserSessionDetailsResponse? = null


    /**
     * Sets params.password only when userID contains "@". It joins a NUL character, the text
     * before the first "@", another NUL and userPassword, then Base64 encodes the result as
     * URL-safe with no line wraps. Without an "@", the password on params is left as it was.
     */
    private fun encodePassword(params: StartUserSessionRequest) {

        val passwordLength = userPassword.length

        if (userID.contains("@")) {
            val atLoc = userID.indexOf("@")
            val myUserID = userID.substring(0, atLoc)
            val decodePassword = "\u0000" + myUserID + "\u0000" + userPassword
            val password = Base64.encodeToString(decodePassword.toByteArray(),
                    Base64.NO_WRAP or Base64.URL_SAFE)
            params.password = password
        }
    }

    /**
     * Start Session with advanced APIs
     */

    fun startSession(): Flowable<StartSessionResponse> {

        val startSessionRequest = StartSessionRequest()

        // Each block below adds fields only when apiRepository says the server supports them, so
        // an older server receives a smaller request.
        if (apiRepository.supportsApplicationVersionInformation()) {
            startSessionRequest.clientType = apiRepository.clientType
            startSessionRequest.application = apiRepository.applicationName
            startSessionRequest.applicationVersion = apiRepository.applicationVersion
        }

        if (apiRepository.supportsStartSessionApiVersion()) {
            startSessionRequest.apiVersion = apiRepository.aPIVersionAsString
        }

        if (apiRepository.supportsDeviceId()) {
            val deviceId = ApplicationSettings.getBasePreferenceManager().deviceId
            startSessionRequest.deviceId = deviceId
        }

        if (apiRepository.supportsPushNotifications()) {
            val token = ApplicationSettings.getBasePreferenceManager().deviceToken
            LogManager.d("SessionRepository - we have a token, send it to the UCM")
            startSessionRequest.normalDevToken = token
            // The same device token is sent as both the normal and the VoIP token.
            startSessionRequest.voipDevToken = token
        }

        if (apiRepository.supportsStartSessionAdditionalOperations()) {
            val additionalOperations = AdditionalStartSessionOperations()
            additionalOperations.shouldMonitorIMServerStatus = true
            additionalOperations.shouldMonitorUser = true
            additionalOperations.getFederatedSystems = true
            additionalOperations.capabilities = "US,IM"
            if (apiRepository.supportsSoftPhone()) {
                additionalOperations.getSMPInformation = true
            }

            // Client information is attached only inside the additional-operations block, so it is
            // sent only when both features are supported.
            if (apiRepository.supportsUserSessionLimit()) {
                val clientInfo = ClientInfo()
                clientInfo.type = apiRepository.clientType
                clientInfo.appVersion = apiRepository.applicationVersion

                // The friendly name comes from PreferencesRepository and later shows up as
                // friendlyName in the session details used by renameCurrentSession.
                val friendlyName = (getRepository(PreferencesRepository::class.java) as PreferencesRepository).userSessionName
                clientInfo.friendlyName = friendlyName

                additionalOperations.clientInformation = clientInfo
            }

            startSessionRequest.additionalOperations = additionalOperations
        }

        return apiService.startSession(startSessionRequest)
                .doOnNext { response ->
                    if (response.result == SessionResult.Success) {

                        response.session?.let { session = it }

                        if (!response.fullUsername.isNullOrEmpty()) {
                            userID = response.fullUsername!!.lowercase()
                        }

                        // If additionalResults is null, toString on the null value yields the text
                        // "null", and that is what gets stored here.
                        userSession = response.additionalResults?.userSessionId.toString()


                        response.additionalResults?.userDetails?.let { userDetails ->

                            val username = userDetails.username!!
                            val userInfo = UserInfo(userDetails)
                            usersRepository.saveInfoInCache(username, userInfo)

                            userDetails.addresses?.let { addresses ->
                                LogManager.d("[ADDRESSES] setAllAddresses SessionRepository: ${addresses.addresses}")
                                myAddressesRepository.setAllAddressList(addresses.addresses)
                                // Group addresses are set only after the full address list has
                                // been replaced.
                                myAddressesRepository.setAllGroupAddress()
                            }
                        }

                        response.additionalResults?.smpDetailList?.let { smpDetailList ->
                            smpRepository.setSmpDetailList(smpDetailList)
                        }

                        // This only ever turns the preference on; a false or missing value leaves
                        // the earlier setting unchanged.
                        if (response.additionalResults?.pushNotification == true) {
                            ApplicationSettings.getBasePreferenceManager().pushNotificationsEnabled = true
                        }

                        ApplicationSettings.getPreferencesManager().isLoggedIn = true
                    }
                }
    }

    /**
     * Start Session with basic APIs
     */

    fun startUserSession(): Flowable<StartUserSessionResponse> {
        // The password is encoded before the support check, even when the request is then
        // discarded.
        val startUserSessionRequest = StartUserSessionRequest()
        encodePassword(startUserSessionRequest)
        // The basic API is called only when advanced operations are unsupported. Otherwise an
        // empty response is emitted at once with no network call, since startSession already
        // covers login.
        return if (!apiRepository.supportsStartSessionAdditionalOperations())
            apiService.startUserSession(startUserSessionRequest)
        else
            Flowable.just(StartUserSessionResponse())
    }

    fun endSession(): Flowable<EndSessionResponse> {
        val request = EndSessionRequest()
        return apiService.endSession(request)
    }

    /**
     * Sessions Managements,
     * - Get the current users session and other active user sessions (if any)
     * - Rename the current user session
     * - Forcefully close another session
     */

    fun getUserSessionDetails(): Flowable<GetUserSessionDetailsResponse> {
        val request = GetUserSessionDetailsRequest()
        request.requestedUser = userID
        // map caches the response only on success. A failure still reaches the caller but keeps
        // the previous sessionDetails.
        return apiService.getUserSessionDetails(request)
                .map { response ->
                    if (response.result == UserSessionResult.Success) {
                        sessionDetails = response
                    }
                    response
                }
    }

    fun renameCurrentSession(newSessionName: String): Flowable<RenameUserSessionResponse> {
        val renameSessionRequest = RenameUserSessionRequest()
        // If no details are cached or none match userSession, currentSessionName stays unset and
        // only the new name is sent.
        getCurrentSessionDetails()?.let {
            renameSessionRequest.currentSessionName = it.friendlyName
        }
        renameSessionRequest.newSessionName = newSessionName
        renameSessionRequest.requestedUser = userID
        return apiService.renameUserSession(renameSessionRequest)
    }

    /**
     * Force close the other user active session.
     * Once the call has been successful, we update the cached values of the the other active sessions,
     * by removing this one.
     */
    fun forceCloseOtherSession(userSessionId: Long): Flowable<CloseUserSessionResponse> {
        val closeUserSessionRequest = CloseUserSessionRequest()
        closeUserSessionRequest.reason = CloseUserSessionReason.Forced
        closeUserSessionRequest.userSessionId = userSessionId
        closeUserSessionRequest.user = UserId(userID)
        return apiService.closeUserSession(closeUserSessionRequest)
                .map {
                    val detailList = sessionDetails?.userSessionDetails?.userSessionDetails
                            ?: ArrayList<UserSessionDetails>()
                    var userSessionDetailsList = ArrayList(detailList)
                    val user = userSessionDetailsList.firstOrNull { it.userSessionId == userSessionId }
                    user?.let { userSessionDetailsList.remove(it) }
                    sessionDetails?.userSessionDetails?.userSessionDetails = userSessionDetailsList
                    it
                }
    }

    fun getCurrentSessionDetails(): UserSessionDetails? {
        val details = getAllUserSessionsDetails()
        // Returns null when nothing is cached or no id matches. For example, a userSession of
        // "null" matches no numeric id.
        return details?.firstOrNull { it.userSessionId?.toString() == userSession }
    }

    fun getOtherSessionsDetails(): List<UserSessionDetails>? {
        // Entries with a null userSessionId become the text "null", so they count as other
        // sessions unless userSession is also "null".
        return getAllUserSessionsDetails()?.filter { it.userSessionId?.toString() != userSession }
    }

    private fun getAllUserSessionsDetails() = sessionDetails?.userSessionDetails?.userSessionDetails


    fun getCurrentDomain(): String {

        // Uses the first "@". For "a@b", atLoc is 1 and the length is 3, so "b" is returned. For
        // "@b" (atLoc 0), "a@" (atLoc is the last index) or no "@" (atLoc -1), the empty string is
        // returned.
        val atLoc = userID.indexOf("@")
        var domain = ""
        if (atLoc > 0 && atLoc < userID.length - 1) {
            domain = userID.substring(atLoc + 1)
        }

        return domain
    }

}
