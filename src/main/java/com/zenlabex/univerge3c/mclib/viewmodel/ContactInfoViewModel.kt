/*
 * Exposes a contact's server info, device-contact info, presence status and the current user's own
 * info to the UI, as LiveData of Resource values that relay the contact data model's observables.
 * Each relay sits between the data model and the UI: it observes a data-model LiveData, tidies
 * successful contact data (builds the display name, strips illegal characters) and posts the
 * Resource onward. The fetch methods only start a request, so results reach callers through the
 * observable getters, which the UI must subscribe to. The display helpers turn a UserStatus into
 * multi-line text built from localized strings.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.CallInfo
import com.zenlabex.univerge3c.mclib.api.models.data.CallParty
import com.zenlabex.univerge3c.mclib.api.models.data.CallState
import com.zenlabex.univerge3c.mclib.api.models.data.UserStatus
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactInfoDataModel
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.CallStateHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactInfoHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper

@Suppress("ComplexMethod", "NestedBlockDepth")
class ContactInfoViewModel : BaseViewModel() {

    //region viewModel tools

    private val infoDataModel
        get() = getDataModel(ContactInfoDataModel::class.java)

    //region observables

    private val serverInfoObservables = hashMapOf<String, MutableLiveData<Resource<BaseInfo>>>()
    /**
     * One relay per contact id, created on first request and reused, so every caller asking for
     * the same id gets the same LiveData.
     */
    private val contactStatusObservables = hashMapOf<String, MutableLiveData<Resource<UserStatus>>>()
    /**
     * Fed only by the relay set up in onInit; getMyUserContactInfo triggers the fetch and returns
     * this.
     */
    private val myContactInfoObservable = MutableLiveData<Resource<BaseInfo>>()

    //endregion

    //endregion

    //region viewModelSetup

    override fun onInit() {
        // The view model is the lifecycle owner here, so this relay lives as long as the view
        // model's own lifecycle.
        infoDataModel.getMyUserContactInfoObservable().observe(this) { userInfo ->
            myContactInfoObservable.postValue(userInfo)
        }
    }

    //endregion

    //region serverInfo

    fun getUserStatus(id: String) {
        // Returns nothing; any result arrives through the data model's observables, such as the
        // one relayed by getStatusForIDObservable.
        infoDataModel.getUserStatus(id)
    }

    /**
     * Joins every call of every terminal into one text, each call block separated by a newline; a
     * null status or no calls gives an empty string.
     */
    fun getUserStatusDisplay(userStatus: UserStatus?): String {
        val statusDisplay = StringBuffer()
        var first = true

        userStatus?.terminals?.terminalStatus?.let { terminals ->
            for (terminalStatus in terminals) {
                terminalStatus.callInfo?.callInfo?.let { callInfo ->
                    for (info in callInfo) {
                        // The flag keeps a newline from being put before the first call block.
                        if (first) {
                            first = false
                        } else {
                            statusDisplay.append("\n")
                        }
                        statusDisplay.append(displayForCallInfo(info))
                    }
                }
            }
        }

        return statusDisplay.toString()
    }

    fun getMyUserContactInfo(): LiveData<Resource<BaseInfo>> {
        infoDataModel.getMyUserContactInfo()

        return handleErrors(myContactInfoObservable)
    }

    fun getInfoForID(id: String) {
        infoDataModel.getContactInfoForID(id)
    }

    /**
     * Synchronous lookup with a nullable result, unlike the other methods here, which reply
     * through LiveData.
     */
    fun getCachedInfo(identifier: String): BaseInfo? = infoDataModel.getCachedInfoForID(identifier)

    /**
     * Each call makes a new result LiveData and a new observation; force is passed through to the
     * data model unchanged.
     */
    fun getDeviceInfoForID(id: String, force: Boolean = false): LiveData<Resource<BaseInfo>> {
        val resultObservable = MutableLiveData<Resource<BaseInfo>>()

        // createDisplayName's return value is ignored, so it is called for its effect on the
        // device info before the Resource is posted.
        infoDataModel.getDeviceContactInfoForID(id,
            resourceProvider.contentResolver,
            force).observe(this) { contactInfo ->
            if (contactInfo.status == Resource.Status.SUCCESS) {
                (contactInfo.data as? DeviceContactInfo)?.let { deviceInfo ->
                    ContactsHelper.createDisplayName(deviceInfo)
                }
            }

            // Non-success Resources, and successes without device data, are forwarded unchanged.
            resultObservable.postValue(contactInfo)
        }

        return handleErrors(resultObservable)
    }

    //endregion

    //region observables
    fun getInfoForIDObservable(id: String): LiveData<Resource<BaseInfo>> {
        // The map entry must exist before the observer below posts into it, and the non-null
        // assertion at the return relies on it.
        if (serverInfoObservables[id] == null) {
            serverInfoObservables[id] = MutableLiveData()
        }

        infoDataModel.getContactInfoObservable(id).observe(this) { contactInfoResource ->
            if (contactInfoResource.status == Resource.Status.SUCCESS) {
                // Only successful data is edited; the same object is then posted, so subscribers
                // see the cleaned contact.
                contactInfoResource.data?.let { contactInfo ->
                    ContactsHelper.createDisplayName(contactInfo)
                    // remove illegal chars from contact info (if any)
                    ContactInfoHelper.parseInfoForIllegalChar(contactInfo)
                }
            }

            serverInfoObservables[id]?.postValue(contactInfoResource)
        }

        return handleErrors(serverInfoObservables[id]!!)
    }

    fun getStatusForIDObservable(id: String): LiveData<Resource<UserStatus>> {
        if (contactStatusObservables[id] == null) {
            contactStatusObservables[id] = MutableLiveData()
        }

        infoDataModel.getUserStatusObservable(id).observe(this) { userStatus ->
            contactStatusObservables[id]?.postValue(userStatus)
        }

        return handleErrors(contactStatusObservables[id]!!)
    }
    //endregion

    //region display helpers

    private fun displayForCallInfo(callInfo: CallInfo?): String {
        val buffer = StringBuffer()

        callInfo?.let {
            // A null incoming flag counts as outbound.
            val incomingString = if (callInfo.incoming == true) {
                resourceProvider.getString(R.string.STATUS_INBOUND)
            } else {
                resourceProvider.getString(R.string.STATUS_OUTBOUND)
            }
            buffer.append(incomingString)
            buffer.append(": ")
            // A null state appends nothing, leaving for example "Inbound: " with no state text.
            buffer.append(displayForCallState(callInfo.state))

            // Each connected party goes on its own line below the direction and state line.
            callInfo.connected?.callParty?.let { callParties ->
                for (callParty in callParties) {
                    buffer.append("\n")
                    buffer.append(displayForCallParty(callParty))
                }
            }
        }

        return buffer.toString()
    }

    private fun displayForCallParty(callParty: CallParty): String {
        // Preference order is userDisplay, then name, then the localized unknown-caller text.
        val name = firstNonEmpty(callParty.userDisplay, callParty.name,
                resourceProvider.getString(R.string.UNKNOWN_CALLER_ID))

        val number = callParty.address?.value
        // The number is added only when it differs from the chosen name: name "A" with address
        // "100" gives "A (100)", while name "100" with address "100" gives just "100".
        if (name != number && !number.isNullOrEmpty()) {
            return String.format("%s (%s)", name, number)
        }

        return name
    }

    private fun displayForCallState(callState: CallState?): String {
        return callState?.let {
            resourceProvider.getString(CallStateHelper.getCallStateResource(callState))
        } ?: ""
    }

    /**
     * Returns the first argument that is neither null nor empty.
     */
    private fun firstNonEmpty(vararg strings: String?): String {
        return strings.first { it.isNullOrEmpty().not() } ?: ""
    }

    //endregion
}
