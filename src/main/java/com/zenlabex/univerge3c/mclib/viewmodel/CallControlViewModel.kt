/*
 * Gives call screens one entry point for call control: each action is passed straight to the
 * call-control, own-user or softphone data model, which are looked up again on every access.
 * onInit must run first, because it starts relaying the data model's cellular-call and
 * incoming-call streams and turns each call error into a UI alert. Per-call updates are relayed
 * through LiveData objects held in a map keyed by call id. getCallObservable creates the entry for
 * an id and removeCallObserver drops it. Placing a call first checks the data model's max-calls
 * limit, and a call is started only when that limit is not exceeded.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.data.datamodels.CallControlDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.MyUserDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.SoftPhoneDataModel
import com.zenlabex.univerge3c.mclib.models.UiAlertError
import com.zenlabex.univerge3c.mclib.models.calls.CallAction
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.smp.SoftPhoneAudioRoute
import com.zenlabex.univerge3c.mclib.utils.SingleLiveEvent
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper
import com.zenlabex.univerge3c.mclib.widgets.CallControlView

class CallControlViewModel : BaseViewModel() {

    /**
     * Keyed by call id. An entry is created the first time getCallObservable is called for that id
     * and stays until removeCallObserver removes it.
     */
    private val callMapObservable = HashMap<Int, MutableLiveData<Resource<CallControlInfo>>>()
    private val _cellularCallObservable = MutableLiveData<String>()
    /**
     * Each of these getters fetches its data model through getDataModel and casts it, so no
     * reference is kept between calls.
     */
    private val ccDataModel: CallControlDataModel
        get() = getDataModel(CallControlDataModel::class.java) as CallControlDataModel

    private val myUserDataModel: MyUserDataModel
        get() = getDataModel(MyUserDataModel::class.java) as MyUserDataModel

    private val smpDataModel: SoftPhoneDataModel
        get() = getDataModel(SoftPhoneDataModel::class.java) as SoftPhoneDataModel

    val cellularCallObservable: LiveData<String>
        get() = _cellularCallObservable

    /**
     * Incoming calls are published through a SingleLiveEvent rather than a plain MutableLiveData.
     */
    private val _incomingCallObservable = SingleLiveEvent<CallControlInfo>()

    override fun onInit() {
        super.onInit()
        ccDataModel.getCellularCallObservable().observe(this) {
            _cellularCallObservable.postValue(it)
        }
        ccDataModel.getIncomingCallObservable().observe(this) {
            it.otherParty?.let { party -> ContactsHelper.createDisplayName(party) }

            it.intendedParty?.let { party -> ContactsHelper.createDisplayName(party) }

            // Compares the new info with the current value, so an update equal to the last one
            // that was applied does not fire the event again. Because postValue applies its value
            // later, two equal updates that arrive before the first is applied can both pass this
            // check.
            if (_incomingCallObservable.value != it)
                _incomingCallObservable.postValue(it)

        }
        // Each error the data model emits becomes at most one alert, built in treatError.
        ccDataModel.getCallErrorObservable().observe(this, {
            treatError(it)
        })
    }

    /**
     * Maps each known error to a title and message, both read from string resources. For example,
     * HoldCallFailed gives the error title with the hold-failed message.
     */
    private fun treatError(error: CallControlDataModel.CallError) {
        val alert = when (error) {
            CallControlDataModel.CallError.NoPreferredDevice -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.PREFERREDADDRESS_NO_MESSAGE)
            )

            CallControlDataModel.CallError.NoPilotAccessNumber -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.PILOTACCESSNUMBER_NO_MESSAGE)
            )

            CallControlDataModel.CallError.CallFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.CALL_FAILD_MESSAGE)
            )

            // The only case that uses the information title instead of the error title.
            CallControlDataModel.CallError.NoVoiceMailNumber -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_INFORMATION_TITLE),
                resourceProvider.getString(R.string.ALERT_NO_VM_FORWARDING)
            )

            CallControlDataModel.CallError.SendToVoiceMailFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.SENDTOVM_FAILD_MESSAGE)
            )

            CallControlDataModel.CallError.AnswerFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.ANSWER_FAILD_MESSAGE)
            )

            CallControlDataModel.CallError.BlindTransferFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.BLINDTRANSFER_FAILD_MESSAGE)
            )

            CallControlDataModel.CallError.AttendedTransferFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.COMPLETETRANSFER_FAILD_MESSAGE)
            )

            CallControlDataModel.CallError.RejectCallFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.REJECT_FAILED_MESSAGE)
            )

            CallControlDataModel.CallError.EndCallFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.HANGUP_FAILD_MESSAGE)
            )

            CallControlDataModel.CallError.JoinCallsFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.JOINCALL_FAILED_MESSAGE)
            )

            CallControlDataModel.CallError.MoveCallFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.MOVECALL_FAILD_MESSAGE)
            )

            CallControlDataModel.CallError.HoldCallFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.HOLD_FAILD_MESSAGE)
            )

            CallControlDataModel.CallError.ResumeCallFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.UNHOLD_FAILD_MESSAGE)
            )

            CallControlDataModel.CallError.RecordFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.RECORDCALL_START_FAILED_MESSAGE)
            )

            CallControlDataModel.CallError.RecordFailedNoPermission -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.RECORDCALL_START_NO_PERMISSION)
            )

            CallControlDataModel.CallError.RecordStopFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.RECORDCALL_STOP_FAILED_MESSAGE)
            )
            else -> {

                // Any error without a branch above returns early, so postAlert is never reached
                // and the user sees nothing.
                return
            }
        }
        // Runs only for the errors matched above.
        postAlert(alert)

    }

    fun answerCall(answerDevice: Address, callId: Int, video: Boolean) {
        ccDataModel.answerCall(answerDevice, callId, video)
    }

    fun attendedTransfer(callId: Int, destinationNumber: String) {
        ccDataModel.attendedTransfer(callId, destinationNumber)
    }

    fun blindTransfer(callId: Int, destinationNumber: String) {
        ccDataModel.blindTransfer(callId, destinationNumber)
    }

    fun completeTransfer(callId: Int, consultCallId: Int) {
        ccDataModel.completeTransfer(callId, consultCallId)
    }

    fun doesEmergencyNumberHaveDialingPrefix(number: String): Boolean =
        ccDataModel.doesEmergencyNumberHaveDialingPrefix(number)

    fun enableVideo() {
        ccDataModel.enableVideo()
    }

    fun endCall(callId: Int) {
        // Always passes false as the data model's second argument, so callers cannot choose that
        // flag.
        ccDataModel.endCall(callId, false)
    }

    /**
     * Each returned address gets a displayName built from its alias, first name and last name,
     * with a null first or last name replaced by an empty string. The list from the data model is
     * changed in place and then returned.
     */
    fun getActiveDevices(includeCellular: Boolean): ArrayList<UserAddressStatus> {
        val addresses = myUserDataModel.getActiveAddresses(includeCellular)
        addresses.forEach {
            it.displayName = ContactsHelper.createDisplayName(
                it.aliasName,
                it.firstName ?: "",
                it.lastName ?: ""
            )
        }
        return addresses


    }


    fun getAvailableAudioRoutes(): ArrayList<SoftPhoneAudioRoute> =
        ccDataModel.getAvailableAudioRoutes()


    fun getCall(callId: Int) {
        ccDataModel.getCall(callId)
    }

    fun getCallActions(callId: Int): Pair<CallControlView.CallType, ArrayList<CallAction>> =
        ccDataModel.getCallActions(callId)


    /**
     * On the first request for an id, this creates the LiveData that relays that call's updates.
     * Every call then adds an observer on the data model's stream for that id, and each observer
     * posts into the entry currently in the map. The result is wrapped by handleErrors.
     */
    fun getCallObservable(callId: Int): LiveData<Resource<CallControlInfo>> {
        if (callMapObservable[callId] == null) {
            callMapObservable[callId] = MutableLiveData()
        }
        ccDataModel.getCallObservable(callId).observe(this) {
            callMapObservable[callId]?.postValue(it)
        }

        // The non-null assertion holds because an entry was stored just above if none existed for
        // this id.
        return handleErrors(callMapObservable[callId]!!)
    }


    fun getCompleteTransferCallInfo(callId: Int) = ccDataModel.getCompleteTransferInfo(callId)
    fun getDefaultDevice() = myUserDataModel.getDefaultDevice()

    fun getGroupName(callId: Int): String? = ccDataModel.getGroupName(callId)
    fun getIncomingCallObservable(): LiveData<CallControlInfo> = _incomingCallObservable

    fun getJoinCallInfo(callId: Int): ArrayList<CallControlInfo> =
        ccDataModel.getJoinCallInfo(callId)

    fun getMoveCallInfo(callId: Int) = ccDataModel.getMoveCallInfo(callId)

    fun getMute() = ccDataModel.getMute()
    fun getRegisteredSmp(): UserAddressStatus? = smpDataModel.getRegisteredSmp()

    fun holdCall(callId: Int, hold: Boolean) {
        ccDataModel.holdCall(callId, hold)
    }
    fun isAudioMenuAvailable(): Boolean = ccDataModel.isAudioMenuAvailable()

    fun isCallDisconnected(callId: Int) = ccDataModel.isCallDisconnected(callId)
    fun isDefaultDeviceAutomatic(): Boolean = myUserDataModel.isDefaultDeviceAutomatic()
    fun isEmergencyNumber(number: String): Boolean = ccDataModel.isEmergencyNumber(number)
    fun joinCalls(callId: Int, joinCallId: Int) {
        ccDataModel.joinCalls(callId, joinCallId)
    }

    fun makeCallAddress(
        myAddress: Address,
        destinationType: String,
        destinationNumber: String,
        video: Boolean,
        locationInformation: String?
    ): Boolean {
        // When the call limit is reached, this returns false without asking the data model to
        // place the call. Otherwise the data model's own result is returned.
        return if (ccDataModel.maxCallsExceeded()) {
            false
        } else
            ccDataModel.makeCallAddress(
                myAddress,
                destinationType,
                destinationNumber,
                video,
                locationInformation
            )
    }

    fun makeCallUser(
        myAddress: Address,
        userId: String,
        userAddress: Address?,
        videoEnabled: Boolean
    ): Boolean {
        // Same limit check as makeCallAddress.
        return if (ccDataModel.maxCallsExceeded()) {
            false
        } else {
            ccDataModel.makeCallUser(
                myAddress,
                userId,
                userAddress,
                videoEnabled
            )
            // Whenever the limit check passes, the result is true; the data model call returns
            // nothing to check here.
            true
        }
    }

    fun markCallViewed(isViewed: Boolean, callId: Int) {
        ccDataModel.markCallViewed(isViewed, callId)
    }

    fun moveCall(callId: Int, destinationAddress: Address) {
        ccDataModel.moveCall(callId, destinationAddress)
    }

    fun recordCall(callId: Int, isRecord: Boolean) {
        ccDataModel.recordCall(callId, isRecord)
    }

    /**
     * Drops only the cached LiveData for this id. A later getCallObservable for the same id
     * creates a fresh one.
     */
    fun removeCallObserver(callId: Int) {
        callMapObservable.remove(callId)
    }

    fun sendDtmf(key: Char) {
        ccDataModel.sendDtmf(key)
    }

    fun sendToVoiceMail(callId: Int) {
        ccDataModel.sendToVoiceMail(callId)
    }

    fun setAudioRoute(route: SoftPhoneAudioRoute, callId: Int) {
        ccDataModel.setAudioRoute(route, callId)
    }

    fun setMute(mute: Boolean) {
        ccDataModel.setMute(mute)
    }
    /**
     * The route is chosen by the data model from the call id alone; setAudioRoute is used to pick
     * a specific route.
     */
    fun toggleAudioRoute(callId: Int) {
        ccDataModel.toggleAudioRoute(callId)
    }
}
