/*
 * Builds monitoring start and stop requests and sends them through apiService, keeping an
 * in-memory set of user names counted as monitored. The list form of startMonitoringUsers filters
 * against that set and the session user ID, and adds the names only once a response is emitted.
 * stopMonitoringUsers removes names from the set as soon as it is called. The vararg overload,
 * startMonitoring and startMonitoringMySelf never touch the set. The IM server and self-monitoring
 * calls go to the server only when apiRepo reports no support for additional start-session
 * operations.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserIdList
import com.zenlabex.univerge3c.mclib.api.models.request.StartMonitoringIMServerStatusRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartMonitoringRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartMonitoringUserRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StopMonitoringUserRequest
import com.zenlabex.univerge3c.mclib.api.models.response.StartMonitoringIMServerStatusResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartMonitoringResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartMonitoringUserResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StopMonitoringUserResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import io.reactivex.Flowable

class MonitoringRepository(repositoryProvider: RepositoryProvider) : BaseRepository(repositoryProvider) {
    private val apiRepo = getRepository(ApiRepository::class.java) as ApiRepository
    private val sessionRepository = getRepository(SessionRepository::class.java) as SessionRepository
    /**
     * Read only by isMonitored and the list overload's filter, so isMonitored reports only names
     * that overload has recorded.
     */
    private val monitoredUsers = HashSet<String>()

    fun startMonitoringUsers(userNames: List<String>): Flowable<StartMonitoringUserResponse> {
        val toSend = ArrayList<String>()
        // Skip users that are already monitored and the signed-in user
        val usersToMonitor = userNames.filter { !monitoredUsers.contains(it) && it != sessionRepository.userID }
        // Users are recorded as monitored once a response arrives, so later calls skip them.
        // A name repeated in userNames passes the filter each time, because
        // the set is checked before any are added, so it can be sent more than once.
        usersToMonitor.forEach {
            toSend.add(it)
        }
        val request = StartMonitoringUserRequest().apply {
            this.usersToMonitor = UserIdList(toSend.map { UserId(it) })
        }
        // Example: with monitoredUsers {a} and session user "me", input [a, me, b] sends only [b].
        // If every name is filtered out, one empty response is returned, no request is made and
        // the set is unchanged.
        return if (toSend.isNotEmpty()) {
            // If the call errors, doOnNext never runs and nothing is recorded, so a later call
            // tries the same names again.
            apiService.startMonitoringUser(request)
                .doOnNext { monitoredUsers.addAll(toSend) }
        } else {
            Flowable.just(StartMonitoringUserResponse())
        }
    }

    /**
     * Sends every name with no filtering and records none, so isMonitored stays false for these
     * users.
     */
    fun startMonitoringUsers(vararg userNames: String) =
        StartMonitoringUserRequest().apply {
            usersToMonitor = UserIdList(userNames.map { UserId(it) })
        }.let { apiService.startMonitoringUser(it) }


    fun isMonitored(identifier: String): Boolean = monitoredUsers.contains(identifier)

    fun startMonitoring(addressList: List<Address>) = StartMonitoringRequest()
        .apply {
            terminals = AddressList().apply { address = addressList }
        }
        .let { apiService.startMonitoring(it) }

    fun startMonitoringIMServerStatus() =
        apiRepo.takeIf { !apiRepo.supportsStartSessionAdditionalOperations() }?.let {
            apiService.startMonitoringIMServerStatus(
                StartMonitoringIMServerStatusRequest()
            )
        }
            ?: Flowable.just(StartMonitoringIMServerStatusResponse())

    fun startMonitoringMySelf() =
        apiRepo.takeIf { !apiRepo.supportsStartSessionAdditionalOperations() }?.let {
            apiService.startMonitoringUser(
                StartMonitoringUserRequest().apply {
                    usersToMonitor = UserIdList().apply {
                        this.userId = ArrayList<UserId>().apply {
                            this.add(UserId().apply {
                                username = sessionRepository.userID
                            })
                        }
                    }
                }
            )
        } ?: Flowable.just(StartMonitoringUserResponse())

    /**
     * Names are removed from the set right away, before any subscription, so they count as
     * unmonitored even if the stop request fails.
     */
    fun stopMonitoringUsers(userNames: List<String>) =
        StopMonitoringUserRequest().apply {
            userNames.forEach{
                monitoredUsers.remove(it)
            }
            usersToStop = UserIdList(userNames.map { UserId(it) })
        }
            .let { apiService.stopMonitoringUser(it) }
}
