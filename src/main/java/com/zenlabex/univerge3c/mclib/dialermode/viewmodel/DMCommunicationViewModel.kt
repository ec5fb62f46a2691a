/*
 * Turns call data from DMCallControlDataModel into display-ready call groups for the UI. It
 * republishes them as LiveData, together with an incoming-call count and the soft-phone account
 * status. onInit subscribes to the calls and account-status streams. On each calls update it names
 * every group, localizes each call's state, then posts the group list and the count. refresh and
 * getSmpStatus only ask the data models to load again, and their results reach the UI through the
 * subscriptions made in onInit.
 */
package com.zenlabex.univerge3c.mclib.dialermode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactInfoDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.SoftPhoneDataModel
import com.zenlabex.univerge3c.mclib.dialermode.data.datamodels.DMCallControlDataModel
import com.zenlabex.univerge3c.mclib.models.calls.CallGroup
import com.zenlabex.univerge3c.mclib.models.calls.TWCallControlInfo
import com.zenlabex.univerge3c.mclib.models.smp.SmpStatus
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.AddressHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.CallStateHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper

class DMCommunicationViewModel : BaseViewModel() {

    private val callsObservable = MutableLiveData<ArrayList<CallGroup>>()
    private val communicationCountObservable = MutableLiveData<Int>()
    private val smpStatusObservable = MutableLiveData<SmpStatus>()

    /**
     * These getters call getDataModel on every access instead of keeping a field.
     */
    private val callDataModel: DMCallControlDataModel
        get() = getDataModel(DMCallControlDataModel::class.java)

    private val contactInfoDataModel: ContactInfoDataModel
        get() = getDataModel(ContactInfoDataModel::class.java)

    private val softPhoneDataModel: SoftPhoneDataModel
        get() = getDataModel(SoftPhoneDataModel::class.java)

    override fun onInit() {
        callDataModel.getCallsObservable().observe(this) { calls ->
            val meContactInfo = contactInfoDataModel.getMyUserContactInfo()
            calls.values.forEach { group ->
                if (group.groupId == "INCOMING_CALL") {
                    group.name = resourceProvider.getString(R.string.CONNECTION_INCOMINGCALL_HEADER_TITLE)
                }
                else {
                    // Other groups are named after the user's own address whose value equals the
                    // group id. The loop does not stop early, so with several matches the last one
                    // wins.
                    var isFound = false
                    meContactInfo.addresses?.addresses?.forEach { address ->
                        if (address.address?.value == group.groupId) {
                            // A matching address without a name leaves an empty name rather than
                            // the group id, because isFound is still set.
                            group.name = AddressHelper.getName(address) ?: ""
                            isFound = true
                        }
                    }
                    // If no address matches, the raw group id is used as the name.
                    if (!isFound) {
                        group.name = group.groupId
                    }
                }


                group.calls.forEach { call ->
                    call.localizedState =
                        resourceProvider.getString(CallStateHelper.getCallStateResource(call))
                    // Three-way calls also get a display name built for the first participant's
                    // other party, as well as for otherParty below.
                    if (call.isTWC && call is TWCallControlInfo) {
                        call.firstParticipant.otherParty?.run {
                            ContactsHelper.createDisplayName(this)
                        }
                    }
                    call.otherParty?.run {
                        ContactsHelper.createDisplayName(this)
                    }
                }
            }
            // A new ArrayList is posted, so later changes to the map's membership do not alter the
            // posted list.
            callsObservable.postValue(ArrayList(calls.values))
            updateUnreadSections()
        }

        softPhoneDataModel.getAccountStatusObservable().observe(this) {
            smpStatusObservable.postValue(it)
        }
    }

    private fun updateUnreadSections() {
        // The count comes from the data model itself, not from the groups just posted.
        communicationCountObservable.postValue(
            callDataModel.getIncomingCallsCount())
    }

    fun getCallsObservable(): LiveData<ArrayList<CallGroup>> = callsObservable

    fun getCommunicationCountObservable(): LiveData<Int> = communicationCountObservable

    /**
     * Returns nothing; the status arrives later through the observer set up in onInit.
     */
    fun getSmpStatus() {
        softPhoneDataModel.getAccountStatus()
    }

    fun getSmpStatusObservable(): LiveData<SmpStatus> {
        return smpStatusObservable
    }

    fun refresh() {
        callDataModel.getCalls()
    }
}
