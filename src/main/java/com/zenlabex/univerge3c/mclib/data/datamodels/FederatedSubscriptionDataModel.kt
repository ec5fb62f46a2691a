/*
 * Keeps the repository's list of federated presence subscriptions in step with server events and
 * with this user's own subscribe and unsubscribe requests. Every path ends by posting a fresh copy
 * of that shared list, wrapped in a Resource, to presenceSubscriptionObservable. Pushed events go
 * through onEvent, which replaces, appends or removes the entry with the event's subscribe id.
 * setPresenceSubscription removes the entry for the user when the request succeeds.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.SubscribeType
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.api.models.events.FederatedPresenceSubscriptionEvent
import com.zenlabex.univerge3c.mclib.api.models.response.SetPresenceSubscriptionResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.ContactInfoRepository
import com.zenlabex.univerge3c.mclib.data.repository.FederatedSubscriptionRepository
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.models.federation.FederatedSubscriptionInfo
import io.reactivex.Flowable

class FederatedSubscriptionDataModel(
    dataModelProvider: DataModelProvider
) : BaseDataModel(dataModelProvider) {
    private val mutablePresenceSubscriptionObservable =
        MutableDataObservable<Resource<List<FederatedSubscriptionInfo>>>()
    val presenceSubscriptionObservable: DataObservable<Resource<List<FederatedSubscriptionInfo>>>
        get() = mutablePresenceSubscriptionObservable

    private val contactsRepository: ContactInfoRepository
        get() = getRepository(ContactInfoRepository::class.java)

    private val presenceSubscriptionRepo: FederatedSubscriptionRepository
        get() = getRepository(FederatedSubscriptionRepository::class.java)

    /**
     * Posts the current list as a success without contacting the server.
     */
    fun getSubscriptions() {
        mutablePresenceSubscriptionObservable.postValue(
            Resource.success(presenceSubscriptionRepo.federatedSubscriptionList.toList()
            )
        )
    }

    /**
     * An event without a subscribeId is ignored entirely and nothing is posted. An event with an
     * id but a null subscribeType changes nothing, yet still re-posts the list.
     */
    fun onEvent(event: FederatedPresenceSubscriptionEvent) {
        val currentSubscribe = event.subscribeId?.let {
            FederatedSubscriptionInfo(it, event.subscribeMessage)
        }

        currentSubscribe?.let { currentSubscription ->

            val subscribeType: SubscribeType? = event.subscribeType
            val foundItem =
                presenceSubscriptionRepo.federatedSubscriptionList
                    .firstOrNull { it.subscribeId == currentSubscription.subscribeId }

            when (subscribeType) {
                SubscribeType.Subscribe -> {
                    // Example: with entries [A, B], a Subscribe event for B finds index 1 and
                    // overwrites it in place, while an event for C gives -1 and the list grows to
                    // [A, B, C].
                    val currentIndex: Int =
                        foundItem
                            ?.let { presenceSubscriptionRepo.federatedSubscriptionList.indexOf(it) }
                            ?: -1

                    // If an entry with the same id exists, the new one takes its place; otherwise
                    // it is appended at the end.
                    if (currentIndex != -1) {
                        presenceSubscriptionRepo.federatedSubscriptionList
                            .set(currentIndex, currentSubscription)
                    } else {
                        presenceSubscriptionRepo.federatedSubscriptionList.add(currentSubscription)
                    }
                    // blockingFirst holds the calling thread until the details flowable emits. The
                    // cast result must be non-null, or the following save throws before anything
                    // is posted.
                    val info =
                        contactsRepository.getUserDetails(currentSubscription.subscribeId)
                            .blockingFirst() as UserInfo?
                    contactsRepository.saveInfoInCache(currentSubscription.subscribeId, info!!)
                }
                SubscribeType.UnSubscribe -> {
                    // Removes only the entry that firstOrNull found; if no entry has that id, the
                    // list stays as it is.
                    foundItem?.let { presenceSubscriptionRepo.federatedSubscriptionList.remove(it) }
                }
                null -> {}
            }

            // Like getSubscriptions, this posts a copy of the repository list.
            mutablePresenceSubscriptionObservable.postValue(
                Resource.success(presenceSubscriptionRepo.federatedSubscriptionList.toList())
            )
        }
    }

    /**
     * When subscribe is false, a successful result still removes the user's entry, since the map
     * step does not check the flag.
     */
    fun setPresenceSubscription(
        user: String,
        subscribe: Boolean,
        callback: ((UserSessionResult) -> Unit )? = null
    ) {
        object : NetworkBoundResource<SetPresenceSubscriptionResponse>() {
            override fun getApiFlowable(): Flowable<SetPresenceSubscriptionResponse> {
                // The map step runs on each response before observe sees it, so on success the
                // list is already trimmed when the observer copies it.
                return presenceSubscriptionRepo.setPresenceSubscription(user, subscribe)
                    .map {
                        // On success the user's entry is dropped from the list; otherwise the result goes to the callback
                        if(it.result == UserSessionResult.Success) {
                            val foundItem =
                                presenceSubscriptionRepo.federatedSubscriptionList
                                    .firstOrNull { it.subscribeId == user }

                            foundItem?.let { presenceSubscriptionRepo.federatedSubscriptionList.remove(it) }
                        } else {
                            // The callback never fires on success, and it is also skipped when the
                            // result field is null.
                            it.result?.let { result-> callback?.invoke(result) }
                        }

                        it
                    }
            }
        }.observe { resource ->
            mutablePresenceSubscriptionObservable.postValue(
                resource.copyForType(presenceSubscriptionRepo.federatedSubscriptionList.toList())
            )
        }
    }
}
