/*
 * Builds and publishes the list of conference bridges, enriched with terminal status, cached
 * contact details and participant info. A single NetworkBoundResource made at construction does
 * the work: shouldFetch decides between cache and server, getApiFlowable fetches the list, updates
 * each bridge's terminal status and fills participant info, and loadFromCache reads the
 * repository's bridge map. Every result the resource produces is posted to the list observable
 * that callers subscribe to. Single-bridge lookups go through a separate update observable and
 * read only the repository map, never the server.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.ConferenceBridgeRepository
import com.zenlabex.univerge3c.mclib.data.repository.ContactInfoRepository
import com.zenlabex.univerge3c.mclib.models.ConferenceBridge
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class ConferenceBridgeDataModel(
        dataModelProvider: DataModelProvider
) : BaseDataModel(dataModelProvider) {

    private var isConferenceBridgeEnabled: Boolean = false
    private val conferenceBridgeObservable = MutableDataObservable<Resource<List<ConferenceBridge>>>()
    private val conferenceBridgeUpdateObservable = MutableDataObservable<Resource<ConferenceBridge>>()
    /**
     * Declared after both observables so that the attach callback, which posts to
     * conferenceBridgeObservable, finds it already initialised.
     */
    private val conferenceBridgeCall = createConferenceBridgeCall()

    private fun createConferenceBridgeCall(): NetworkBoundResource<List<ConferenceBridge>> {
        return object : NetworkBoundResource<List<ConferenceBridge>>() {

            override fun getApiFlowable(): Flowable<List<ConferenceBridge>> {
                val groupsFlowable = getConferenceBridgeRepository()
                    .getConferenceBridgeList()
                    .concatMap { conferenceBridgeList ->
                        val terminalFlowables = ArrayList<Flowable<ConferenceBridge>>()

                        // With an empty server list no terminal requests are made; fromIterable
                        // then completes at once, toList emits an empty list, and the outer map
                        // still runs.
                        if(conferenceBridgeList.size > 0) {
                            conferenceBridgeList.forEach {
                                // The !! throws if a bridge has no address value, which errors the
                                // whole fetch.
                                val flowable = getConferenceBridgeRepository().updateTerminalStatus(it.address.address?.value!!)
                                terminalFlowables.add(flowable)
                            }
                        }

                        // flatMap merges the per-bridge requests as they finish, so the collected
                        // list follows completion order rather than server order; toList waits for
                        // every request before emitting once.
                        var requests = Flowable.fromIterable(terminalFlowables)
                            .flatMap{terminalRetrievalFlowable -> terminalRetrievalFlowable.observeOn(Schedulers.io())}
                            .map {conferenceBridge ->
                                //Conference bridge address info
                                val bridgeKey = conferenceBridge.identifier!!
                                // A bridge missing from the contact cache gets a fresh
                                // AddressInfo, which is then stored under the bridge identifier.
                                val bridgeAddress = getContactsRepository().getCachedInfo(bridgeKey) ?: AddressInfo()
                                if (bridgeAddress is AddressInfo) {
                                    bridgeAddress.copy(conferenceBridge)
                                    getContactsRepository().saveInfoInCache(bridgeKey, bridgeAddress)
                                }

                                //Participant info
                                conferenceBridge.participants.forEach { participant ->
                                    val username = participant.username
                                    if(username != null && username.isNotEmpty()) {
                                        // On a cache miss this blocks the current thread, the io
                                        // scheduler chosen above, until the first user detail
                                        // arrives.
                                        val participantInfo  = getContactsRepository().getCachedInfo(username) ?: run{
                                            val userInfo = getContactsRepository().getUserDetails(username)
                                                .blockingFirst()
                                            userInfo
                                        }
                                        conferenceBridge.participantsInfo.add(participantInfo)
                                    } else {
                                        // Participants with a null or empty username get an
                                        // AddressInfo built from the participant itself instead of
                                        // a lookup.
                                        val participantInfo = AddressInfo(participant)
                                        conferenceBridge.participantsInfo.add(participantInfo)
                                    }
                                }

                                conferenceBridge
                            }
                            .toList()
                            .map { conferenceBridgeList ->
                                ArrayList(conferenceBridgeList)
                            }
                            .toFlowable()

                        return@concatMap requests
                    }
                return groupsFlowable.map { conferenceBridgeList ->
                    val groups = getConferenceBridgeRepository().conferenceBridgeList.values.toList()

                    // Each emission also asks the call history data model to reload its call log.
                    getHistoryDataModel().getCallLogHistory(true)

                    return@map groups.sortedBy { conferenceBridge ->  conferenceBridge.address.lastName}
                }
            }

            override fun shouldFetch(localData: Resource<List<ConferenceBridge>> ): Boolean {
                val groups = getConferenceBridgeRepository().conferenceBridgeList.values.firstOrNull()
                //Fetch from the server only when the presence of the first bridge is unknown
                return groups?.presenceInfo?.state== PresenceState.Unknown
            }

            override fun loadFromCache(): List<ConferenceBridge> {
                // Uses the same lastName ordering as the server path, so cached and fetched lists
                // come out alike.
                return getConferenceBridgeRepository()
                    .conferenceBridgeList.values.toList()
                    .sortedBy { conferenceBridge ->
                        conferenceBridge.address.lastName
                    }
            }
        }.attach { result ->
            conferenceBridgeObservable.postValue(result)

            when (result.status) {
                Resource.Status.SUCCESS -> result.data?.let { results ->  }
                else -> {}
            }
        }
    }

    private fun getConferenceBridgeRepository(): ConferenceBridgeRepository {
        return getRepository(ConferenceBridgeRepository::class.java)
    }

    private fun getContactsRepository(): ContactInfoRepository {
        return getRepository(ContactInfoRepository::class.java)
    }

    private fun getHistoryDataModel(): CallHistoryDataModel {
        return getDataModel(CallHistoryDataModel::class.java)
    }

    /**
     * Returns nothing; the result, or an error "NoSuchBridge" for an unknown identifier, is
     * delivered through the update observable.
     */
    fun getConferenceBridge(identifier: String) {
        val conferenceBridge = getConferenceBridgeRepository().conferenceBridgeList[identifier]

        if (conferenceBridge == null) {
            conferenceBridgeUpdateObservable.postValue(Resource.error("NoSuchBridge"))
        } else {
            conferenceBridgeUpdateObservable.postValue(Resource.success(conferenceBridge))
        }
    }

    //region Public Functions
    fun getConferenceBridgeCall(): NetworkBoundResource<List<ConferenceBridge>> {
        return this.conferenceBridgeCall
    }

    fun getConferenceBridgeList(force: Boolean = false) {
        // Results arrive later through getConferenceBridgeListObservable, not as a return value.
        conferenceBridgeCall.observe(force)
    }

    fun getConferenceBridgeListObservable(): DataObservable<Resource<List<ConferenceBridge>>> {
        return conferenceBridgeObservable
    }

    fun getConferenceBridgeUpdateObservable(): DataObservable<Resource<ConferenceBridge>> {
        return conferenceBridgeUpdateObservable
    }


    fun isConferenceBridgeEnabled(): Boolean {
        // Enabled means the repository currently holds at least one bridge.
        return !getConferenceBridgeRepository().conferenceBridgeList.isEmpty()
    }

    fun setConferenceBridgeEnabled(isConferenceBridgeEnabled: Boolean) {
        this.isConferenceBridgeEnabled = isConferenceBridgeEnabled
    }

    //endregion
}
