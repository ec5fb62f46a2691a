/*
 * Exposes call history, individual history entries and the voicemail count to observers through
 * DataObservables backed by DMCallHistoryRepository. The history list goes through one
 * NetworkBoundResource created at construction, entries are pushed only to observables that were
 * registered by call id, and voicemail counts come from a new resource on each request. Unread
 * counts combine missed calls made after a stored reset time with the voicemail waiting flag.
 */
package com.zenlabex.univerge3c.mclib.dialermode.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.VoiceMailCount
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.PreferencesRepository
import com.zenlabex.univerge3c.mclib.dialermode.data.repository.DMCallHistoryRepository
import com.zenlabex.univerge3c.mclib.models.history.CallHistory
import com.zenlabex.univerge3c.mclib.models.history.HistoryType
import com.zenlabex.univerge3c.mclib.services.NotificationService

import io.reactivex.Flowable

import java.util.Date

class DMCallHistoryDataModel(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider) {

    private val historyLogObservable: MutableDataObservable<Resource<ArrayList<CallHistory>>> = MutableDataObservable()
    private val historyEntryObservableMap = HashMap<String, MutableDataObservable<Resource<CallHistory>>>()
    private val vmCountObservable: MutableDataObservable<Resource<VoiceMailCount>> = MutableDataObservable()

    /**
     * Created once with the instance; its results go to historyLogObservable through attach.
     */
    private val historyCall: NetworkBoundResource<ArrayList<CallHistory>> = createCallGetCallLogHistory()

    private val historyRepository: DMCallHistoryRepository
        get() = getRepository(DMCallHistoryRepository::class.java)

    private val preferenceRepository: PreferencesRepository
        get() = getRepository(PreferencesRepository::class.java)

    private fun createCallGetCallLogHistory() = object : NetworkBoundResource<ArrayList<CallHistory>>() {
        override fun getApiFlowable(): Flowable<ArrayList<CallHistory>> {
            return historyRepository.getCallHistory()
        }

        // Fetches from the network when the cached list is null or empty (null != false is true),
        // so a non-empty cache suppresses the fetch.
        override fun shouldFetch(localData: Resource<ArrayList<CallHistory>>): Boolean = (localData.data?.isEmpty() != false)

        override fun loadFromCache(): ArrayList<CallHistory> = historyRepository.getCallHistoryCachedLogs()
    }.attach {
        historyLogObservable.postValue(it)
    }

    /**
     * The unread reset comes after clearing, so later missed-call counts start from this moment;
     * the refresh then reloads both the list and the voicemail count.
     */
    fun clearHistory() {
        historyRepository.clearHistory()
        historyRepository.setVoiceMailCount(0L, false)
        resetUnreadHistoryCount()
        refreshHistoryList()
    }

    /**
     * Only ids that were registered through getCallHistoryEntryObservable are loaded; other ids
     * are ignored.
     */
    fun getCallHistoryEntry(callId: String) {
        historyEntryObservableMap[callId]?.let { observable ->
            val res = historyRepository.getCallHistoryEntry(callId)

            if (res == null) {
                observable.postValue(Resource.error("NotFound", null))
            } else {
                observable.postValueDelayed(Resource.success(res))
            }
        }
    }

    /**
     * Creates the observable on first request and returns that same instance for later calls with
     * the same id.
     */
    fun getCallHistoryEntryObservable(callId: String): DataObservable<Resource<CallHistory>> {
        if (historyEntryObservableMap[callId] == null) {
            historyEntryObservableMap[callId] = MutableDataObservable()
        }

        return historyEntryObservableMap[callId]!!
    }

    fun getCallLogHistory(force: Boolean = false) {
        historyCall.observe(force)
    }

    fun getHistoryLogObservable(): DataObservable<Resource<ArrayList<CallHistory>>> {
        return historyLogObservable
    }

    fun getLastNumber(): String {
        return historyRepository.latestCall?.number ?: ""
    }

    /**
     * Counts cached MISSED entries strictly after the stored reset time; with a null or
     * non-positive reset the count stays 0. For example, reset 1000 and missed calls at 900, 1500
     * and 2000 give 2, and an MWI flag of true makes the return value 3.
     */
    fun getUnreadHistoryCount(): Int {
        val lastReset = preferenceRepository.latestMissedCountReset
        var count = 0

        lastReset?.let {
            if (it > 0) {
                for (history in historyRepository.getCallHistoryCachedLogs()) {
                    if (history.time != null) {
                        if (history.time!!.time > it && history.historyType == HistoryType.MISSED) {
                            count++
                        }
                    }
                }
            }
        }

        // The notification is updated only for a nonzero count that differs from the stored one; a
        // drop to 0 does not update it.
        if (count > 0 && count != preferenceRepository.missedCallCount) {
            NotificationService.updateMissedCall(count)
        }

        preferenceRepository.missedCallCount = count

        return count + (if (historyRepository.getVoiceMailCached().MWI == true) 1 else 0)
    }

    fun getVoiceMailCount() {
        // A new resource is created on every call rather than being reused like historyCall.
        object : NetworkBoundResource<VoiceMailCount>() {
            override fun getApiFlowable(): Flowable<VoiceMailCount> {
                return historyRepository.getVoiceMail()
            }
        }.observe {
            // Resources without data, such as loading or data-less errors, are not posted.
            if (it.data != null) {
                vmCountObservable.postValue(it)
            }
        }
    }

    fun getVoiceMailCountObservable(): DataObservable<Resource<VoiceMailCount>> {
        return vmCountObservable
    }

    fun refreshHistoryEntries() {
        historyEntryObservableMap.forEach {
            getCallHistoryEntry(it.key)
        }
    }

    fun refreshHistoryList() {
        getCallLogHistory(false)
        getVoiceMailCount()
    }

    fun refreshVoiceMailCount() {
        // Posts the cached voicemail value without going to the network.
        vmCountObservable.postValue(Resource.success(historyRepository.getVoiceMailCached()))
    }

    fun resetUnreadHistoryCount() {
        // Stored in epoch milliseconds to match the Date.time comparison in getUnreadHistoryCount.
        preferenceRepository.latestMissedCountReset = Date().time
    }
}
