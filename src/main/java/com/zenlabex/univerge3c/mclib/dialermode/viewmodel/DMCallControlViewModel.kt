/*
 * Forwards call-control requests from the UI to DMCallControlDataModel and reads device details
 * from MyUserDataModel and SoftPhoneDataModel. onInit subscribes to three streams from the call
 * data model. It re-posts cellular messages and incoming calls into this view model's own
 * LiveData, and turns call errors into UI alerts through treatError and postAlert. Per-call state
 * is exposed by getCallObservable, which keeps one relay LiveData per call id in a map and copies
 * each data-model update into it. Every accessor looks its data model up again through
 * getDataModel, so this class keeps no data-model reference of its own.
 */
package com.zenlabex.univerge3c.mclib.dialermode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.data.datamodels.CallControlDataModel.CallError
import com.zenlabex.univerge3c.mclib.data.datamodels.MyUserDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.SoftPhoneDataModel
import com.zenlabex.univerge3c.mclib.dialermode.data.datamodels.DMCallControlDataModel
import com.zenlabex.univerge3c.mclib.models.UiAlertError
import com.zenlabex.univerge3c.mclib.models.calls.CallAction
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.smp.SoftPhoneAudioRoute
import com.zenlabex.univerge3c.mclib.utils.SingleLiveEvent
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper
import com.zenlabex.univerge3c.mclib.widgets.CallControlView

/**
 * Call Control view model to handle all call actions
 */
class DMCallControlViewModel : BaseViewModel() {

    /**
     * Relay LiveData per call id. Entries are created lazily by getCallObservable, and nothing in
     * this class removes them, so the map grows with each distinct id requested.
     */
    private val callMapObservable = HashMap<Int, MutableLiveData<Resource<CallControlInfo>>>()

    /**
     * Backing field for cellularCallObservable, fed only by the observer in onInit. Callers see
     * the read-only LiveData view.
     */
    private val cellularCallObservableMutable = MutableLiveData<String>()
    val cellularCallObservable: LiveData<String> get() = cellularCallObservableMutable

    /**
     * Incoming calls are held in a SingleLiveEvent rather than a plain MutableLiveData, and
     * callers receive it only as LiveData.
     */
    private val incomingCallObservableMutable = SingleLiveEvent<CallControlInfo>()
    val incomingCallObservable: LiveData<CallControlInfo> get() = incomingCallObservableMutable

    /**
     * Subscribes after super.onInit so the base setup runs first. The view model itself is the
     * lifecycle owner of each observer. postValue lets updates arrive from any thread.
     */
    override fun onInit() {
        super.onInit()
        //observing cellular calls and incoming calls to return related UI messages
        getCcDataModel().getCellularCallObservable().observe(this) { message ->
            cellularCallObservableMutable.postValue(message)
        }

        // When an incoming call has a non-null otherParty, ContactsHelper.createDisplayName is
        // called with that address before the call info is posted. A null otherParty skips that
        // step and the call is still posted.
        getCcDataModel().getIncomingCallObservable().observe(this) { incoming ->
            incoming.otherParty?.let { Address ->
                ContactsHelper.createDisplayName(Address)
            }
            incomingCallObservableMutable.postValue(incoming)
        }
        // Every call error from the data model goes through treatError, which decides whether an
        // alert is shown.
        getCcDataModel().getCallErrorObservable().observe(this) { error ->
            treatError(error)
        }
    }

    /**
     * Looked up on each use instead of cached, so every call-control method asks BaseViewModel for
     * the instance.
     */
    private fun getCcDataModel(): DMCallControlDataModel {
        return getDataModel(DMCallControlDataModel::class.java)
    }

    private fun getMyUserDataModel(): MyUserDataModel {
        return getDataModel(MyUserDataModel::class.java)
    }

    private fun getSmpDataModel(): SoftPhoneDataModel {
        return getDataModel(SoftPhoneDataModel::class.java)
    }

    /**
     * Builds a title and message pair from string resources for each listed CallError. For
     * example, HoldCallFailed gives the generic error title with HOLD_FAILD_MESSAGE. Any error not
     * listed hits the else branch and returns before postAlert, so it produces no alert.
     */
    private fun treatError(error: CallError) {
        val alertError = when (error) {
            CallError.NoPreferredDevice -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.PREFERREDADDRESS_NO_MESSAGE)
            )
            CallError.NoPilotAccessNumber -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.PILOTACCESSNUMBER_NO_MESSAGE)
            )
            CallError.CallFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.CALL_FAILD_MESSAGE)
            )
            // The only case that uses the information title instead of the error title, so a
            // missing voicemail number shows as a notice rather than an error.
            CallError.NoVoiceMailNumber -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_INFORMATION_TITLE),
                resourceProvider.getString(R.string.ALERT_NO_VM_FORWARDING)
            )
            CallError.SendToVoiceMailFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.SENDTOVM_FAILD_MESSAGE)
            )
            CallError.AnswerFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.ANSWER_FAILD_MESSAGE)
            )
            CallError.BlindTransferFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.BLINDTRANSFER_FAILD_MESSAGE)
            )
            CallError.AttendedTransferFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.COMPLETETRANSFER_FAILD_MESSAGE)
            )
            CallError.RejectCallFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.REJECT_FAILED_MESSAGE)
            )
            CallError.EndCallFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.HANGUP_FAILD_MESSAGE)
            )
            CallError.JoinCallsFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.JOINCALL_FAILED_MESSAGE)
            )
            CallError.MoveCallFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.MOVECALL_FAILD_MESSAGE)
            )
            CallError.HoldCallFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.HOLD_FAILD_MESSAGE)
            )
            CallError.ResumeCallFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.UNHOLD_FAILD_MESSAGE)
            )
            CallError.RecordFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.RECORDCALL_START_FAILED_MESSAGE)
            )
            // A recording failure caused by missing permission gets its own message, separate from
            // the general RecordFailed text.
            CallError.RecordFailedNoPermission -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.RECORDCALL_START_NO_PERMISSION)
            )
            CallError.RecordStopFailed -> UiAlertError(
                resourceProvider.getString(R.string.ALERT_ERROR_TITLE),
                resourceProvider.getString(R.string.RECORDCALL_STOP_FAILED_MESSAGE)
            )
            else -> return
        }
        // Reached only when the when expression matched a listed error.
        postAlert(alertError)
    }

    fun answerCall(answerDevice: Address, callId: Int, video: Boolean) {
        getCcDataModel().answerCall(answerDevice, callId, video)
    }

    fun enableVideo() {
        getCcDataModel().enableVideo()
    }

    fun attendedTransfer(callId: Int, destinationNumber: String) {
        getCcDataModel().attendedTransfer(callId, destinationNumber)
    }

    fun blindTransfer(callId: Int, destinationNumber: String) {
        getCcDataModel().blindTransfer(callId, destinationNumber)
    }

    fun completeTransfer(callId: Int, consultCallId: Int) {
        getCcDataModel().completeTransfer(callId, consultCallId)
    }

    /**
     * The data model's second argument is always false from this entry point.
     */
    fun endCall(callId: Int) {
        getCcDataModel().endCall(callId, false)
    }

    /**
     * One method serves both directions, and the hold flag picks which. Failures come back through
     * the error stream as either HoldCallFailed or ResumeCallFailed.
     */
    fun holdCall(callId: Int, hold: Boolean) {
        getCcDataModel().holdCall(callId, hold)
    }

    fun joinCalls(callId: Int, joinCallId: Int) {
        getCcDataModel().joinCalls(callId, joinCallId)
    }

    fun moveCall(callId: Int, destinationAddress: Address) {
        getCcDataModel().moveCall(callId, destinationAddress)
    }

    fun sendToVoiceMail(callId: Int) {
        getCcDataModel().sendToVoiceMail(callId)
    }

    fun sendDtmf(key: Char) {
        getCcDataModel().sendDtmf(key)
    }

    /**
     * Returns nothing to the caller. This class exposes per-call data only through
     * getCallObservable.
     */
    fun getCall(callId: Int) {
        getCcDataModel().getCall(callId)
    }

    /**
     * Creates the relay for callId on first request, then attaches an observer on the data model's
     * LiveData for that id. It returns the relay wrapped by handleErrors.
     */
    fun getCallObservable(callId: Int): LiveData<Resource<CallControlInfo>> {
        if (callMapObservable[callId] == null) {
            callMapObservable[callId] = MutableLiveData()
        }
        // Each update is cast to Resource<CallControlInfo>? before being posted into the relay for
        // this id.
        getCcDataModel().getCallObservable(callId).observe(this) { call ->
            callMapObservable[callId]?.postValue(call as Resource<CallControlInfo>?)
        }
        // The !! cannot fail here, because the entry was created above if it was missing.
        return callMapObservable[callId]!!.handleErrors()
    }

    fun getMoveCallInfo(callId: Int): ArrayList<UserAddressStatus> {
        return getCcDataModel().getMoveCallInfo(callId)
    }

    fun getJoinCallInfo(callId: Int): ArrayList<CallControlInfo> {
        return getCcDataModel().getJoinCallInfo(callId)
    }

    fun getCompleteTransferCallInfo(callId: Int): ArrayList<CallControlInfo> {
        return getCcDataModel().getCompleteTransferInfo(callId)
    }

    /**
     * Returns false when the call cannot be started. video defaults to false, so callers get an
     * audio call unless they ask otherwise.
     */
    fun makeCallAddress(
        myAddress: Address,
        destinationType: String,
        destinationNumber: String,
        video: Boolean = false
    ): Boolean {
        // Checks the call limit first. When maxCallsExceeded is true, the data model's
        // makeCallAddress is never called. Otherwise its own result is returned unchanged.
        if (getCcDataModel().maxCallsExceeded())
            return false
        else
            return getCcDataModel().makeCallAddress(
                myAddress,
                destinationType,
                destinationNumber,
                video
            )
    }

    fun getMute(): Boolean {
        return getCcDataModel().getMute()
    }

    fun setMute(mute: Boolean) {
        getCcDataModel().setMute(mute)
    }

    /**
     * The includeCellular flag is passed straight to MyUserDataModel.getActiveAddresses.
     */
    fun getActiveDevices(includeCellular: Boolean): ArrayList<UserAddressStatus> {
        return getMyUserDataModel().getActiveAddresses(includeCellular)
    }

    /**
     * Comes from SoftPhoneDataModel, not the call data model, and may be null.
     */
    fun getRegisteredSmp(): UserAddressStatus? {
        return getSmpDataModel().getRegisteredSmp()
    }

    /**
     * Pairs the call's CallControlView.CallType with the list of actions the data model allows for
     * that call id.
     */
    fun getCallActions(callId: Int): Pair<CallControlView.CallType, ArrayList<CallAction>> {
        return getCcDataModel().getCallActions(callId)
    }

    fun isAudioMenuAvailable(): Boolean {
        return getCcDataModel().isAudioMenuAvailable()
    }

    fun getAvailableAudioRoutes(): ArrayList<SoftPhoneAudioRoute> {
        return getCcDataModel().getAvailableAudioRoutes()
    }

    /**
     * Applies the chosen route for the given call. Routes come from getAvailableAudioRoutes.
     */
    fun setAudioRoute(route: SoftPhoneAudioRoute, callId: Int) {
        getCcDataModel().setAudioRoute(route, callId)
    }

    /**
     * Leaves the choice of the next route to the data model, unlike setAudioRoute, which names it.
     */
    fun toggleAudioRoute(callId: Int) {
        getCcDataModel().toggleAudioRoute(callId)
    }

    fun getGroupName(callId: Int): String? {
        return getCcDataModel().getGroupName(callId)
    }

    /**
     * Sets or clears the viewed state of the call according to isViewed.
     */
    fun markCallViewed(isViewed: Boolean, callId: Int) {
        getCcDataModel().markCallViewed(isViewed, callId)
    }

    /**
     * Read from MyUserDataModel and may be null.
     */
    fun getDefaultDevice(): UserAddressStatus? {
        return getMyUserDataModel().getDefaultDevice()
    }

    fun isDefaultDeviceAutomatic(): Boolean {
        return getMyUserDataModel().isDefaultDeviceAutomatic()
    }
    /**
     * One entry starts or stops recording, chosen by isRecord. Start failures come back as
     * RecordFailed or RecordFailedNoPermission, and stop failures as RecordStopFailed, each
     * through treatError.
     */
    fun recordCall(callId: Int, isRecord: Boolean){
        getCcDataModel().recordCall(callId, isRecord)
    }
}
