/*
 * Handles the server's start-session response and turns it into a single `Boolean` publisher that
 * reports whether login fully succeeded. A user-session-limit result aborts with an `McException`.
 * Otherwise three follow-up requests run together: start the user session, monitor the own user,
 * and monitor the IM server status. Each result name is recorded on the `LoginBoundResource`. When
 * the main session succeeded, stored account settings are reset if the host or user changed, the
 * login info is saved, and federated systems are passed on.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.converter.utils.McException
import com.zenlabex.univerge3c.mclib.api.models.data.SessionResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.api.models.response.StartMonitoringIMServerStatusResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartMonitoringUserResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartUserSessionResponse
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import io.reactivex.Flowable
import org.reactivestreams.Publisher
import java.util.Date

internal class StartSessionCall constructor(
    private val resource: LoginBoundResource,
    private val model: LoginDataModel
) : Function1<StartSessionResponse, Publisher<Boolean>> {
    override fun invoke(response: StartSessionResponse): Publisher<Boolean> {
        // The main result name is recorded before the follow-up result names, which are recorded
        // later inside the zip.
        resource.setOnResultMessage(response.result?.name)

        LogManager.d("StartSession - ${response.result?.name}")
        // The exception is thrown from `invoke` itself rather than emitted by a `Flowable`, so
        // none of the three follow-up requests is started.
        return if (response.additionalResults?.result == UserSessionResult.UserSessionLimitExceeded) {
            throw McException(
                response.additionalResults!!.result.toString(),
                null,
                null,
                McException.Kind.UNEXPECTED,
                null,
                null
            )
        } else {
            // RxJava `zip` waits for one item from each of the three sources and calls the
            // combiner once per set. An error in any source ends the zipped stream with that
            // error.
            Flowable
                .zip(
                    model.sessionRepository.startUserSession(),
                    model.monitoringRepository.startMonitoringMySelf(),
                    model.monitoringRepository.startMonitoringIMServerStatus()
                ) { startUserSessionResponse: StartUserSessionResponse,
                    startMonitoringUserResponse: StartMonitoringUserResponse,
                    startMonitoringImServerStatusResponse: StartMonitoringIMServerStatusResponse ->
                    resource.setOnResultMessage(startUserSessionResponse.result?.name)
                    resource.setOnResultMessage(startMonitoringUserResponse.result?.name)
                    resource.setOnResultMessage(startMonitoringImServerStatusResponse.result?.name)
                    // The main session counts only on exactly `Success`, so a null result is a
                    // failure. For the other three responses, null is accepted.
                    val isSessionOk = response.result == SessionResult.Success
                    val isUserSessionOk =
                        startUserSessionResponse.result == null || startUserSessionResponse.result == UserSessionResult.Success
                    val isUserMonitoringOk =
                        startMonitoringUserResponse.result == null || startMonitoringUserResponse.result == UserSessionResult.Success
                    val isImStatusOk =
                        startMonitoringImServerStatusResponse.result == null || startMonitoringImServerStatusResponse.result == UserSessionResult.Success

                    // This block depends only on the main session, so settings are changed and
                    // saved even when one of the three follow-up results fails.
                    if (isSessionOk) {
                        if (model.sessionRepository.preferences.rememberUser) {
                            response.fullUsername?.let {
                                // The server name is cut at the first "@", so "user1@domain"
                                // becomes "user1"; a name without "@" is used unchanged.
                                val userName =
                                    if (it.contains("@"))
                                        it.split("@")[0]
                                    else
                                        it
                                val password = model.sessionRepository.userPassword
                                val loginInfo = model.sessionRepository.preferences.loginInfo

                                // A different host or user resets the settings stored for the previous account
                                if (loginInfo.size() < 3 ||
                                    loginInfo[1] != model.sessionRepository.host ||
                                    loginInfo[2] != userName
                                ) {
                                    // Per-account state is returned to fixed starting values: soft
                                    // phone off, automatic device mode, pauses set to 1, dial
                                    // strings emptied, the missed-call count zeroed with its reset
                                    // time set to now, and the IM files deleted.
                                    ApplicationSettings.preferencesManager.isSoftPhoneEnabled = false
                                    model.sessionRepository.preferences.selectedSoftPhoneNumber =
                                        null
                                    model.sessionRepository.preferences.defaultDeviceModeAutomatic =
                                        true
                                    model.sessionRepository.preferences.defaultDevice = null
                                    model.sessionRepository.preferences.pilotAccessNumber = ""
                                    model.sessionRepository.preferences.pauseCount =
                                        1
                                    model.sessionRepository.preferences.optionalDigit = ""
                                    model.sessionRepository.preferences.vmAccessDigit = ""
                                    model.sessionRepository.preferences.vmPauseBeforeLogin =
                                        1
                                    model.sessionRepository.preferences.vmLogin = ""
                                    model.sessionRepository.preferences.vmPauseBeforePassword =
                                        1
                                    model.sessionRepository.preferences.vmPassword = ""
                                    model.sessionRepository.preferences.latestMissedCountReset =
                                        Date().time
                                    model.sessionRepository.preferences.missedCallCount = 0
                                    model.clearImFilesDirectory()
                                }

                                // The saved user is `enteredUserId`, as typed at login, rather
                                // than the name stripped from `fullUsername`. This is written on
                                // every successful remembered login, whether or not the reset ran.
                                model.sessionRepository.preferences.setLoginInfo(
                                    model.sessionRepository.host,
                                    model.sessionRepository.enteredUserId,
                                    password
                                )
                            }
                        }
                        response.additionalResults?.let { sessionAdditionalResults ->
                            sessionAdditionalResults.federatedSystemList?.let {
                                // A null or empty list skips the call, so `setFederatedSystemList`
                                // is never given an empty list from here.
                                if ((it.federatedSystem?.size ?: 0) != 0)
                                    model.federatedSystemDataModel.setFederatedSystemList(
                                        it.federatedSystem!!)
                            }
                        }
                    }
                    // For example, session `Success`, user session null, monitoring `Success`, and
                    // IM status any non-`Success` value gives false.
                    isSessionOk && isUserSessionOk && isUserMonitoringOk && isImStatusOk
                }
        }
    }
}
