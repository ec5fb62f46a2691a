/*
 * Sends a presence-subscription request for a federated user on behalf of the signed-in user and
 * hands back the API call's Flowable as is. The session's user ID is the requesting side and the
 * given user string is wrapped as the federated target. The boolean sets the presence rights.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.api.models.data.FederatedId
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.request.SetPresenceSubscriptionRequest
import com.zenlabex.univerge3c.mclib.api.models.response.SetPresenceSubscriptionResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.federation.FederatedSubscriptionInfo
import io.reactivex.Flowable

internal class FederatedSubscriptionRepository(repositoryProvider: RepositoryProvider) : BaseRepository(repositoryProvider) {

    private val sessionRepository: SessionRepository
        get() = getRepository(SessionRepository::class.java)

    val federatedSubscriptionList = ArrayList<FederatedSubscriptionInfo>()

    /**
     * The request is built when this is called, so the session user ID is read then. Nothing here
     * stores the response, and federatedSubscriptionList is not touched.
     */
    fun setPresenceSubscription(user: String, presenceRights: Boolean): Flowable<SetPresenceSubscriptionResponse> {
        val setPresenceSubscriptionRequest = SetPresenceSubscriptionRequest()
        setPresenceSubscriptionRequest.presenceRights = presenceRights
        setPresenceSubscriptionRequest.targetUser = FederatedId(user)
        setPresenceSubscriptionRequest.requestingUser = UserId(sessionRepository.userID)
        return apiService.setPresenceSubscription(setPresenceSubscriptionRequest)
    }

}
