/*
 * Exposes the call history list, single history entries, the voice-mail count and an
 * unread-history count to the UI as LiveData, all fed from CallHistoryDataModel. onInit subscribes
 * to the data model's history and voice-mail streams. Each successful history emission gets
 * display names and formatted times filled in, is sorted newest first, and is filtered by the
 * saved history type and date range before it is reposted. Methods such as getCallLogHistory and
 * getCallHistoryEntry only ask the data model to load, and their results arrive later through
 * those observers.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import android.text.format.DateFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.CallOutcome
import com.zenlabex.univerge3c.mclib.api.models.data.VoiceMailCount
import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.data.datamodels.CallHistoryDataModel
import com.zenlabex.univerge3c.mclib.models.history.CallHistory
import com.zenlabex.univerge3c.mclib.models.history.HistoryType
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper

class CallHistoryViewModel : BaseViewModel() {

    private val callHistoryLogObservable = MutableLiveData<Resource<ArrayList<CallHistory>>>()
    /**
     * Holds one LiveData per call id, created on demand by getCallHistoryEntryObservable; nothing
     * here ever removes an entry.
     */
    private val callHistoryEntryObservableMap = HashMap<Long, MutableLiveData<Resource<CallHistory>>>()
    private val vmCountObservable = MutableLiveData<Resource<VoiceMailCount>>()
    private val historyUnreadCountObservable = MutableLiveData<Int>()

    override fun onInit() {
        // Runs for every emission, not only successful ones: only SUCCESS data is enriched and
        // filtered, but the unread count is refreshed and the resource reposted in all cases.
        historyDataModel.getHistoryLogObservable().observe(this) { history ->
            if (history.status == Resource.Status.SUCCESS) {
                // The sorted list is a new list holding the same entry objects, so the per-entry
                // changes below also show in it. With descending order, entries with a null time
                // come last.
                val sortedHistoryList = history?.data?.sortedByDescending { it.time } ?: ArrayList<CallHistory>()

                history.data?.forEach { callHistoryEntry ->
                    if (callHistoryEntry.info != null) {
                        ContactsHelper.createDisplayName(callHistoryEntry.info!!)
                    } else {
                        // Fall back to the number, then to the unknown caller text
                        if (callHistoryEntry.displayName.isNullOrEmpty()) {
                            if (callHistoryEntry.number != null) {
                                callHistoryEntry.displayName = callHistoryEntry.number
                            } else {
                                callHistoryEntry.displayName = resourceProvider.getString(R.string.UNKNOWN_CALLER_ID)
                            }
                        }
                    }

                    // The format is picked again for each entry from the system 12/24-hour
                    // setting.
                    val dateTimeFormat =
                        if (DateFormat.is24HourFormat(MCApplication.application))
                            R.string.HISTORYTIME_FORMAT_24H
                        else
                            R.string.HISTORYTIME_FORMAT_12H
                    DateHelper.parseForHistory(resourceProvider.getString(dateTimeFormat), callHistoryEntry!!)
                    if (callHistoryEntry.durationDisplay == null)
                        // Elapsed-time text is only computed when an entry does not have it yet.
                        DateHelper.parseElapsedTimeForHistory(callHistoryEntry!!)
                }

                // Both filter settings are read fresh on every emission, so changed preferences
                // apply from the next emission onward.
                val historyFilter = ApplicationSettings.preferencesManager.filterByHistoryType
                val filterByDate = ApplicationSettings.preferencesManager.filterByDate
                val filteredJson =
                    if (historyFilter != HistoryType.ALL) {
                        sortedHistoryList.filter {
                            it.historyType == historyFilter
                        }
                    } else {
                        sortedHistoryList
                    }
                val filteredByDate =
                    if (!filterByDate.flterAll) {
                        filteredJson.filter { callHistory -> callHistory.time?.let {
                            it.after(filterByDate.startTime) && it.before(filterByDate.endTime)
                        } ?: false
                        }
                    } else {
                        filteredJson
                    }
                // The data of the received Resource is replaced in place, so the object that is
                // posted carries the sorted and filtered list.
                history.data = ArrayList(filteredByDate)
            }
            updateUnreadCount()
            callHistoryLogObservable.postValue(history)
        }

        historyDataModel.getVoiceMailCountObservable().observe(this) {
            if (it.status == Resource.Status.SUCCESS) {
                updateUnreadCount()
                vmCountObservable.postValue(it)
            }
        }
    }

    private fun updateUnreadCount() {
        val count = historyDataModel.getUnreadHistoryCount()
        historyUnreadCountObservable.postValue(count)
    }

    fun getCallHistoryEntry(callId: Long) {
        // The localized outcome text is set on the entry before it is forwarded to the per-id
        // LiveData.
        historyDataModel.getCallHistoryEntryObservable(callId).observe(this) {
            it.data?.let { callHistory ->
                callHistory.outcomeText = when (callHistory.outcome) {
                    // A missing outcome gives an empty string rather than a placeholder.
                    null -> ""
                    CallOutcome.Congested -> resourceProvider.getString(R.string.HISTORY_RESULT_CONGESTED)
                    CallOutcome.TrunkBusy -> resourceProvider.getString(R.string.HISTORY_RESULT_TRUNKBUSY)
                    CallOutcome.Connected -> resourceProvider.getString(R.string.HISTORY_RESULT_CONNECTED)
                    CallOutcome.Unanswered -> resourceProvider.getString(R.string.HISTORY_RESULT_UNANSWERED)
                }
            }
            // If no caller has requested the observable for this id yet, the result is not
            // delivered anywhere.
            callHistoryEntryObservableMap[callId]?.postValue(it)
        }
        // The load is requested after the observer is attached, and its result comes back through
        // that observer.
        historyDataModel.getCallHistoryEntry(callId)
    }

    fun getCallHistoryEntryObservable(callId: Long): LiveData<Resource<CallHistory>> {
        // Creates the LiveData on first request for an id; later calls return the same instance.
        if (callHistoryEntryObservableMap[callId] == null)
            callHistoryEntryObservableMap[callId] = MutableLiveData()

        return handleErrors(callHistoryEntryObservableMap[callId]!!)
    }

    fun getCallLogHistory(force: Boolean = false) {
        // Also asks for the voice-mail count, so both streams are refreshed by one call.
        historyDataModel.getCallLogHistory(force)
        historyDataModel.getVoiceMailCount()
    }

    fun getHistoryLog(): LiveData<Resource<ArrayList<CallHistory>>> =
        handleErrors(callHistoryLogObservable)

    fun getHistoryUnreadCountObservable(): LiveData<Int> = historyUnreadCountObservable

    fun getLastNumber(): String = historyDataModel.getLastNumber()

    fun getVoiceMailCount(): LiveData<Resource<VoiceMailCount>> =
        handleErrors(vmCountObservable)

    fun refreshVoiceMailCount() {
        historyDataModel.refreshVoiceMailCount()
    }

    fun resetUnreadCount() {
        historyDataModel.resetUnreadHistoryCount()
        // The count is reposted after the reset so observers see the new value.
        updateUnreadCount()
    }

    /**
     * Resolved through getDataModel on every access rather than stored in a field.
     */
    private val historyDataModel: CallHistoryDataModel
        get() = getDataModel(CallHistoryDataModel::class.java)
}
