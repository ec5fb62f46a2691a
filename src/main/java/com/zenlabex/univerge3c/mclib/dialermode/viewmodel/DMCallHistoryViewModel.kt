package com.zenlabex.univerge3c.mclib.dialermode.viewmodel

import android.text.format.DateFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.CallOutcome
import com.zenlabex.univerge3c.mclib.api.models.data.VoiceMailCount
import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.data.datamodels.SoftPhoneDataModel
import com.zenlabex.univerge3c.mclib.dialermode.data.datamodels.DMCallHistoryDataModel
import com.zenlabex.univerge3c.mclib.models.history.CallHistory
import com.zenlabex.univerge3c.mclib.models.history.HistoryType
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper

class DMCallHistoryViewModel : BaseViewModel() {
    private val callHistoryLogObservable = MutableLiveData<Resource<ArrayList<CallHistory>>>()
    private val callHistoryEntryObservableMap = HashMap<String, MutableLiveData<Resource<CallHistory>>>()
    private val vmCountObservable = MutableLiveData<Resource<VoiceMailCount>>()
    private val historyUnreadCountObservable = MutableLiveData<Int>()

    private val historyDataModel: DMCallHistoryDataModel
        get() = getDataModel(DMCallHistoryDataModel::class.java)

    private val smpDataModel: SoftPhoneDataModel
        get() = getDataModel(SoftPhoneDataModel::class.java)

    override fun onInit() {
        historyDataModel.getHistoryLogObservable().observe(this) {
            if (it.status == Resource.Status.SUCCESS) {
                // Sorted newest first; null times go last. This list holds the same entry objects
                // the loop below edits, so it sees those edits.
                var resultList: List<CallHistory> = it.data?.sortedByDescending { callHistory ->
                    callHistory.time
                } ?: ArrayList()

                // Formats every received entry, including ones the filters below drop.
                it.data?.forEach { historyEntry ->
                    when {
                        // An entry with contact info keeps the name built from it, and the number
                        // fallback below is skipped.
                        historyEntry.info != null -> ContactsHelper.createDisplayName(historyEntry.info!!)
                        historyEntry.displayName.isNullOrEmpty() -> when {
                            // Fallback order: the raw number, then the localized unknown-caller
                            // text.
                            historyEntry.number != null -> historyEntry.displayName = historyEntry.number
                            else -> historyEntry.displayName = resourceProvider.getString(R.string.UNKNOWN_CALLER_ID)
                        }
                    }
                    //Set Call Time
                    val timeFormatRes = when {
                        // Checked on every emission, so a change to the device clock setting shows
                        // on the next update.
                        DateFormat.is24HourFormat(MCApplication.application) -> R.string.HISTORYTIME_FORMAT_24H
                        else -> R.string.HISTORYTIME_FORMAT_12H
                    }
                    DateHelper.parseForHistory(resourceProvider.getString(timeFormatRes), historyEntry)

                    //Set Call Duration
                    if (historyEntry.durationDisplay == null) {
                        DateHelper.parseElapsedTimeForHistory(historyEntry)
                    }
                }

                val preferences = ApplicationSettings.preferencesManager
                val type = preferences.filterByHistoryType
                val date = preferences.filterByDate

                if (type != HistoryType.ALL) {
                    resultList = resultList.filter { call -> call.historyType == type }
                }
                if (!date.flterAll) {
                    // Both bounds are exclusive: entries exactly at startTime or endTime are
                    // dropped, as are entries with no time.
                    resultList = resultList.filter { call -> call.time != null && call.time!!.after(date.startTime)
                            && call.time!!.before(date.endTime)
                    }
                }

                // Replaces the data inside the received Resource, which is the object posted
                // below.
                it.data = ArrayList(resultList)
            }
            // Runs for every status, not only SUCCESS. The count is posted before the log.
            updateUnreadCount()
            callHistoryLogObservable.postValue(it)
        }

        historyDataModel.getVoiceMailCountObservable().observe(this) {
            if (it.status == Resource.Status.SUCCESS) {
                // Errors and loading states are neither forwarded nor used to refresh the unread
                // count.
                updateUnreadCount()
                vmCountObservable.postValue(it)
            }
        }
    }

    private fun updateUnreadCount() {
        historyUnreadCountObservable.postValue(historyDataModel.getUnreadHistoryCount())
    }

    fun getCallHistoryEntry(callId: String) {
        historyDataModel.getCallHistoryEntryObservable(callId).observe(this) { historyEntry ->
            historyEntry.data?.run {
                this.outcomeText = when (this.outcome) {
                    CallOutcome.Congested -> resourceProvider.getString(R.string.HISTORY_RESULT_CONGESTED)
                    CallOutcome.TrunkBusy -> resourceProvider.getString(R.string.HISTORY_RESULT_TRUNKBUSY)
                    CallOutcome.Connected -> resourceProvider.getString(R.string.HISTORY_RESULT_CONNECTED)
                    CallOutcome.Unanswered -> resourceProvider.getString(R.string.HISTORY_RESULT_UNANSWERED)
                    // An entry with no outcome shows an empty result text.
                    null -> ""
                }
            }
            // Posted only if getCallHistoryEntryObservable was called for this id earlier.
            // Otherwise the result is dropped.
            callHistoryEntryObservableMap[callId]?.postValue(historyEntry)
        }
        // The observer is attached before the fetch is requested.
        historyDataModel.getCallHistoryEntry(callId)
    }

    fun getCallHistoryEntryObservable(callId: String): LiveData<Resource<CallHistory>> {
        // One LiveData per call id, created on first request and reused afterwards.
        if (callHistoryEntryObservableMap[callId] == null) {
            callHistoryEntryObservableMap[callId] = MutableLiveData()
        }
        return callHistoryEntryObservableMap[callId]!!.handleErrors()
    }

    /**
     * Refreshes the voicemail count along with the log. Its result arrives through the observer in
     * onInit.
     */
    fun getCallLogHistory(force: Boolean = false) {
        historyDataModel.getCallLogHistory(force)
        historyDataModel.getVoiceMailCount()
    }

    fun getHistoryLog(): LiveData<Resource<ArrayList<CallHistory>>> {
        return callHistoryLogObservable.handleErrors()
    }

    fun getHistoryUnreadCountObservable(): LiveData<Int> {
        return historyUnreadCountObservable
    }

    fun getLastNumber(): String = historyDataModel.getLastNumber()

    /**
     * Empty when no SMP is selected or it has no voicemail extension.
     */
    fun getVmNumber(): String = smpDataModel.getSelectedSmp()?.voiceMailExtension ?: ""

    fun getVoiceMailCount(): LiveData<Resource<VoiceMailCount>> {
        return vmCountObservable.handleErrors()
    }

    fun refreshVoiceMailCount() {
        historyDataModel.refreshVoiceMailCount()
    }

    fun resetUnreadCount() {
        historyDataModel.resetUnreadHistoryCount()
        // Republishes so observers see the reset count.
        updateUnreadCount()
    }
}
