/*
 * Implements dialer-mode call control on top of the SMP repository. User actions such as hold,
 * transfer, answer, end, join, record and dialing are forwarded to getSmpRepo(), and most failures
 * are posted as a CallError through the error LiveData. Batches of OrcaTelState reports arrive
 * through onCallStateChanged. It maps each report onto a CallControlInfo in the call-control
 * repository, merges or splits TWC calls via processForTWC, and posts updates to the per-call
 * observable map and the call-group LiveData. getCallActions reads the same repository to pick the
 * controls shown for a call's state. Dialing stores the outgoing call as the repository's
 * tempCall, which onCallStateChanged matches against reports that carry call id 0.
 */
package com.zenlabex.univerge3c.mclib.dialermode.data.datamodels

import com.zenlabex.android.endd.univerge.st.orca.service.main.CallStates
import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaTelState
import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListEntryType
import com.zenlabex.univerge3c.mclib.api.models.data.CallReason
import com.zenlabex.univerge3c.mclib.api.models.data.RecordType
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.datamodels.CallControlDataModel
import com.zenlabex.univerge3c.mclib.data.utils.CallHelper
import com.zenlabex.univerge3c.mclib.data.utils.NameHelper
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.calls.CallAction
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.calls.CallStateType
import com.zenlabex.univerge3c.mclib.models.calls.CallTransferAction
import com.zenlabex.univerge3c.mclib.models.calls.TWCallControlInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ExternalInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.models.smp.SoftPhoneAudioRoute
import com.zenlabex.univerge3c.mclib.services.NotificationService
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.widgets.CallControlView
import java.util.Date

class DMCallControlDataModel(dataModelProvider: DataModelProvider) : CallControlDataModel(dataModelProvider) {

    /**
     * Convenience overload that always asks for the TWC sibling to be handled as well.
     */
    fun holdCall(callId: Int, hold: Boolean) {
        holdCall(callId, hold, true)
    }

    /**
     * Holds or resumes one leg and, when asked, its TWC sibling. Every recursive call passes
     * checkForSibling = false, so recursion stops after one extra level.
     */
    override fun holdCall(callId: Int, hold: Boolean, checkForSibling: Boolean) {
        var success = false
        val call = getCallControlRepo().getCallWithCallId(callId,true)
        if (call != null) {
            // For a TWC call, only the first participant's id is forwarded. The recursion runs
            // with checkForSibling false, so the sibling branch below is not taken for it.
            if (call is TWCallControlInfo) {
                return holdCall(call.firstParticipant.callId, hold, false)
            }
            if (call.twcSibling != null && checkForSibling) {
                // The sibling is handled before this leg, with checkForSibling false so it does
                // not bounce back to this call.
                holdCall(call.twcSibling!!.callId, hold, false)
            }
        }
        if (hold) {
            // The call is looked up again after sibling handling; if it is gone, no SMP request is
            // sent.
            val call1 = getCallControlRepo().getCallWithCallId(callId,true)
            if (call1 != null) {
                if (call1.isTWC) {
                    // When holding, the second argument passed to the SMP repository is false; the
                    // resume branch below passes true. The result of a hold is not checked.
                    getSmpRepo().holdConferenceCall(callId.toString(), false)
                } else {
                    getSmpRepo().holdCall(callId.toString(), false)
                }
            }
        } else {
            val call1 = getCallControlRepo().getCallWithCallId(callId,true)
            if (call1 != null) {
                // success stays false when the call is not found, so resuming an unknown id also
                // posts ResumeCallFailed.
                success = if (call1.isTWC) {
                    getSmpRepo().holdConferenceCall(callId.toString(), true)
                } else {
                    getSmpRepo().holdCall(callId.toString(), true)
                }
            }

            // Only a failed resume is reported
            if (!success) {
                getCallErrorMutable().postValue(CallError.ResumeCallFailed)
            }
        }
    }

//region HELPERS

    protected fun dialCellularNumber(number: String, type: String) {
        // Contact numbers and PSTN numbers go straight to the cellular dialer; every other type
        // must first be wrapped in a pilot access number.
        if (type == NumberType.CONTACT_NUMBER.value || type == NumberType.PSTN.value) {
            getCellularCallMutable().postValue(number)
        } else {
            val accessNumber = buildPilotAccessNumber(type, number)
            // A null or empty access number means no pilot number could be built for this type, so
            // nothing is dialed and NoPilotAccessNumber is posted instead.
            if (accessNumber.isNullOrEmpty()) {
                getCallErrorMutable().postValue(CallError.NoPilotAccessNumber)
            } else {
                getCellularCallMutable().postValue(accessNumber)
            }
        }
    }

//endregion

//region WEBSOCKET SMP EVENTS

    private fun addCall(call: CallControlInfo) {
        // Notifications fire only when the repository reports that the add succeeded, and only for
        // a call that is ringing and incoming.
        val wasSuccessful = getCallControlRepo().addCall(call)
        if (call.callState == CallStateType.RINGING && call.incoming && wasSuccessful) {
            // DON'T Add calls from self
            if (call.otherParty?.identifier != getSessionRepo().userID) {
                // post update to LiveData object
                getIncomingCallMutable().postValue(call)
                // send notification to update notificationview if needed
                NotificationService.updateIncomingCall(call.callId)
            }
        }
    }

    /**
     * Returns true when the call changed a TWC grouping or was reported through its TWC parent.
     * The caller then skips its own per-call notification.
     */
    private fun processForTWC(call: CallControlInfo): Boolean {

        //Logic to process new call for TWC.
        if (call.callState == CallStateType.CONNECTED) {
            // Groups are keyed by the local number, so only calls on the same line can be
            // combined.
            val callGroup = getCallControlRepo().callGroupMap[call.myNumber]
            if (callGroup != null) {
                var existingCall: CallControlInfo? = null
                // The scan keeps the first connected non-TWC call on this number in existingCall
                // and stops at the second one, which becomes newCall. Example: connected calls 11
                // and 12 on one number give existingCall = 11 and newCall = 12. The triggering
                // call need not be either of them.
                val newCall: CallControlInfo? = callGroup.calls.firstOrNull {
                    if (!it.isTWC && call.myNumber == it.myNumber && it.callState == CallStateType.CONNECTED) {
                        if (existingCall == null) existingCall = it else return@firstOrNull true
                    }
                    return@firstOrNull false
                }

                if (existingCall != null && newCall != null) {
                    // Both legs' observers receive the combined call, so a screen watching either
                    // id switches to it.
                    val twcCall = getCallControlRepo().addTwcCall(existingCall!!, newCall)
                    LogManager.d(LogManager.ModuleLayer.SERVICE, "[CALL] combining calls")
                    getCallObservableMap()[existingCall!!.callId]?.postValue(Resource.success(twcCall))
                    getCallObservableMap()[newCall.callId]?.postValue(Resource.success(twcCall))
                    return true
                }
            }
        } else if (call.callState == CallStateType.DISCONNECTED || call.callState == CallStateType.ONHOLD || call.callState == CallStateType.BUSY) {
            // Only a call that already belongs to a TWC parent is handled here; a standalone call
            // falls through and returns false.
            call.twcParent?.let { parent ->
                if (call.callState == CallStateType.DISCONNECTED || call.callState == CallStateType.BUSY) {
                    LogManager.d(LogManager.ModuleLayer.SERVICE, "[CALL] splitting calls")
                    // The sibling is read before breakTWC runs. The parent's observer then
                    // receives the leg that is still alive.
                    val sibling = call.twcSibling
                    getCallControlRepo().breakTWC(parent, call)
                    getCallObservableMap()[parent.callId]?.postValue(Resource.success(sibling))
                } else {
                    // On hold, the TWC stays intact, and the parent is re-posted so its observer
                    // sees the updated state.
                    getCallObservableMap()[parent.callId]?.postValue(Resource.success(parent))
                }
                return true
            }
        }
        return false
    }

//endregion

//region CALL CONTROL ACTIONS

    override fun blindTransfer(callId: Int, destinationNumber: String) {
        val call = getCallControlRepo().getCallWithCallId(callId)
        var success = false
        if (call != null) {
            // The SMP transfer request carries the call's previousCallId as the consult call id.
            val consultCallId: Int = call.previousCallId
            success = getSmpRepo().blindTransfer(callId.toString(), consultCallId.toString(), destinationNumber)
        }
        // An unknown call id leaves success false, so it is reported as a failed blind transfer.
        if (!success) {
            getCallErrorMutable().postValue(CallError.BlindTransferFailed)
        }
    }

    override fun attendedTransfer(callId: Int, destinationNumber: String) {
        // Starts a new consult call to the destination from the same local address as the current
        // call. The transfer is finished later through completeTransfer.
        makeCallAddress(getCallAddress(callId),NumberType.NUMBER.value, destinationNumber, false)
    }

    override fun completeTransfer(callId: Int, consultCallId: Int) {
        // The consult call id is passed first and the original call id second.
        val success = getSmpRepo().completeTransfer(consultCallId.toString(), callId.toString())
        if (!success) {
            getCallErrorMutable().postValue(CallError.AttendedTransferFailed)
        }
    }

    override fun endCall(callId: Int, isReject: Boolean) {
        val call = getCallControlRepo().getCallWithCallId(callId,true)

        // A TWC call is ended by ending each participant leg separately, always as a normal end
        // and never as a reject.
        if (call is TWCallControlInfo) {
            endCall(call.firstParticipant.callId, false)
            endCall(call.secondParticipant.callId, false)
        } else {
            if (isReject) {
                val currentCall = getCallControlRepo().getCallWithCallId(callId)
                // Rejecting also needs the consult id; -1 is sent when the call is no longer in
                // the repository.
                val consultCallId: Int = currentCall?.previousCallId ?: -1
                getSmpRepo().rejectCall(callId.toString(), consultCallId.toString())
            } else {
                getSmpRepo().endCall(callId.toString())
            }
        }
    }

    override fun answerCall(answerAddress: Address, callId: Int, video: Boolean) {
        // The answer request sends the call's previousCallId as the consult id. If the call is not
        // found, nothing is sent and AnswerFailed is posted.
        val currentCall = getCallControlRepo().getCallWithCallId(callId)
        var success = false
        if (currentCall != null) {
            val consultCallId: Int = currentCall.previousCallId
            success = getSmpRepo().answerCall(callId.toString(), consultCallId.toString(), video)
        }
        if (!success) {
            getCallErrorMutable().postValue(CallError.AnswerFailed)
        }
    }

    override fun recordCall(callId: Int, isRecord: Boolean) {
        getSmpRepo().recordCall(isRecord)
    }

    override fun joinCalls(callId: Int, consultCallId: Int) {
        // Failure comes only from the boolean returned by the SMP repository; no repository state
        // is checked first.
        val success = getSmpRepo().joinCalls(callId.toString(), consultCallId.toString())
        if (!success) {
            getCallErrorMutable().postValue(CallError.JoinCallsFailed)
        }
    }

    override fun sendToVoiceMail(callId: Int) {
        // Sending to voicemail is a blind transfer to the selected SMP's voicemail extension. A
        // failed transfer is therefore reported by blindTransfer as BlindTransferFailed, not as
        // SendToVoiceMailFailed.
        val voiceMail = getSmpRepo().getSelectedSmp()?.voiceMailExtension
        if (voiceMail != null) {
            blindTransfer(callId, voiceMail)
        } else {
            /*no voice mail number set*/
            getCallErrorMutable().postValue(CallError.SendToVoiceMailFailed)
        }
    }

    override fun makeCallAddress(myAddress: Address,type: String, number: String, videoEnabled: Boolean, locationInformation: String?): Boolean {
        // An empty number is accepted only for the VM type, because the extension is filled in
        // from the SMP. Any other empty request posts CallFailed and returns false.
        if ((type == NumberType.VM.value || number.isNotEmpty())) {
            if (CallHelper.isCellPhone(myAddress)) {
                // Returns true even when no pilot access number exists; that failure arrives
                // asynchronously as NoPilotAccessNumber.
                dialCellularNumber(number,type)
            } else {
                // Handle Explicit Call
                val call = CallControlInfo()
                // The outgoing call starts under the temporary id until a state report supplies
                // the real one; see the call id 0 handling in onCallStateChanged.
                call.callId = CallControlInfo.temp_call_id
                call.myAddresses.add(myAddress)
                call.callState = CallStateType.DIALING
                call.buddyType = BuddyListEntryType.Address
                call.callPartyAddress = Address(null, type, number)

                if (type == NumberType.VM.value) {
                    val voiceMailExtension = getSmpRepo().getSelectedSmp()?.voiceMailExtension
                    if (voiceMailExtension == null) {
                        getCallErrorMutable().postValue(CallError.NoVoiceMailNumber)
                        return false
                    }
                    // For voicemail, the dialed value becomes the SMP extension. The contact
                    // lookup below still uses the original number argument.
                    call.callPartyAddress.value = voiceMailExtension
                }

                call.otherParty = AddressInfo(address = call.callPartyAddress)

                // Set it to easy access
                getCallControlRepo().tempCall = call
                val contact = getContactInfoRepo().findContactByNumber(number)

                if (contact != null) {
                    call.otherParty = contact
                    if (contact.defaultAddress != null) {
                        // A matching contact's default address replaces the typed address.
                        // Example: typing a number that belongs to a contact whose default address
                        // is an extension dials that extension, and orcaAddressNumber records it.
                        call.callPartyAddress = contact.defaultAddress!!
                    }

                    call.buddyType = when (contact) {
                        is UserInfo -> BuddyListEntryType.User
                        is ContactInfo -> BuddyListEntryType.Contact
                        is ExternalInfo -> BuddyListEntryType.ExternalContact
                        else -> BuddyListEntryType.Address
                    }
                }
                // callPartyAddress.value must be non-null here. It is set from the number, the
                // voicemail extension or the contact's default address.
                call.orcaAddressNumber = call.callPartyAddress.value!!

                val success = getSmpRepo().makeCall(call.callPartyAddress.value!!, videoEnabled, locationInformation)
                // A rejected makeCall still returns true; the failure is reported only through
                // CallFailed.
                if (!success) {
                    getCallErrorMutable().postValue(CallError.CallFailed)
                }
            }
            return true
        }
        getCallErrorMutable().postValue(CallError.CallFailed)
        return false
    }

    /**
     * Builds the action list and the control layout for one call from its current state. An
     * unknown call id yields Disconnected with no actions.
     */
    override fun getCallActions(callId: Int): Pair<CallControlView.CallType, ArrayList<CallAction>> {
        val call = getCallControlRepo().getCallWithCallId(callId,true)
        val callActions = ArrayList<CallAction>()
        var callType = CallControlView.CallType.Disconnected
        var isVideo = false
        var hasVM = false
        var isRinging = false
        // isActive starts true, so every state except the final else branch ends as Connected
        // unless the call is ringing.
        var isActive = true

        val transferAction = CallAction.Transfer
        // The transfer options are rebuilt from empty on every evaluation, because options are
        // only ever added below.
        transferAction.transferOptions.clear()

        if (call != null) {
            val callState = call.callState
            // Check call state
            if (listOf(
                    CallStateType.DIALING,
                    CallStateType.CALLING,
                    CallStateType.TRANSFERRING
                ).contains(callState)
            ) {
                // Dialing
            } else if (callState == CallStateType.RINGING) {
                // Handle Incoming Call
                if (!call.vmAccessCall) {
                    // A ringing voicemail-access call skips this block and so ends up with the
                    // Connected layout. A ringing gpa call gets the plain Ringing layout with no
                    // transfer.
                    isRinging = true
                    if (!call.gpaCall) {
                        // Video on an incoming call depends only on whether the SMP is registered.
                        isVideo = getSmpRepo().isRegistered()
                        callActions.add(transferAction)
                        transferAction.transferOptions.add(CallTransferAction.Blind)
                        hasVM = true
                    }
                }

            } else if (callState == CallStateType.CONNECTED) {
                // Handle Connected Call Actions
                if (call.vmAccessCall || call.gpaCall) {
                    // Do nothing

                } else {
                    // Handle Simple Call Actions
                    if (!call.isTWC && !call.conferenceCall) {
                        // Transfer is offered only for a simple call, not for a TWC or conference
                        // call; the hold action below is still added.
                        callActions.add(transferAction)
                        transferAction.transferOptions.add(CallTransferAction.Blind)
                        transferAction.transferOptions.add(CallTransferAction.Attended)
                    }

                    val holdAction = CallAction.Hold
                    // An unchecked Hold means the button will put the call on hold; the on-hold
                    // branch sets checked = true so the same action resumes.
                    holdAction.checked = false
                    callActions.add(holdAction)

                    // OnDemand offers stop (checked) and Unknown offers start. Any other recording
                    // state gets no record button.
                    if (call.recordingState == RecordType.OnDemand) {
                        val recordAction = CallAction.RecordStop
                        recordAction.checked = true
                        callActions.add(recordAction)
                    }else if (call.recordingState == RecordType.Unknown)
                    {
                        val recordAction = CallAction.RecordStart
                        callActions.add(recordAction)
                    }

                    // Video is offered only for calls placed on the soft phone's own address
                    // number.
                    if (call.myNumber == OrcaSoftPhone.getInstance().addressNumber) {
                        val videoAction = CallAction.Video
                        callActions.add(videoAction)
                    }
                }

            } else if (callState == CallStateType.ONHOLD) {
                // Handle On Hold Actions
                if (!call.isTWC && !call.conferenceCall) {
                    callActions.add(transferAction)
                    transferAction.transferOptions.add(CallTransferAction.Blind)
                    transferAction.transferOptions.add(CallTransferAction.Attended)
                }
                val resumeAction = CallAction.Hold
                resumeAction.checked = true
                callActions.add(resumeAction)

            } else if (callState == CallStateType.HELD) {
                // Handle Held Call Actions
            } else if (callState == CallStateType.PARKED) {
                // Handle Parked Call Actions
            } else {
                // Any other state keeps the disconnected controls
                isActive = false
            }

            // Keypad, mute and audio controls appear only for own-number calls that are not
            // finished or parked; dialing and ringing calls qualify.
            if (!listOf(
                    CallStateType.DISCONNECTED,
                    CallStateType.FAILED,
                    CallStateType.BUSY,
                    CallStateType.PARKED
                ).contains(callState) && call.myNumber == OrcaSoftPhone.getInstance().addressNumber
            ) {
                callActions.add(CallAction.Keypad)
                val muteAction = CallAction.Microphone
                muteAction.checked = getMute()
                callActions.add(muteAction)

                when (getAudioRoute()) {
                    SoftPhoneAudioRoute.Earpiece -> {
                        // With the audio menu available, the current route is shown as its own
                        // action. Without it, a single speaker toggle is shown, checked only when
                        // the route is already Speaker.
                        if (isAudioMenuAvailable()) {
                            val audioAction = CallAction.AudioEarpiece
                            callActions.add(audioAction)
                        } else {
                            val audioAction = CallAction.AudioSpeaker
                            audioAction.checked = false
                            callActions.add(audioAction)
                        }
                    }
                    SoftPhoneAudioRoute.Speaker -> {
                        if (isAudioMenuAvailable()) {
                            val audioAction = CallAction.AudioSpeaker
                            callActions.add(audioAction)
                        } else {
                            val audioAction = CallAction.AudioSpeaker
                            audioAction.checked = true
                            callActions.add(audioAction)
                        }
                    }
                    SoftPhoneAudioRoute.Bluetooth -> {
                        val audioAction = CallAction.AudioBluetooth
                        callActions.add(audioAction)
                    }
                    // Routes other than these four add no audio action.
                    SoftPhoneAudioRoute.AnalogHeadset -> {
                        val audioAction = CallAction.AudioHeadset
                        callActions.add(audioAction)
                    }
                    else -> {
                    }
                }
            }

            // Handle Call Transfer Action
            if (getCompleteTransferInfo(call.callId).size > 0) {
                // CompleteTransfer is appended whenever transfer candidates exist, whether or not
                // the transfer action itself was added to the list.
                transferAction.transferOptions.add(CallTransferAction.CompleteTransfer)
            }
            // Handle Call Join Action
            if (listOf(
                    CallStateType.CONNECTED,
                    CallStateType.ONHOLD
                ).contains(callState) && getJoinCallInfo(call.callId).size > 0
            ) {
                // Joining is offered only for connected or on-hold calls that have at least one
                // join candidate.
                callActions.add(CallAction.JoinCall)
            }

            // Set Call Controls
            if (isRinging) {
                if (isVideo) {
                    // Set a Video Call Type
                    callType = if (hasVM) {
                        CallControlView.CallType.RingingWithVideoAndVM
                    } else {
                        CallControlView.CallType.RingingWithVideo
                    }
                } else {
                    callType = if (hasVM) {
                        CallControlView.CallType.RingingWithVM
                    } else {
                        CallControlView.CallType.Ringing
                    }
                }
            } else if (isActive) {
                callType = CallControlView.CallType.Connected
            }
        }

        return Pair(callType, callActions)
    }

//endregion

//region SMP CALL STATE DATA

    override fun onCallStateChanged(updateList: ArrayList<OrcaTelState>) {
        // Locks on this data model so that two batches of state reports cannot update the
        // repository at the same time.
        synchronized(this) {
            // Collects only the ids whose state had no mapping below; reconciliation skips those
            // calls instead of removing them.
            var updatedCallIds = ArrayList<Int>()
            if (updateList.isNotEmpty()) {
                for (info in updateList) {
                    // *** Check for Temp Call
                    if (info.sphere_call_id == 0) {
                        // Reports with call id 0 are ignored unless they are DROP_COMPLETE_WAIT
                        // for the number the pending tempCall is dialing. Numbers are compared
                        // after CallHelper.stripPhoneNumber.
                        if (info.callState != CallStates.DROP_COMPLETE_WAIT) {
                            continue
                        } else {

                            // Do not remove the temp info until the 17 call state is thrown on the expected number
                            if (CallHelper.stripPhoneNumber(info.telNumber) != CallHelper.stripPhoneNumber(getCallControlRepo().tempCall?.callPartyAddress?.value)) {
                                continue
                            }
                        }
                    }

                    // Looks up by the reported id on the soft phone's address number; a report
                    // with no matching call starts a fresh CallControlInfo.
                    var call = getCallControlRepo().getCallWithCallId(info.sphere_call_id, true,OrcaSoftPhone.getInstance().addressNumber)
                    if (call == null) {
                        call = CallControlInfo()
                    }

                    // Do not continue if the call is already disconnected and don't have a valid call id
                    if(info.callState == CallStates.DISCONNECT_BUSY_TONE && call.callId == -1) continue

                    // The previous id is kept so observers registered under it, such as the
                    // temporary dialing id, also receive the update.
                    val oldCallId = call.callId
                    // If we got our call object and the sphere numbers match for the line item.. don't just assume its the new call
                    if (call.orcaAddressNumber == info.telNumber) {

                    }
                    val names = NameHelper.parseName(info.displayName)
                    call.firstName = names.first
                    call.lastName = names.second
                    // Identity fields are overwritten from each report, so the latest report
                    // always wins over earlier values.
                    call.callId = info.sphere_call_id // Use the new call ID
                    call.myAddresses.add(Address(value = OrcaSoftPhone.getInstance().addressNumber, type = NumberType.EXT.value))
                    call.callReason = CallReason.Direct
                    call.orcaAddressNumber = info.telNumber
                    call.buddyType = BuddyListEntryType.Address
                    call.callPartyAddress = Address(value = info.telNumber, type = NumberType.EXT.value)
                    // A known contact is preferred. Otherwise an AddressInfo is built from the
                    // parsed display name and the reported number.
                    call.otherParty = getContactInfoRepo().findContactByNumber(info.telNumber) ?: AddressInfo(
                        firstName = call.firstName,
                        lastName = call.lastName,
                        address = call.callPartyAddress
                    )

                    // fill-in RTC info if not available in call object
                    if (call.otherParty != null) {
                        if (call.otherParty?.firstName.isNullOrEmpty()) {
                            call.otherParty?.firstName = call.firstName
                        }
                        if (call.otherParty?.lastName.isNullOrEmpty()) {
                            call.otherParty?.lastName = call.lastName
                        }
                    }

                    // Save any contact info found to the cache
                    if (call.otherParty?.number.isNullOrEmpty() && call.otherParty?.displayName.isNullOrEmpty()) {
                        // With no number and no display name the party is marked anonymous and not
                        // cached. Otherwise it is cached under its identifier, which must be
                        // non-null for the !! to pass.
                        call.otherParty?.isAnonymous = true
                    }
                    else {
                        getContactInfoRepo().saveInfoInCache(
                            call.otherParty?.identifier!!,
                            call.otherParty!!
                        )
                    }

                    when (info.callState) {
                        CallStates.OUTGOING_RING -> call.callState = CallStateType.CALLING
                        CallStates.INCOMING_RING -> { // Ringing
                            call.callState = CallStateType.RINGING
                            call.incoming = true
                        }
                        CallStates.CONNECT -> call.callState = CallStateType.CONNECTED
                        CallStates.HOLD_START_WAIT, CallStates.HOLD -> call.callState = CallStateType.ONHOLD
                        CallStates.HELD -> call.callState = CallStateType.HELD
                        CallStates.TRANSFER_OUTGOING -> call.callState = CallStateType.TRANSFERRING
                        CallStates.TRANSFER_COMPLETE_WAIT -> call.callState = CallStateType.TRANSFERRING
                        CallStates.DROP_COMPLETE_WAIT -> call.callState = CallStateType.DISCONNECTED//DISCONNECTED
                        // A busy tone does not overwrite a call already marked DISCONNECTED;
                        // otherwise it becomes BUSY and is removed below.
                        CallStates.DISCONNECT_BUSY_TONE -> {
                            if (call.callState != CallStateType.DISCONNECTED)
                                call.callState = CallStateType.BUSY
                        }//BUSY
                        else -> { updatedCallIds.add(call.callId); continue }
                    }

                    // stateChangeTime is stamped only for connected or on-hold states reported
                    // outside a websocket update.
                    if (!call.isWsUpdate) {
                        if (call.callState == CallStateType.CONNECTED || call.callState == CallStateType.ONHOLD)
                            call.stateChangeTime = Date()
                    }
                    if (call.callState == CallStateType.DISCONNECTED || call.callState == CallStateType.BUSY) {
                        LogManager.d(LogManager.ModuleLayer.SERVICE,"[CALL] Removing disconnected call with ID:" + call.callId)
                        // Finished calls are dropped from the repository, and the call history is
                        // reloaded so the finished call can appear there.
                        getCallControlRepo().removeCallWithCallId(call.callId)
                        getDataModel(DMCallHistoryDataModel::class.java).getCallLogHistory(true)
                    } else {
                        if (call.callState == CallStateType.CONNECTED || call.callState == CallStateType.ONHOLD) {
                            // The start time is set only when missing or zero. A later hold or
                            // resume therefore keeps the original connect time.
                            call.startTime?.let {
                                if (it.time == 0L) {
                                    call.startTime = Date()
                                }
                            } ?: run {
                                call.startTime = Date()
                            }

                        }
                        // TWC calls are already tracked through their participants, so they are
                        // not added again.
                        if (!call.isTWC)  {
                            LogManager.d(LogManager.ModuleLayer.SERVICE,"[CALL] Adding call with ID:" + call.callId)
                            addCall(call)
                        } else {
                            LogManager.d("[CALL] skipping add call for call ID: " + call.callId)
                        }
                    }

                    // ** UPDATE CALL STATES ** //

                    var states = call.callState
                    // A leg's state is copied to its TWC parent, so the combined call reflects the
                    // latest leg report.
                    call.twcParent?.let {
                        it.callState = states
                        it.previousCallState = states
                    }

                    // Only when processForTWC neither merged nor split does the call post its own
                    // update. A leg inside a TWC posts its parent instead.
                    if (!processForTWC(call)) {
                        // Notify Calls have Updated
                        if (call.twcParent == null) {
                            getCallObservableMap()[call.callId]?.postValue(Resource.success(call))

                            if (oldCallId != call.callId) {
                                LogManager.d("[CALL]CallControlDataModel posting call update for oldId:" + oldCallId + " with new call " + call.callId + " - 2")
                                getCallObservableMap()[oldCallId]?.postValue(Resource.success(call))
                            }

                        } else {
                            call.twcParent?.let {parent ->
                            getCallObservableMap()[parent.callId]?.postValue(Resource.success(parent))
                                }
                        }
                    }
                    // The full group map is posted after every processed report, not once per
                    // batch.
                    getCallsMutable().postValue(getCallControlRepo().callGroupMap)
                }
            }

            // Reconcile calls list
            for (updateCall in getCallControlRepo().getAllCalls()) {
                if (updateCall.myNumber == getSmpRepo().getSelectedSmp()?.smpAddressNumber) {
                    if (!updatedCallIds.contains(updateCall.callId)) {
                        var twcChild1 = false
                        var twcChild2 = false
                        var isActiveCall = false
                        if (!updateList.isNullOrEmpty()) {
                            for (sphereCall in updateList) {
                                if (updateCall is TWCallControlInfo) {
                                    // For a TWC call, each participant found in the batch is
                                    // recorded; the loop breaks only once the call's own id is
                                    // found.
                                    if (updateCall.firstParticipant.callId == sphereCall.sphere_call_id)
                                        twcChild1 = true
                                    if (updateCall.secondParticipant.callId == sphereCall.sphere_call_id)
                                        twcChild2 = true
                                }

                                if (updateCall.callId == sphereCall.sphere_call_id) {
                                    isActiveCall = true
                                    break
                                }
                            }
                        }


                        // Check for invalid calls
                        if (!twcChild1 && !twcChild2) {
                            // A call whose id and participants are all absent from the batch is
                            // disconnected, removed and posted so its screen closes.
                            if (!isActiveCall) {
                                updateCall.callState = CallStateType.DISCONNECTED
                                LogManager.d(LogManager.ModuleLayer.SERVICE,"[CALL] Removing invalid call with ID:" + updateCall.callId)
                                getCallControlRepo().removeCallWithCallId(updateCall.callId)

                                getCallObservableMap()[updateCall.callId]?.postValue(
                                    Resource.success(updateCall)
                                )
                            }
                        } else {
                            // Example: a TWC call with participants 5 and 7 and a batch listing
                            // only 5. Participant 7 is marked DISCONNECTED, and processForTWC
                            // splits the pair, posting participant 5 to the TWC call's observer.
                            if (!twcChild1) {
                                (updateCall as TWCallControlInfo).firstParticipant.callState = CallStateType.DISCONNECTED
                                processForTWC((updateCall as TWCallControlInfo).firstParticipant)
                            }
                            if (!twcChild2) {
                                (updateCall as TWCallControlInfo).secondParticipant.callState = CallStateType.DISCONNECTED
                                processForTWC((updateCall as TWCallControlInfo).secondParticipant)
                            }
                        }
                    }
                }
            }
            logCallGroups()
            getCallsMutable().postValue(getCallControlRepo().callGroupMap)
            // The incoming-call notification is cleared once no incoming calls remain after this
            // batch.
            if (getIncomingCallsCount() == 0) {
                NotificationService.clearIncomingCall()
            }
        }
    }

//endregion
}
