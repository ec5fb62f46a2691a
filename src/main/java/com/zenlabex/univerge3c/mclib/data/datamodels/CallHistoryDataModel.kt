/*
 * Keeps the call-history list, individual history entries and the voicemail count in observables
 * that callers subscribe to, and fills them from CallHistoryRepository and PreferencesRepository.
 * The list goes through a NetworkBoundResource that reads the cache and goes to the network only
 * when the cache is empty. Each entry observable must be created with
 * getCallHistoryEntryObservable before getCallHistoryEntry or refreshHistoryEntries will post
 * anything to it. Voicemail results from the network go through updateVoiceMailCount, which stores
 * the count in the repository and then re-posts the cached value, so subscribers always see what
 * was stored.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.VoiceMailCount
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.CallHistoryRepository
import com.zenlabex.univerge3c.mclib.data.repository.PreferencesRepository
import com.zenlabex.univerge3c.mclib.models.history.CallHistory
import com.zenlabex.univerge3c.mclib.models.history.HistoryType
import com.zenlabex.univerge3c.mclib.services.NotificationService
import io.reactivex.Flowable
import java.util.Date

class CallHistoryDataModel(dataModelProvider: DataModelProvider) :
    BaseDataModel(dataModelProvider) {
    private val historyLogObservable = MutableDataObservable<Resource<ArrayList<CallHistory>>>()
    /**
     * Keyed by call id; entries are added only by getCallHistoryEntryObservable and are never
     * removed here.
     */
    private val historyEntryObservableMap =
        HashMap<Long, MutableDataObservable<Resource<CallHistory>>>()
    private val vmCountObservable = MutableDataObservable<Resource<VoiceMailCount>>()

    private val historyCall =
        object : NetworkBoundResource<ArrayList<CallHistory>>() {
            // Goes to the network only when the cached list is null or empty; a non-empty cache is
            // treated as current unless observe is forced.
            override fun shouldFetch(localData: Resource<ArrayList<CallHistory>>): Boolean {
                val callHistoryList = localData.data
                return callHistoryList == null || callHistoryList.isEmpty()
            }

            override fun getApiFlowable(): Flowable<ArrayList<CallHistory>> =
                historyRepository.getCallHistory()

            override fun loadFromCache() = historyRepository.getCallHistoryCachedLogs()
        }
            .attach(historyLogObservable::postValue)

    private val historyRepository: CallHistoryRepository
        get() = getRepository(CallHistoryRepository::class.java)

    private val preferenceRepository: PreferencesRepository
        get() = getRepository(PreferencesRepository::class.java)

    /**
     * Does nothing for an id whose observable was never requested; a found entry is posted
     * delayed, and a missing one is posted as an error with message "NotFound".
     */
    fun getCallHistoryEntry(callId: Long) {
        historyEntryObservableMap[callId]?.let { callHistoryEntryObservable ->
            historyRepository.getCallHistoryEntry(callId)?.let {
                callHistoryEntryObservable.postValueDelayed(Resource.success(it))
            } ?: callHistoryEntryObservable.postValue(Resource.error("NotFound", null))
        }
    }

    /**
     * getOrPut makes repeated calls for the same id return the same observable, so every
     * subscriber shares one stream.
     */
    fun getCallHistoryEntryObservable(callId: Long): DataObservable<Resource<CallHistory>> {
        historyEntryObservableMap.getOrPut(callId) { MutableDataObservable() }
        return historyEntryObservableMap[callId]!!
    }

    fun getCallLogHistory(force: Boolean = false) {
        historyCall.observe(force)
    }

    fun getHistoryLogObservable(): DataObservable<Resource<ArrayList<CallHistory>>> =
        historyLogObservable

    fun getLastNumber(): String =
        historyRepository.latestCall?.number.orEmpty()

    /**
     * Counts cached MISSED entries whose time in epoch milliseconds is later than the last reset;
     * with no reset stored, or a reset of zero or below, the missed count is 0.
     */
    fun getUnreadHistoryCount(): Int {
        val latestMissedCallReset = preferenceRepository.latestMissedCountReset
        var missedCount = 0
        if (latestMissedCallReset != null) {
            latestMissedCallReset?.let { latestMissedCallReset ->
                if (latestMissedCallReset > 0) {
                    historyRepository.getCallHistoryCachedLogs().forEach {
                        if (it.time != null && it.time!!.time > latestMissedCallReset && it.historyType == HistoryType.MISSED) {
                            missedCount++
                        }
                    }
                }
            }
        }

        // A notification fires only when the count is positive and differs from the stored one;
        // for example, 2 new missed calls with 2 stored gives no notification, but the stored
        // count is still overwritten below.
        if (missedCount > 0 && missedCount != preferenceRepository.missedCallCount) {
            NotificationService.updateMissedCall(
                missedCount
            )
        }
        preferenceRepository.missedCallCount = missedCount

        // Adds the cached unread voicemail count, treating null as 0; for example, 2 missed calls
        // and 1 unread message return 3.
        return missedCount +
                (historyRepository.getVoiceMailCached().unreadMessages?.toInt() ?: 0)
    }

    /**
     * Each call builds a new resource with no cache, so it always fetches; every emitted result
     * goes to vmCountObservable, and results that carry data are first stored through
     * updateVoiceMailCount.
     */
    fun getVoiceMailCount() {
        object : NetworkBoundResource<VoiceMailCount>() {
            override fun getApiFlowable(): Flowable<VoiceMailCount> =
                historyRepository.getVoiceMail()
        }.observe {
            it.data?.let { vmCount ->
                updateVoiceMailCount(vmCount.unreadMessages, vmCount.MWI)
            }
            vmCountObservable.postValue(it)
        }
    }

    fun getVoiceMailCountObservable(): DataObservable<Resource<VoiceMailCount>> =
        vmCountObservable

    /**
     * Re-reads every entry that has an observable and posts it again.
     */
    fun refreshHistoryEntries() {
        for (item in historyEntryObservableMap) {
            getCallHistoryEntry(item.key)
        }
    }

    fun refreshHistoryList() {
        getCallLogHistory(false)
        getVoiceMailCount()
    }

    fun refreshVoiceMailCount() {
        vmCountObservable.postValue(Resource.success(historyRepository.getVoiceMailCached()))
    }

    fun resetUnreadHistoryCount() {
        preferenceRepository.latestMissedCountReset = Date().time
    }

    /**
     * A null count is stored as 0 unless hasUnread is true, in which case it is stored as 1.
     */
    fun updateVoiceMailCount(unreadCount: Long?, hasUnread: Boolean?) {
        val newCount = unreadCount ?: 0
        val vmCount = historyRepository.getVoiceMailCached()
        // Compares the raw arguments, not newMsgCount, with the cache; for example, cached 3/true
        // against new 3/true is unchanged, so no notification is shown.
        val changed = vmCount.unreadMessages != unreadCount || vmCount.MWI != hasUnread
        // A waiting-message indication without a count still counts as one message.
        val newMsgCount = if (hasUnread == true && newCount == 0L) 1 else newCount
        // The local notification is shown only when push notifications are disabled.
        if (changed && newMsgCount > 0 && !NotificationService.pushNotificationsEnabled()) {
            NotificationService.updateNewVM(
                newMsgCount.toInt()
            )
        }
        // The value is stored before refreshVoiceMailCount reads it back, so the observable
        // receives the new count.
        historyRepository.setVoiceMailCount(newMsgCount, hasUnread)
        refreshVoiceMailCount()
    }
}
