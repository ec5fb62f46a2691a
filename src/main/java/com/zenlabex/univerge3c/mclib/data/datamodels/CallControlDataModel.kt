/*
 * Tracks the app's live calls and carries out call control on them. Call state arrives from two
 * sources: web-service CallInfoEvent objects through onCallInfoEvent and soft-phone OrcaTelState
 * lists through onCallStateChanged. Both merge into CallControlInfo objects held by
 * CallControlRepository, combine or split two-way calls through processForTWC, keep
 * TelecomFrameworkConnectionService.connections in step, and publish the result through the
 * observables. Answer, hold, transfer, join and end first try the soft phone when it can serve the
 * call's address, and fall back to the repository's web-service request inside a
 * NetworkBoundResource. Failures appear as CallError values on one shared error observable.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import androidx.annotation.MainThread
import com.zenlabex.android.endd.univerge.st.orca.service.main.CallStates
import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaTelState
import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListEntryType
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import com.zenlabex.univerge3c.mclib.api.models.data.CallParty
import com.zenlabex.univerge3c.mclib.api.models.data.CallReason
import com.zenlabex.univerge3c.mclib.api.models.data.CallState
import com.zenlabex.univerge3c.mclib.api.models.data.CallStateTransitionReason
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.RecordType
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.api.models.events.CallInfoEvent
import com.zenlabex.univerge3c.mclib.api.models.response.AnswerCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.HangupCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.HoldCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.JoinCallsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.MakeCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RecordCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RetrieveCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SendToVoicemailResponse
import com.zenlabex.univerge3c.mclib.api.models.response.TransferCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UnholdCallResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.CallControlRepository
import com.zenlabex.univerge3c.mclib.data.repository.ContactInfoRepository
import com.zenlabex.univerge3c.mclib.data.repository.MyUserAddressesRepository
import com.zenlabex.univerge3c.mclib.data.repository.SessionRepository
import com.zenlabex.univerge3c.mclib.data.repository.SoftPhoneRepository
import com.zenlabex.univerge3c.mclib.data.utils.CallHelper
import com.zenlabex.univerge3c.mclib.data.utils.NameHelper
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.calls.CallAction
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.calls.CallGroup
import com.zenlabex.univerge3c.mclib.models.calls.CallStateType
import com.zenlabex.univerge3c.mclib.models.calls.CallTransferAction
import com.zenlabex.univerge3c.mclib.models.calls.TWCallControlInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.models.smp.SoftPhoneAudioRoute
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.services.NotificationService
import com.zenlabex.univerge3c.mclib.services.TelecomFrameworkConnectionService
import com.zenlabex.univerge3c.mclib.utils.TelecomFrameworkCallConnection
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.widgets.CallControlView
import io.reactivex.Flowable
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * The class and most action methods are open, so a subclass can replace any of them. Call data
 * lives in CallControlRepository, reached through getRepository; the fields below are only the
 * channels that publish it, plus the map of per-call channels.
 */
open class CallControlDataModel(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider) {

    /**
     * Receives the repository's callGroupMap, keyed by string. The code reads it with
     * call.myNumber and with "INCOMING_CALL". It is re-posted after every event, view flag change
     * or explicit getCalls request.
     */
    private val callsObservable = MutableDataObservable<HashMap<String, CallGroup>>()
    /**
     * One observable per call id, created on demand by getCallObservable. Posting code uses
     * getCallObs and the safe-call operator, so a call that no screen has asked for is updated
     * silently.
     */
    private val callObservableMap = HashMap<Int, MutableDataObservable<Resource<CallControlInfo>>>()
    /**
     * Shared error channel; every failure path in this class posts a CallError here instead of
     * throwing.
     */
    private val callErrorObservable = MutableDataObservable<CallError>()
    /**
     * Carries a dial string for the cellular dialer: a bare number for contact and PSTN numbers,
     * or a full pilot-access sequence built by buildPilotAccessNumber.
     */
    private var cellularCallObservable = MutableDataObservable<String>()
    /**
     * Posted by addCall only when an incoming ringing call needs the full-screen presentation; a
     * plain notification goes through NotificationService instead.
     */
    private val incomingCallObservable = MutableDataObservable<CallControlInfo>()

    /**
     * Handles an outgoing call when the chosen own address is a cell phone. A SIP target fails at
     * once, contact and PSTN numbers go straight to the cellular channel, and any other type needs
     * the resource below to report true before a pilot-access sequence is built.
     */
    protected open fun callAddressWithCellphone(number: String, type: String) {
        // A SIP address cannot be dialed over the cellular line, so this case posts CallFailed and
        // returns without any request.
        if (type == NumberType.SIP.value) {
            LogManager.d(LogManager.ModuleLayer.SERVICE, "CallHelper::makeCallAddress [sip address on the CellularDirectMode ON]")
            callErrorObservable.postValue(CallError.CallFailed)
            return
        }

        // These two types are already dialable numbers, so they are handed to the cellular dialer
        // unchanged, with no pilot-access prefix.
        if (type == NumberType.CONTACT_NUMBER.value || type == NumberType.PSTN.value) {
            cellularCallObservable.postValue(number)
            return
        }

        // The number and type are wrapped in refs and handed to the resource. The listener then
        // reads the refs' current elements rather than the parameters, so whatever the refs hold
        // when the resource reports is what gets dialed.
        val numberRef = Ref.ObjectRef<String>().apply { element = number }
        val typeRef = Ref.ObjectRef<String>().apply { element = type }
        // Nothing follows when the resource reports anything other than true data; no error is
        // posted on that path.
        CallAddressWithCellphoneResource(numberRef, typeRef, this, number).observe(listener = {
            if (it.data == true) {
                val twelveKeyDialingSequence = buildPilotAccessNumber(typeRef.element, numberRef.element)

                // buildPilotAccessNumber returns null when no pilot access number is configured,
                // which turns into NoPilotAccessNumber here instead of an empty dial string.
                if (twelveKeyDialingSequence.isNullOrEmpty())
                    getCallErrorMutable().postValue(CallError.NoPilotAccessNumber)
                else
                    getCellularCallMutable().postValue(twelveKeyDialingSequence)
            }
        })
    }


    internal fun getCallErrorMutable() = callErrorObservable

    protected fun getCallHistoryDataModel() = getDataModel(CallHistoryDataModel::class.java)

    protected fun getCallObservableMap() = callObservableMap

    internal fun getCallControlRepo() = getRepository(CallControlRepository::class.java)

    protected fun getCallsMutable() = callsObservable

    internal fun getCellularCallMutable() = cellularCallObservable

    protected fun getIncomingCallMutable() = incomingCallObservable

    /**
     * Returns the first of the call's own addresses, which is the address the action methods send
     * with their requests. When no call has this id, an empty Address is returned and the action
     * still goes ahead with it.
     */
    protected fun getCallAddress(callId: Int): Address {
        // The true flag is passed in most lookups in this class; blindTransfer, completeTransfer
        // and the info builders call without it.
        val call = getCallControlRepo().getCallWithCallId(callId, true)
        if (call != null) {
            return call.myAddresses[0]
        }
        return Address()
    }

    protected fun getPreferenceManager() = ApplicationSettings.getPreferencesManager()

    internal fun getContactInfoRepo() =
        getRepository(ContactInfoRepository::class.java)

    // builds a summary of the call groups; the text is not written to the log
    protected fun logCallGroups() {
        getCallControlRepo().callGroupMap.values.forEach {
            val groupId = it.groupId
            var loggedData = "group:$groupId"
            it.calls.forEach {
                val id = it.callId
                val prevId = it.previousCallId
                val party = it.callPartyAddress.value
                val me = it.myNumber
                val state = it.callState.name
                val isRecording = it.recordingState
                // Each call appends one segment to the group's text, for example "group:7::id:12 -
                // prevId:0 - party:2001 - me:3001 - state:CONNECTED - recordingState:Unknown".
                loggedData += "::id:$id - prevId:$prevId - party:$party - me:$me - state:$state - recordingState:$isRecording"
            }
        }
    }

    /**
     * Builds the dial string for reaching a number through the pilot access number, with commas as
     * pauses. Example: pilot "5000", pauseCount 2, optional digit "9" and number "1234" give
     * "5000,,91234". For a VM call with access digit "8", login "100" after one pause and password
     * "42" after two pauses, the result is "5000,,98,100#,,42#".
     */
    internal fun buildPilotAccessNumber(type: String, number: String): String? {
        val vmAccessDigit = getPreferenceManager().vmAccessDigit

        val isVmCall = (type == NumberType.VM.value)
        val pilotAccessNumber = getPreferenceManager().pilotAccessNumber

        // Without a pilot number there is nothing to dial through; callers treat null as the
        // NoPilotAccessNumber error.
        if (pilotAccessNumber.isEmpty()) {
            return null
        }

        // A VM call with no access digit configured dials the pilot number alone: no pauses,
        // optional digit or login are added.
        if (vmAccessDigit.isEmpty() && isVmCall) {
            return pilotAccessNumber
        }

        val separator = ","
        val pauseCount = getPreferenceManager().pauseCount
        var spaces = ""

        // pauseCount of zero or less leaves this empty, so the optional digit follows the pilot
        // number directly.
        for (i in 0 until pauseCount) {
            spaces += separator
        }

        val opd = getPreferenceManager().optionalDigit
        val optionalDigit = if (opd.isNotEmpty()) opd else ""
        var sequence = ""

        // A VM call ignores the dialed number and appends the VM access digit instead; login and
        // password are then added only while each is configured.
        if (isVmCall) {
            sequence = String.format(
                "%s%s%s%s",
                pilotAccessNumber,
                spaces,
                optionalDigit,
                vmAccessDigit
            )//since (it contains vm number) no hash added
            val vmLogin = getPreferenceManager().vmLogin
            // With no login the sequence ends after the access digit, so the password is never
            // sent without a login.
            if (vmLogin.isEmpty()) {
                return sequence
            }

            val vmPass = getPreferenceManager().vmPassword
            val vmFirstPauseCount = getPreferenceManager().vmPauseBeforeLogin
            var vmLoginSpace = StringBuffer()
            // The pauses before the login and before the password are counted separately, so each
            // can wait a different time on the line.
            for (i in 0 until vmFirstPauseCount) {
                vmLoginSpace.append(separator)
            }
            val vmSecondPauseCount = getPreferenceManager().vmPauseBeforePassword
            var vmPassSpace = StringBuffer()
            for (i in 0 until vmSecondPauseCount) {
                vmPassSpace.append(separator)
            }

            // The login is terminated by "#", and the password below gets its own "#".
            sequence = String.format("%s%s%s%s", sequence, vmLoginSpace, vmLogin, "#")

            if (vmPass.isEmpty()) {
                return sequence
            }

            return String.format("%s%s%s%s", sequence, vmPassSpace, vmPass, "#")

        } else {
            // A non-VM call appends the dialed number after the pauses and optional digit, with no
            // trailing "#".
            sequence = String.format(
                "%s%s%s%s",
                pilotAccessNumber,
                spaces,
                optionalDigit,
                number
            )
        }
        return sequence
    }

    /**
     * Stores or re-keys a call in the repository and decides how the user is told about an
     * incoming ringing call. A web-service event for a new call only marks it with shouldNotify
     * while the soft phone is enabled; the full-screen post waits for a soft-phone update or a
     * later event for the same call.
     */
    private fun addCall(call: CallControlInfo, fromSMP: Boolean, replaceFromPreviousId: Boolean = false) {
        var isNew = false
        // On the replace path the repository moves the entry from previousCallId to the new id,
        // and isNew stays false, so neither the simple notification nor the deferred flag is set
        // from here.
        if (replaceFromPreviousId) {
            LogManager.d("[CALL] Replace callId:${call.previousCallId} - newCallId:${call.callId} - fromSMP:$fromSMP - isNew:$isNew - SmpEnabled:${getPreferenceManager().isSoftPhoneEnabled} - shouldNotify:${call.shouldNotify}")
            getCallControlRepo().updateCallId(call.previousCallId, call)
        } else {
            LogManager.d("[CALL] AddCall callId:${call.callId} - fromSMP:$fromSMP - isNew:$isNew - SmpEnabled:${getPreferenceManager().isSoftPhoneEnabled} - shouldNotify:${call.shouldNotify}")
            isNew = getCallControlRepo().addCall(call)
        }

        // Notification is considered only for an incoming call in RINGING state whose other party
        // is not the signed-in user; a call from the user's own identity is never announced.
        val notify =
            call.otherParty?.identifier != getSessionRepo().userID && (call.callState == CallStateType.RINGING) && call.incoming
        if (notify) {//there is no need for notification if notify the user that it is me
            // With the soft phone disabled, a newly added ringing call gets the plain notification
            // and never reaches the full-screen channel.
            if (isNew && !getPreferenceManager().isSoftPhoneEnabled) {
                LogManager.d("[CALL] AddCall - simple notification")
                NotificationService.updateIncomingCall(call.callId)
                return
            }

            // First sighting from the web service while the soft phone is enabled: the flag defers
            // the full-screen post until a soft-phone update or a repeat event for the same call
            // arrives.
            if (isNew && !fromSMP) {
                call.shouldNotify = true
                return
            }

            // Clearing the flag before posting means a deferred call is shown full screen once; a
            // later web-service event for the same call finds the flag false and posts nothing.
            if (fromSMP || call.shouldNotify) {
                call.shouldNotify = false
                LogManager.d("[CALL] AddCall - full screen notification")
                incomingCallObservable.postValue(call)
            }
        } else {
            LogManager.d("[CALL] AddCall - should not notify at all")
        }
    }

    /**
     * Calls a directory user through the cellular line. The address is wrapped in a ref and shared
     * by the resource and the callback, so both see the same element.
     */
    private fun callUserWithCellphone(userId: String, userAddress: Address?) {
        val address = Ref.ObjectRef<Address?>()
        address.element = userAddress
        // A null address or one with a blank value is normalized to null, so the resource and
        // callback see one form for "no specific address".
        if (userAddress?.value.isNullOrEmpty())
            address.element = null

        // The callback runs only when the resource reports true data; other results end the
        // attempt silently.
        CallUserWithCellphoneResource(address, this, userId).observe(listener = {
            if (it.data == true) {
                CallUserWithCellphoneCallback(address, this).invoke(it)
            }
        })
    }

    /**
     * Voice-mail access, conference, group-page and already-conferenced calls are left out of the
     * join candidates built by getJoinCallInfo.
     */
    private fun canBeJoined(call: CallControlInfo): Boolean {
        return !call.vmAccessCall
                && !call.conferenceCall
                && !call.gpaCall
                && call.callReason != CallReason.Conferenced
    }

    /**
     * Mirrors a call's new state onto its telecom connection, found by call id in
     * TelecomFrameworkConnectionService.connections. A call with no connection only produces log
     * lines; CALLING and RINGING are logged but change nothing.
     */
    private fun checkTelecomBehaviourChange(event: CallControlInfo) {

        val id = event.callId
        val state = event.callState
        // This fallback chain feeds only the log line below; the state handling does not use it.
        val number =
            event.otherParty?.number ?: event.number ?: event.callId.toString()

        LogManager.d("[CALL][TELECOM] Got call with callId $id and callState $state and callNumber $number")

        val newCallState = event.callState
        // getCallActions is used here only for its call type, which stays Disconnected when the
        // repository has no call with this id or the state grants neither answer nor hang-up.
        val callActions = getCallActions(event.callId)
        val connection = TelecomFrameworkConnectionService.connections.get(id)
            as TelecomFrameworkCallConnection?

        connection?.let { connection ->

            connection.updateAddressIfNeeded(event)

            // Ending needs both a terminal state and a Disconnected call type. A TWC parent still
            // listed in the repository with another state yields Connected and keeps its
            // connection.
            if ((newCallState == CallStateType.DISCONNECTED || newCallState == CallStateType.BUSY) && callActions.first == CallControlView.CallType.Disconnected) {
                LogManager.d("[CALL][TELECOM] Connection ${event.callId} ENDED")
                connection.endCallRemoteReason()
            }

            if (newCallState == CallStateType.CONNECTED) {
                LogManager.d("[CALL][TELECOM] Connection ${event.callId} ACTIVE")
                connection.setActive()
            }

            if (newCallState == CallStateType.ONHOLD) {
                LogManager.d("[CALL][TELECOM] Connection ${event.callId} ONHOLD")
                connection.setOnHold()
            }
        }

        if (newCallState == CallStateType.CALLING) {
            LogManager.d("[CALL][TELECOM] Connection ${event.callId} OUTGOING")
        }

        if (newCallState == CallStateType.RINGING) {
            LogManager.d("[CALL][TELECOM] Connection ${event.callId} INCOMING")
        }
    }

    /**
     * Folds two telecom connections into one when calls combine into a TWC. Nothing happens unless
     * both exist: the second is ended with the current-user reason, and the first is re-keyed to
     * the new TWC id and set active.
     */
    private fun createTwcCallTelecom(firstCallId: Int?, secondCallId: Int?, newCallId: Int) {
        LogManager.d("[CALL][TELECOM] Create TWC from $firstCallId and $secondCallId to $newCallId")

        val first = TelecomFrameworkConnectionService.connections.get(firstCallId)
            as TelecomFrameworkCallConnection?
        val second = TelecomFrameworkConnectionService.connections.get(secondCallId)
            as TelecomFrameworkCallConnection?

        if (first != null && second != null) {
            // End call on second telecom connection
            second.endCallCurrentUserReason()

            // Rename first
            val different = modifyTelecomConnection(newCallId, firstCallId!!)
            if (different != null) {
                different.setActive()
            }
        }
    }

    /**
     * The method is synchronized on this object and the body also locks the map, so reads here
     * cannot overlap each other; getCallObservable writes the map without taking that lock.
     */
    @MainThread
    @Synchronized
    internal fun getCallObs(callId: Int): MutableDataObservable<Resource<CallControlInfo>>? =
        synchronized(getCallObservableMap()) {
            getCallObservableMap()[callId]
        }

    private fun getConferenceDataModel() = getDataModel(ConferenceBridgeDataModel::class.java)

    private fun getMyAddressesRepo() =
        getRepository(MyUserAddressesRepository::class.java)

    /**
     * Picks the far party for a web-service event. The connected list is checked first, then
     * caller or called by direction, then forwarding or transfer targets for outgoing calls; an
     * empty CallParty is returned when nothing matches.
     */
    private fun getOtherCallParty(
        event: CallInfoEvent,
        currentUserId: String?,
        currentNumber: String
    ): CallParty {
        var party: CallParty? = null
        val connected = event.connected
        if (connected != null) {
            val callParty = connected.callParty
            if (callParty != null) {
                // A single connected party is taken as is; with several, the loop does not break,
                // so the last party matching the user id or the current party number wins.
                if (callParty.size == 1) {
                    party = callParty[0]
                } else {
                    for (callParty_ in callParty) {
                        if (currentUserId.equals(callParty_.username, ignoreCase = false)
                            || currentNumber == callParty_.address?.value
                        ) {
                            party = callParty_
                        }
                    }
                }
            }
        }
        // Reached when the connected list gave nothing; event.incoming must be non-null here, and
        // for outgoing calls event.reason must be non-null too.
        if (party == null) {
            if (event.incoming!!) {
                party = event.caller
            } else {
                party = event.called
                // Example: an outgoing call with no called party and reason ForwardBusy takes
                // forwardedTo; with reason Transferred it takes transferredTo.
                if (party == null && isForwarded(event.reason!!)) {
                    party = event.forwardedTo
                }
                if (party == null && isTransferred(event.reason!!)) {
                    party = event.transferredTo
                }
            }
        }
        return party ?: CallParty()
    }

    private fun isForwarded(reason: CallReason): Boolean {
        return (CallReason.Forwarded == reason || CallReason.ForwardNoAnswer == reason ||
                CallReason.ForwardUnavailableTerminal == reason || CallReason.ForwardDoNotDisturb == reason
                || CallReason.ForwardBusy == reason)
    }

    private fun isTransferred(reason: CallReason): Boolean {
        return CallReason.Transferred == reason
    }

    /**
     * Moves the telecom connection kept under previousCallId to newCallId, telling the connection
     * its new id first. The connection is returned, or null when none was stored, so callers can
     * set it active.
     */
    private fun modifyTelecomConnection(newCallId: Int, previousCallId: Int): TelecomFrameworkCallConnection? {
        LogManager.d("[CALL][TELECOM] Got a change from $previousCallId to $newCallId")
        // Rename
        val connection = TelecomFrameworkConnectionService.connections.get(previousCallId)
            as TelecomFrameworkCallConnection?

        if (connection != null) {
            connection.updateCallId(newCallId)

            // The old key is removed before the new one is added, so exactly one entry holds the
            // connection afterwards.
            TelecomFrameworkConnectionService.connections.remove(previousCallId)
            TelecomFrameworkConnectionService.connections.put(newCallId, connection)

            LogManager.d("[CALL][TELECOM] Removing connection $previousCallId and adding $newCallId")
        }

        return connection
    }

    /**
     * Combines or splits two-way calls and reports true when it posted the update itself, so
     * callers skip their own posting. A CONNECTED call with two plain connected calls on the same
     * own number creates a TWC; a disconnected, busy or held participant of a TWC splits it or
     * refreshes the parent.
     */
    private fun processForTWC(call: CallControlInfo): Boolean {
        if (call.callState == CallStateType.CONNECTED) {
            // The group is looked up by the incoming call's own number, so only calls on the same
            // address are ever combined.
            getCallControlRepo().callGroupMap[call.myNumber]?.let { calls ->
                var chosen: CallControlInfo? = null
                // firstOrNull is used as a two-hit scan: the first matching call is kept in chosen
                // and the second match is returned. Example: calls A and B both CONNECTED and not
                // TWC give chosen = A and item = B; a single match leaves item null and nothing is
                // combined.
                val item = calls.calls.firstOrNull {
                    if (!it.isTWC && call.myNumber == it.myNumber
                        && it.callState == CallStateType.CONNECTED) {
                        if (chosen == null) {
                            chosen = it
                        } else {
                            return@firstOrNull true
                        }
                    }
                    return@firstOrNull false
                }
                val secondChosen = item

                if (chosen != null && secondChosen != null) {

                    (chosen as CallControlInfo).isViewed = true
                    secondChosen.isViewed = true
                    // create twc call info
                    val twc = getCallControlRepo().addTwcCall(chosen!!, secondChosen)
                    twc.isViewed = true
                    twc.shouldUpdateCallIdInUI = true

                    LogManager.d(LogManager.ModuleLayer.SERVICE, "[CALL] combining calls")
                    // Posting the TWC on both participants' observables reaches a screen following
                    // either old id.
                    getCallObs(chosen!!.callId)?.postValue(Resource.success(twc))
                    getCallObs(secondChosen.callId)?.postValue(Resource.success(twc))

                    // The telecom side is folded after the repository change, so the surviving
                    // connection is re-keyed to the id addTwcCall assigned.
                    createTwcCallTelecom(chosen!!.callId, secondChosen.callId, twc.callId)
                    return true
                }
            }

        } else if (call.callState == CallStateType.DISCONNECTED
            || call.callState == CallStateType.ONHOLD || call.callState == CallStateType.BUSY) {
            val parent = call.twcParent
            if (parent != null) {
                if (call.callState == CallStateType.DISCONNECTED || call.callState == CallStateType.BUSY) {
                    LogManager.d(LogManager.ModuleLayer.SERVICE, "[CALL] splitting calls")
                    val sibling = call.twcSibling

                    // breakTWC returns the call that remains after the split, or null. When there
                    // is one, the parent's telecom connection is re-keyed to it and kept active;
                    // otherwise the parent's connection is ended.
                    val splitCall = getCallControlRepo().breakTWC(parent, call)

                    val connection = if (splitCall != null) {
                        modifyTelecomConnection(splitCall.callId, parent.callId)
                    } else {
                        null
                    }

                    if (connection != null) {
                        connection.setActive()
                    } else {
                        removeTelecomConnection(parent.callId)
                    }

                    // Observers of the parent id receive the sibling, marked to switch ids, so
                    // they follow the call that stays up.
                    sibling?.shouldUpdateCallIdInUI = true
                    getCallObs(parent.callId)?.postValue(Resource.success(sibling))
                } else {
                    // A participant going on hold does not split the TWC; observers of the parent
                    // just get the parent again.
                    getCallObs(parent.callId)?.postValue(Resource.success(parent))
                }

                return true
            }
        }

        return false
    }


    /**
     * Ends the telecom connection for this id with the current-user reason; an unknown id only
     * produces the log line.
     */
    private fun removeTelecomConnection(callId: Int) {
        LogManager.d("[CALL][TELECOM] Remove communication with id $callId")

        val connection = TelecomFrameworkConnectionService.connections.get(callId)
            as TelecomFrameworkCallConnection?

        if (connection != null) {

            connection.endCallCurrentUserReason()

            LogManager.d("[CALL][TELECOM] Removed communication with id $callId")
        }
    }

    protected fun getSessionRepo() = getRepository(SessionRepository::class.java)

    internal fun getSmpRepo() = getRepository(SoftPhoneRepository::class.java)

    /** Public Methods */

    open fun answerCall(answerAddress: Address, callId: Int, video: Boolean) {

        // Answers directly when the chosen address is ringing for this call; otherwise the call is
        // moved there instead, if the repository names an address to move from.
        LogManager.d("[CALL] answer call with call id: $callId using address: ${answerAddress.value}")

        // The pair's second value says whether this address may answer; its first value is the
        // address used to decide whether a move is possible.
        val addressInfo: Pair<Address, Boolean> = getCallControlRepo().findRingingAddress(
            answerAddress,
            callId
        )

        val canAnswerWithName = addressInfo.second
        val canAnswer = canAnswerWithName && addressInfo.second

        if (canAnswer) {
            LogManager.d("[CALL] answer address is ringing")
            object : NetworkBoundResource<AnswerCallResponse>() {
                override fun getApiFlowable(): Flowable<AnswerCallResponse> {
                    LogManager.d("[CALL] answering the call using the we services")
                    return getCallControlRepo().answerCall(answerAddress, callId)
                }

                // shouldFetch answers true when the soft phone cannot serve this address or its
                // answer reports failure. The previous call id is passed along as well, with -1
                // when the call is unknown.
                override fun shouldFetch(localData: Resource<AnswerCallResponse>): Boolean {
                    return if (getSmpRepo().canUseSoftPhone(answerAddress.value)) {
                        val prevId = getCallControlRepo().getCallWithCallId(callId)?.previousCallId ?: -1
                        !getSmpRepo().answerCall(callId.toString(), prevId.toString(), video)
                    } else true
                }
            }.observe(listener = {
                val data = it.data
                if (data != null && data.result != CallControlResult.Success) {
                    getCallErrorMutable().postValue(CallError.AnswerFailed)
                }
            })
        } else {
            // No move happens when the repository returns an address with no value; the method
            // then ends without an error.
            val moveAddress = addressInfo.first
            if (!moveAddress.value.isNullOrEmpty()) {
                LogManager.d("[CALL] actually moving the call")
                moveCall(callId, answerAddress)
            }
        }
    }

    /**
     * Does nothing when no soft phone is selected or it has no address; otherwise answers
     * audio-only with that address.
     */
    open fun answerCallUsingSmp(callId: Int) {
        val smp = getSmpRepo().getSelectedSmp()
        smp?.addressStatus?.address?.also {
            answerCall(answerAddress = it, callId = callId, video = false)
        }
    }

    /**
     * Only places the consultation call from the same own address. The two calls are joined later
     * by completeTransfer, which getCallActions offers once getCompleteTransferInfo finds a
     * partner call.
     */
    open fun attendedTransfer(callId: Int, destinationNumber: String) {
        val myAddress = getCallAddress(callId = callId)
        makeCallAddress(
            myAddress = myAddress, type = NumberType.NUMBER.value,
            number = destinationNumber, videoEnabled = false
        )
    }

    open fun blindTransfer(callId: Int, destinationNumber: String) {
        val myAddress = getCallAddress(callId = callId)
        object : NetworkBoundResource<TransferCallResponse>() {
            override fun getApiFlowable(): Flowable<TransferCallResponse> {
                return getCallControlRepo().blindTransfer(
                    callId,
                    myAddress,
                    destinationNumber
                )
            }

            // The soft phone handles a blind transfer only for a call that is not ringing. A
            // ringing call, an unknown call, or an address the soft phone cannot serve leaves
            // shouldFetch true.
            override fun shouldFetch(localData: Resource<TransferCallResponse>): Boolean {
                val call = getCallControlRepo().getCallWithCallId(callId)
                if (call != null) {
                    if (getSmpRepo().canUseSoftPhone(myAddress.value) && call.callState != CallStateType.RINGING) {
                        val prevId = call.previousCallId
                        return !getSmpRepo().blindTransfer(callId.toString(), prevId.toString(), destinationNumber)
                    }

                    return true
                }

                return true
            }
        }.observe(listener = {
            val data = it.data
            if (data != null && data.result != CallControlResult.Success) {
                getCallErrorMutable().postValue(CallError.BlindTransferFailed)
            }
        })
    }

    open fun completeTransfer(callId: Int, otherCallId: Int) {
        val callAddress = getCallAddress(callId = callId)
        object : NetworkBoundResource<TransferCallResponse>() {
            // The soft phone receives the ids as (otherCallId, callId), while the web-service
            // request takes (callId, otherCallId).
            override fun shouldFetch(localData: Resource<TransferCallResponse>): Boolean {
                return if (getSmpRepo().canUseSoftPhone(callAddress.value)) {
                    !getSmpRepo().completeTransfer(otherCallId.toString(), callId.toString())
                } else true
            }

            override fun getApiFlowable(): Flowable<TransferCallResponse> {
                return getCallControlRepo().completeTransfer(callId, otherCallId, callAddress)
            }
        }.observe(listener = {
            val data = it.data
            if (data != null && data.result != CallControlResult.Success) {
                getCallErrorMutable().postValue(CallError.AttendedTransferFailed)
            }
        })
    }

    /**
     * True when the number ends with a cached emergency number but is not equal to it. Example:
     * with "911" cached, "9911" gives true and "911" gives false; see isEmergencyNumber for the
     * exact match.
     */
    fun doesEmergencyNumberHaveDialingPrefix(number: String): Boolean {
        var hasDialingPrefix = false
        getCallControlRepo().cachedEmergencyNumbers.forEach {
            if (number != it && number.endsWith(it)) {
                hasDialingPrefix = true
            }
        }
        return hasDialingPrefix
    }

    open fun enableVideo() {
        getSmpRepo().enableVideo()
    }

    /**
     * Hangs up or rejects a call. A TWC is ended by ending each participant with reject false, and
     * no request is sent for the TWC's own id.
     */
    open fun endCall(callId: Int, reject: Boolean) {
        val call = getCallControlRepo().getCallWithCallId(callId, true)

        if (call != null && call is TWCallControlInfo) {
            //ends both calls
            endCall(call.firstParticipant.callId, false)
            endCall(call.secondParticipant.callId, false)
            return
        }

        val callAddress = getCallAddress(callId = callId)
        object : NetworkBoundResource<HangupCallResponse>() {
            override fun shouldFetch(localData: Resource<HangupCallResponse>): Boolean {
                // Only the soft phone distinguishes reject from hang-up; the web-service path
                // sends the same endCall request either way.
                if (getSmpRepo().canUseSoftPhone(callAddress.value)) {
                    if (reject) {
                        // A ringing call is rejected with its previous id as well, with -1 when
                        // the call is unknown.
                        val prevId = getCallControlRepo().getCallWithCallId(callId)?.previousCallId ?: -1
                        return !getSmpRepo().rejectCall(callId.toString(), prevId.toString())
                    } else {
                        return !getSmpRepo().endCall(callId.toString())
                    }
                }
                return true
            }

            override fun getApiFlowable(): Flowable<HangupCallResponse> {
                return getCallControlRepo().endCall(callId, callAddress)
            }
        }.observe(listener = { })
    }

    /**
     * Translates the soft phone's current route into the app's enum; any route not listed maps to
     * Unknown.
     */
    fun getAudioRoute(): SoftPhoneAudioRoute {
        val audioRoute = OrcaSoftPhone.getInstance().getAudioRoute()
        return when (audioRoute) {
            OrcaSoftPhone.AudioRoute.AnalogHeadset -> SoftPhoneAudioRoute.AnalogHeadset
            OrcaSoftPhone.AudioRoute.Earpiece -> SoftPhoneAudioRoute.Earpiece
            OrcaSoftPhone.AudioRoute.Speaker -> SoftPhoneAudioRoute.Speaker
            OrcaSoftPhone.AudioRoute.Bluetooth -> SoftPhoneAudioRoute.Bluetooth
            else -> {
                SoftPhoneAudioRoute.Unknown
            }
        }
    }

    /**
     * Converts routes by name with valueOf, which throws IllegalArgumentException if the soft
     * phone reports a route whose name has no SoftPhoneAudioRoute entry.
     */
    fun getAvailableAudioRoutes(): ArrayList<SoftPhoneAudioRoute> {
        val available = OrcaSoftPhone.getInstance().getAvailableAudioRoutes()
        val routes = ArrayList<SoftPhoneAudioRoute>()

        for (route in available) {
            routes.add(SoftPhoneAudioRoute.valueOf(route.toString()))
        }

        return routes
    }

    /**
     * Re-posts the current state of one call to its observers. A TWC participant is reported as
     * its parent when the parent already has an observable; otherwise the call itself is posted
     * under the requested id.
     */
    fun getCall(callId: Int) {
        LogManager.d("[CALL][TEST] Getting call with callID:$callId")
        val call = getCallControlRepo().getCallWithCallId(callId, true)
        if (call != null) {
            val twc = call.twcParent
            if (twc != null) {
                LogManager.d("[CALL][TEST] Found TWC with id ${twc.callId}, notifying..")
                val twcObservable = getCallObs(twc.callId)
                if (twcObservable != null) {
                    twcObservable.postValue(Resource.success(twc))
                    return
                }
            }
            // The requested id and the stored call's id are logged separately because the lookup
            // can return a call whose callId differs from the id asked for.
            LogManager.d("[CALL][TEST] Found call with id $callId - actual call id:${call.callId}, notifying..")
            getCallObs(callId)?.postValue(Resource.success(call))
        } else {
            LogManager.d("[CALL][TEST] Did not find call with id $callId")
            // A missing call is posted as an error resource carrying a placeholder with the
            // requested id, so observers can tell which call vanished.
            val c = CallControlInfo()
            c.callId = callId
            getCallObs(callId)?.postValue(Resource.error("NotFound", c))
        }
    }

    /**
     * Builds the call screen's mode and action list from the call's stored state. The switch sets
     * the answer, hang-up and voice-mail flags; later checks add keypad, microphone, audio,
     * complete-transfer, move and join. The flags then choose the CallType, which stays
     * Disconnected for an unknown call.
     */
    open fun getCallActions(callId: Int): Pair<CallControlView.CallType, ArrayList<CallAction>> {
        var activeItems = ArrayList<CallAction>()
        var callType = CallControlView.CallType.Disconnected
        val transferAction = CallAction.Transfer
        // CallAction.Transfer is reached through the type, not created here, so its option list is
        // cleared on every call; otherwise options from earlier calls would pile up.
        transferAction.transferOptions.clear()
        var canBeRejected = false
        var canBeAnswered = false
        var canBeVideoAnswered = false
        var canBeSentToVoiceMail = false

        val call = getCallControlRepo().getCallWithCallId(callId, true)
        if (call != null) {
            val state = call.callState

            when (state) {
                CallStateType.DIALING, CallStateType.CALLING, CallStateType.TRANSFERRING -> {
                    canBeRejected = true
                }
                CallStateType.RINGING -> {
                    // A ringing voice-mail access call can only be hung up; a ringing group-page
                    // call can be answered or rejected but not transferred or sent to voice mail.
                    if (call.vmAccessCall) {
                        canBeRejected = true
                    } else {
                        if (call.gpaCall) {
                            canBeAnswered = true
                            canBeRejected = true

                        } else {
                            // Video answer is offered only while the soft phone is registered; the
                            // blind and conference-bridge transfer options are offered for a
                            // normal ringing call.
                            canBeVideoAnswered = getSmpRepo().isRegistered()
                            activeItems.add(transferAction)
                            transferAction.transferOptions.add(CallTransferAction.Blind)
                            if (getConferenceDataModel().isConferenceBridgeEnabled()) {
                                transferAction.transferOptions.add(CallTransferAction.ConferenceBridge)
                            }
                            canBeAnswered = true
                            canBeSentToVoiceMail = true
                            canBeRejected = true
                        }
                    }

                }
                CallStateType.CONNECTED -> {
                    // Voice-mail access and group-page calls get only hang-up while connected;
                    // transfers are left out for conferences and TWC calls, but hold still
                    // appears.
                    if (!call.vmAccessCall && !call.gpaCall) {
                        if (!call.conferenceCall && !call.isTWC) {
                            activeItems.add(transferAction)
                            transferAction.transferOptions.add(CallTransferAction.Blind)
                            transferAction.transferOptions.add(CallTransferAction.Attended)
                            if (getConferenceDataModel().isConferenceBridgeEnabled()) {
                                transferAction.transferOptions.add(CallTransferAction.ConferenceBridge)
                            }
                        }
                        val holdAction = CallAction.Hold
                        holdAction.checked = false
                        activeItems.add(holdAction)

                        // Recording state picks the record button: OnDemand shows a checked stop
                        // action, Unknown shows start, and any other state shows no record action.
                        if (call.recordingState == RecordType.OnDemand) {
                            val recordAction = CallAction.RecordStop
                            recordAction.checked = true
                            activeItems.add(recordAction)

                        } else if (call.recordingState == RecordType.Unknown) {
                            val recordAction = CallAction.RecordStart
                            activeItems.add(recordAction)
                        }

                        // Video is offered only when the call runs on the soft phone's own address
                        // and is not a TWC.
                        if (call.myNumber == OrcaSoftPhone.getInstance().getAddressNumber()
                            && !call.isTWC) {
                            val videoAction = CallAction.Video
                            activeItems.add(videoAction)
                        }

                    }

                    canBeRejected = true
                }
                // A held call gets the same transfer options as a connected one, plus Hold checked
                // to act as resume.
                CallStateType.ONHOLD -> {
                    if (!call.conferenceCall && !call.isTWC) {
                        activeItems.add(transferAction)
                        transferAction.transferOptions.add(CallTransferAction.Blind)
                        transferAction.transferOptions.add(CallTransferAction.Attended)
                        if (getConferenceDataModel().isConferenceBridgeEnabled()) {
                            transferAction.transferOptions.add(CallTransferAction.ConferenceBridge)
                        }
                    }
                    val resumeAction = CallAction.Hold
                    resumeAction.checked = true
                    activeItems.add(resumeAction)
                    canBeRejected = true
                }
                CallStateType.HELD, CallStateType.PARKED -> {
                    canBeRejected = true
                }
                else -> {}
            }

            // Keypad, microphone and audio controls apply to live calls on the soft phone's
            // address; terminal and parked states get none of them.
            if (!listOf(
                    CallStateType.DISCONNECTED, CallStateType.FAILED, CallStateType.BUSY,
                    CallStateType.PARKED
                ).contains(state)) {

                if (call.myNumber == OrcaSoftPhone.getInstance().getAddressNumber()) {
                    activeItems.add(CallAction.Keypad)
                    val muteAction = CallAction.Microphone
                    muteAction.checked = getMute()

                    activeItems.add(muteAction)
                    val audioRoute = getAudioRoute()
                    // With more than two routes the menu is available and the current route's own
                    // action is shown; with two or fewer a single speaker toggle is shown, checked
                    // when the speaker is on.
                    when (audioRoute) {
                        SoftPhoneAudioRoute.Speaker -> {
                            if (isAudioMenuAvailable()) {
                                activeItems.add(CallAction.AudioSpeaker)
                            } else {
                                val audioSpeakerAction = CallAction.AudioSpeaker
                                audioSpeakerAction.checked = true
                                activeItems.add(audioSpeakerAction)
                            }

                        }
                        SoftPhoneAudioRoute.Earpiece -> {
                            if (isAudioMenuAvailable()) {
                                activeItems.add(CallAction.AudioEarpiece)
                            } else {
                                val audioSpeakerAction = CallAction.AudioSpeaker
                                audioSpeakerAction.checked = false
                                activeItems.add(audioSpeakerAction)
                            }
                        }
                        SoftPhoneAudioRoute.AnalogHeadset -> {
                            activeItems.add(CallAction.AudioHeadset)
                        }
                        SoftPhoneAudioRoute.Bluetooth -> {
                            activeItems.add(CallAction.AudioBluetooth)
                        }
                        else -> {}
                    }
                }
            }

            // The complete-transfer option is added to the Transfer action's list, but this step
            // does not add Transfer to the action list itself.
            if (getCompleteTransferInfo(call.callId).size > 0) {
                transferAction.transferOptions.add(CallTransferAction.CompleteTransfer)
            }

            // Move is offered for ringing, connected or held calls that are neither group page nor
            // TWC, and only when getMoveCallInfo lists at least one target address.
            if (listOf(CallStateType.RINGING, CallStateType.CONNECTED, CallStateType.ONHOLD)
                    .contains(state)) {

                if (!call.gpaCall && !call.isTWC) {
                    //gpa calls cannot be moved
                    val moveCallInfo = getMoveCallInfo(call.callId)
                    if (moveCallInfo.size > 0) {
                        activeItems.add(CallAction.MoveCall)
                    }
                }
            }

            if (listOf(CallStateType.CONNECTED, CallStateType.ONHOLD).contains(state)) {
                if (getJoinCallInfo(call.callId).size > 0) {
                    activeItems.add(CallAction.JoinCall)
                }
            }

            LogManager.d("[CALL][UI] Call action type decision canAnswer:$canBeAnswered, canVideo:$canBeVideoAnswered, canVm: $canBeSentToVoiceMail, canHangUp: $canBeRejected")
            // Example: a normal ringing call with the soft phone registered sets answer, video and
            // voice mail, giving RingingWithVideoAndVM. A connected call only sets hang-up, giving
            // Connected.
            if (canBeAnswered) {
                callType = if (canBeVideoAnswered) {
                    if (canBeSentToVoiceMail) {
                        CallControlView.CallType.RingingWithVideoAndVM
                    } else {
                        CallControlView.CallType.RingingWithVideo
                    }
                } else {
                    if (canBeSentToVoiceMail) {
                        CallControlView.CallType.RingingWithVM
                    } else {
                        CallControlView.CallType.Ringing
                    }
                }
            } else {
                if (canBeRejected) {
                    callType = CallControlView.CallType.Connected
                }
            }
        }

        return Pair(callType, activeItems)
    }

    fun getCallErrorObservable(): DataObservable<CallError> = callErrorObservable

    /**
     * Creates the observable on first request, so posts made before any screen asked for the id
     * are not delivered to it. The map write here does not take the lock used by getCallObs.
     */
    fun getCallObservable(callId: Int): DataObservable<Resource<CallControlInfo>> {
        if (getCallObservableMap()[callId] == null) {
            getCallObservableMap()[callId] = MutableDataObservable()
        }
        return getCallObs(callId = callId)!!
    }

    fun getCalls() {
        getCallsMutable().postValue(getCallControlRepo().callGroupMap)
    }

    fun getCallsObservable(): DataObservable<HashMap<String, CallGroup>> = callsObservable

    fun getCellularCallObservable(): DataObservable<String> = cellularCallObservable

    /**
     * Lists calls that can be joined to this one in an attended transfer. Both must share the
     * first own address and group; the other call may be connected, held or still calling. Special
     * calls and TWC calls return an empty list.
     */
    fun getCompleteTransferInfo(callId: Int): ArrayList<CallControlInfo> {
        val matches = ArrayList<CallControlInfo>()
        val call = getCallControlRepo().getCallWithCallId(callId)

        if (call != null) {
            if (listOf(
                    CallStateType.CONNECTED,
                    CallStateType.ONHOLD
                ).contains(call.callState)) {

                if (!call.vmAccessCall && !call.conferenceCall && !call.gpaCall && !call.isTWC) {
                    // Only the call's first own address is compared, and a candidate matches when
                    // its own list contains that address anywhere.
                    val myAddresses = call.myAddresses[0]

                    getCallControlRepo().callGroupMap[call.myNumber]?.calls?.forEach {
                        if (it.callId != call.callId && it.myAddresses.contains(myAddresses)
                            && listOf(
                                CallStateType.CONNECTED,
                                CallStateType.ONHOLD,
                                CallStateType.CALLING
                            ).contains(it.callState)) {
                            matches.add(it)
                        }
                    }
                }
            }
        }

        return matches
    }

    /**
     * The return inside the forEach lambda leaves getGroupName itself, so the first group
     * containing the id supplies the name.
     */
    fun getGroupName(callId: Int): String? {
        getCallControlRepo().callGroupMap.values.forEach { group ->
            group.calls.firstOrNull { call -> call.callId == callId }
                ?.let { return group.name }
        }
        return null
    }

    fun getIncomingCallObservable(): DataObservable<CallControlInfo> = incomingCallObservable

    /**
     * Zero when the incoming group is absent; both event handlers clear the incoming notification
     * when this reaches zero.
     */
    fun getIncomingCallsCount(): Int {
        return getCallControlRepo().callGroupMap["INCOMING_CALL"]?.calls?.size
            ?: 0
    }

    /**
     * Candidates share the call's group, differ from it, are connected or held, and pass
     * canBeJoined without being TWC calls; the call's own state is not checked here.
     */
    fun getJoinCallInfo(callId: Int): ArrayList<CallControlInfo> {
        val matches = ArrayList<CallControlInfo>()
        val call = getCallControlRepo().getCallWithCallId(callId)

        if (call != null) {
            getCallControlRepo().callGroupMap[call.myNumber]?.calls?.forEach {
                if (it.callId != call.callId && listOf(
                        CallStateType.CONNECTED,
                        CallStateType.ONHOLD
                    ).contains(it.callState)) {
                    if (canBeJoined(it) && !it.isTWC) {
                        matches.add(it)
                    }
                }
            }
        }

        return matches
    }

    /**
     * Lists the user's active addresses the call can be moved to. The temporary dialing
     * placeholder and unknown calls get an empty list.
     */
    fun getMoveCallInfo(callId: Int): ArrayList<UserAddressStatus> {
        val matches = ArrayList<UserAddressStatus>()
        val call = getCallControlRepo().getCallWithCallId(callId)

        if (call != null && call.callId != CallControlInfo.temp_call_id) {
            val currentAddress = call.myNumber
            val defaultAddress = getMyAddressesRepo().currentDefaultDevice
            val defaultAddressNumber = defaultAddress?.address?.value

            getMyAddressesRepo().getActiveAddresses(false).forEach {
                // For a ringing call, UMPN addresses are listed only when the call is not already
                // answerable there; other addresses are listed unless they are the default device.
                if (call.callState == CallStateType.RINGING) {
                    if (it.address?.type == NumberType.UMPN.value) {
                        val addressInfo: Pair<Address, Boolean> =
                            getCallControlRepo().findRingingAddress(
                                Address(null, it.address!!.type, it.address!!.value),
                                callId
                            )
                        val canAnswer = addressInfo.second

                        if (!canAnswer) {
                            matches.add(it)
                        }
                    } else if (it.address?.value != defaultAddressNumber) {
                        matches.add(it)
                    }
                } else {
                    // For other states every active address except the one the call is on is a
                    // target.
                    if (it.address?.value != currentAddress) {
                        matches.add(it)
                    }
                }

            }
        }

        return matches
    }

    fun getMute(): Boolean {
        return getSmpRepo().getMute()
    }

    /**
     * Holds or resumes a call. A TWC delegates to its first participant only; a TWC participant
     * also holds its sibling, with checkForSibling false so the recursion stops after one step.
     */
    open fun holdCall(callId: Int, hold: Boolean, checkForSibling: Boolean = true) {
        val cachedCall = getCallControlRepo().getCallWithCallId(callId, true)
        if (cachedCall != null) {
            if (cachedCall is TWCallControlInfo) {
                holdCall(cachedCall.firstParticipant.callId, hold, false)
                return
            }
            if (cachedCall.twcSibling != null && checkForSibling) {
                holdCall(cachedCall.twcSibling!!.callId, hold, false)
            }
        }

        val callAddress = getCallAddress(callId = callId)

        if (hold) {
            object : NetworkBoundResource<HoldCallResponse>() {
                /**
                 * The soft phone receives false as the second argument when holding and true when
                 * resuming; TWC calls go through holdConferenceCall instead of holdCall.
                 */
                override fun shouldFetch(localData: Resource<HoldCallResponse>): Boolean {
                    val canUseSmp = getSmpRepo().canUseSoftPhone(callAddress.value)
                    if (canUseSmp) {
                        // The call is looked up again inside shouldFetch, so a call removed before
                        // this runs falls through to the web-service request.
                        val call = getCallControlRepo().getCallWithCallId(callId, true)
                        if (call != null) {
                            return if (call.isTWC) {
                                !getSmpRepo().holdConferenceCall(callId.toString(), false)
                            } else {
                                !getSmpRepo().holdCall(callId.toString(), false)
                            }
                        }
                    }
                    return true
                }

                override fun getApiFlowable(): Flowable<HoldCallResponse> {
                    return getCallControlRepo().holdCall(callId, callAddress)
                }
            }.observe(listener = {
                val data = it.data
                if (data != null && data.result != CallControlResult.Success) {
                    getCallErrorMutable().postValue(CallError.HoldCallFailed)
                }
            })
        } else {
            object : NetworkBoundResource<UnholdCallResponse>() {
                override fun shouldFetch(localData: Resource<UnholdCallResponse>): Boolean {
                    val canUseSmp = getSmpRepo().canUseSoftPhone(callAddress.value)
                    if (canUseSmp) {
                        val call = getCallControlRepo().getCallWithCallId(callId, true)
                        if (call != null) {
                            return if (call.isTWC) {
                                !getSmpRepo().holdConferenceCall(callId.toString(), true)
                            } else {
                                !getSmpRepo().holdCall(callId.toString(), true)
                            }
                        }
                    }
                    return true
                }

                override fun getApiFlowable(): Flowable<UnholdCallResponse> {
                    return getCallControlRepo().unholdCall(callId, callAddress)
                }
            }.observe(listener = {
                val data = it.data
                if (data != null && data.result != CallControlResult.Success) {
                    getCallErrorMutable().postValue(CallError.ResumeCallFailed)
                }
            })
        }
    }

    /**
     * More than two routes means a choice beyond speaker and earpiece, which getCallActions uses
     * to show per-route actions instead of one toggle.
     */
    fun isAudioMenuAvailable(): Boolean {
        val routes = getAvailableAudioRoutes()
        return routes.size > 2
    }

    /**
     * Returns false for a call that is no longer stored, since removed calls are not found.
     */
    fun isCallDisconnected(callId: Int): Boolean {
        val call = getCallControlRepo().getCallWithCallId(callId, true)
        return call?.callState == CallStateType.DISCONNECTED
    }


    /**
     * Exact match only; a number with a prefix before an emergency number is caught by
     * doesEmergencyNumberHaveDialingPrefix instead.
     */
    fun isEmergencyNumber(number: String): Boolean {
        getCallControlRepo().cachedEmergencyNumbers.forEach {
            if (number == it) {
                return true
            }
        }
        return false
    }

    /**
     * The request is sent with the first call's own address; the second call's address is not
     * consulted.
     */
    open fun joinCalls(callId: Int, secondCallId: Int) {
        val callAddress = getCallAddress(callId = callId)
        object : NetworkBoundResource<JoinCallsResponse>() {
            override fun shouldFetch(localData: Resource<JoinCallsResponse>): Boolean {
                return if (getSmpRepo().canUseSoftPhone(callAddress.value)) {
                    !getSmpRepo().joinCalls(callId.toString(), secondCallId.toString())
                } else true
            }

            override fun getApiFlowable(): Flowable<JoinCallsResponse> {
                return getCallControlRepo().joinCall(callId, secondCallId, callAddress)
            }
        }.observe(listener = {
            val data = it.data
            if (data != null && data.result != CallControlResult.Success) {
                getCallErrorMutable().postValue(CallError.JoinCallsFailed)
            }
        })
    }

    /**
     * Places an outgoing call to a number from the given own address. A cell-phone address goes
     * through the cellular flow; otherwise a dialing placeholder is stored in the repository
     * before the soft phone or web service is asked to dial.
     */
    open fun makeCallAddress(
        myAddress: Address, type: String, number: String, videoEnabled: Boolean, locationInformation: String? = null
    ): Boolean {
        if (CallHelper.isCellPhone(myAddress)) {
            callAddressWithCellphone(number, type)
        } else {
            // The placeholder carries CallControlInfo.temp_call_id until a real id arrives;
            // getMoveCallInfo and moveCall refuse to act on that id.
            val call = CallControlInfo()
            call.callId = CallControlInfo.temp_call_id
            call.myAddresses.add(myAddress)
            call.callState = CallStateType.DIALING
            call.buddyType = BuddyListEntryType.Address
            call.callPartyAddress = Address(null, type, number)
            getCallControlRepo().tempCall = call
            object : NetworkBoundResource<MakeCallResponse>() {
                override fun shouldFetch(localData: Resource<MakeCallResponse>): Boolean {
                    if (getSmpRepo().canUseSoftPhone(myAddress.value)) {
                        // The dialed number is stored on the placeholder before the soft phone
                        // dials.
                        call.orcaAddressNumber = number
                        return !getSmpRepo().makeCall(number, videoEnabled, locationInformation)
                    }
                    return true
                }

                override fun getApiFlowable(): Flowable<MakeCallResponse> {
                    return getCallControlRepo().makeCall(myAddress, call.callPartyAddress)
                }
            }.observe(listener = { })
        }

        // Returns true on every path, whatever the cellular or network outcome.
        return true
    }

    /**
     * Calls a directory user. The cellular flow uses the user and address; otherwise the
     * placeholder takes the other party from the contact cache.
     */
    fun makeCallUser(
        myAddress: Address, userId: String, userAddress: Address?,
        videoEnabled: Boolean
    ) {
        if (CallHelper.isCellPhone(myAddress)) {
            //the user only has the call me on cell
            callUserWithCellphone(userId = userId, userAddress = userAddress)
        } else {
            val callInfo = CallControlInfo()
            callInfo.callId = CallControlInfo.temp_call_id
            callInfo.myAddresses.add(myAddress)
            callInfo.callState = CallStateType.DIALING
            callInfo.otherParty = getContactInfoRepo().getCachedInfo(userId)
            getCallControlRepo().tempCall = callInfo

            object : NetworkBoundResource<MakeCallResponse>() {
                override fun shouldFetch(localData: Resource<MakeCallResponse>): Boolean {

                    val canUseSmp = getSmpRepo().canUseSoftPhone(myAddress.value)
                    val number = callInfo.otherParty?.number

                    LogManager.d(
                        "[CALL] Call decision SMP/WS" +
                                " myAddress: ${myAddress.value}, canUseSoftPhone: $canUseSmp, otherPartyNumber: $number"
                    )

                    // The soft phone dials only when the cached contact has a number; otherwise
                    // the web service places the call by user id.
                    if (canUseSmp && number != null) {
                        LogManager.d("[CALL] use the SMP to initiate the call")
                        callInfo.orcaAddressNumber = callInfo.otherParty!!.number!!
                        return !getSmpRepo().makeCall(callInfo.otherParty!!.number!!, videoEnabled)
                    }

                    return true
                }

                override fun getApiFlowable(): Flowable<MakeCallResponse> {
                    LogManager.d("[CALL] use the WS to initiate the call")
                    return getCallControlRepo().makeCall(myAddress, userId)
                }
            }.observe(listener = {
                val data = it.data
                if (data != null && data.result != CallControlResult.Success) {
                    // A failed web-service result marks only the placeholder FAILED; no CallError
                    // is posted for it.
                    callInfo.callState = CallStateType.FAILED
                }
            })
        }
    }

    /**
     * The group map is re-posted even when no call has this id, so observers always refresh.
     */
    fun markCallViewed(isViewed: Boolean, callId: Int) {
        val call = getCallControlRepo().getCallWithCallId(callId)
        call?.isViewed = isViewed
        getCallsMutable().postValue(getCallControlRepo().callGroupMap)
    }

    fun maxCallsExceeded(): Boolean {
        val callCount = getCallControlRepo().callCount
        return callCount >= CallControlRepository.MaxCallsCount
    }

    /**
     * Moves a call to another own address. Placeholders and unknown calls are ignored. A ringing
     * call that may be answered at the destination is answered there instead of moved.
     */
    open fun moveCall(callId: Int, destinationAddress: Address) {
        val call = getCallControlRepo().getCallWithCallId(callId)
        if (call != null) {
            val callAddress = getCallAddress(callId = callId)
            //it would be nice to warn the user that this is not a valid address

            if (call.callId != CallControlInfo.temp_call_id) {
                if (call.callState == CallStateType.RINGING) {
                    val canMoveWithName: Boolean =
                        getCallControlRepo().findRingingAddress(
                            destinationAddress,
                            callId
                        ).second

                    if (canMoveWithName) {
                        answerCall(
                            answerAddress = destinationAddress, callId = callId,
                            video = false
                        )
                    } else {
                        object :
                            NetworkBoundResource<RetrieveCallResponse>() {
                            override fun getApiFlowable(): Flowable<RetrieveCallResponse> {
                                return getCallControlRepo().moveCall(callId, callAddress, destinationAddress)
                            }
                        }.observe(listener = {
                            val data = it.data
                            if (it.status != Resource.Status.SUCCESS
                                && data != null && data.result != CallControlResult.Success) {
                                getCallErrorMutable().postValue(CallError.MoveCallFailed)
                            }
                        })
                    }
                } else {
                    object :
                        NetworkBoundResource<RetrieveCallResponse>() {
                        override fun getApiFlowable(): Flowable<RetrieveCallResponse> {
                            return getCallControlRepo().moveCall(callId, callAddress, destinationAddress)
                        }
                    }.observe(listener = {
                        val data = it.data
                        if (it.status != Resource.Status.SUCCESS
                            && data != null && data.result != CallControlResult.Success) {
                            getCallErrorMutable().postValue(CallError.MoveCallFailed)
                        }
                    })
                }
            }
        }
    }

    /**
     * Merges one web-service call event into the stored call and publishes it. It finds the call
     * by id or previous id, fills party, flags and state, removes finished calls or updates
     * addresses, resolves contacts, and then combines or splits TWC calls. Finally it posts the
     * call, the groups and the telecom state.
     */
    fun onCallInfoEvent(event: CallInfoEvent) {
        LogManager.d("[CALL][EVENT] processCallInfoEvent START")

        // an event where both the current and the caller address are my own addresses and nobody is called
        // is a temporary one sent while moving a call
        val addresses = getMyAddressesRepo().getAllAddresses(false)

        val currentFound = addresses.firstOrNull { addr ->
            (addr.address != null && addr.address == event.address)
        }

        val callerFound = addresses.firstOrNull { addr ->
            (addr.address != null && addr.address == event.caller?.address)
        }

        if (currentFound != null && callerFound != null && event.called == null) {
            LogManager.d("[CALL][EVENT][WS][HACK] ignore this event because it is temporary for move call")
            return
        }

        LogManager.d("[CALL][EVENT][WS] Get call with callId: ${event.call}")
        // The lookup passes the event's own address value with the call id.
        var foundCall = getCallControlRepo().getCallWithCallId(
            event.call,
            true,
            event.address?.value
        )
        if (foundCall == null) {
            val previousCall = event.previousCall
            // The previous-id lookup is skipped only when previousCall is exactly 0; a null
            // previousCall still triggers it.
            if (previousCall == null || previousCall != 0) {
                LogManager.d("[CALL][EVENT][WS] Call not found, let's check for the previous call, callid: ${event.call}")
                foundCall = getCallControlRepo().getCallWithCallId(
                    event.previousCall,
                    true,
                    event.address?.value
                )
                if (foundCall != null) {
                    LogManager.d("[CALL][EVENT][WS] Found the call by the previous id")
                }
            }
        }
        // A fresh CallControlInfo is used when neither id matches, and it enters the repository
        // later through addCall.
        val callInfo = foundCall ?: CallControlInfo()

        // The id before this event is kept so observers of the old id can be told about a renamed
        // call at the end.
        val oldCallId = callInfo.callId
        callInfo.callId = event.call!!
        callInfo.workgroupTag = event.workgroupTags?.workgroupInfo?.firstOrNull()
        callInfo.callReason = event.reason ?: CallReason.Unknown

        callInfo.recordingState = event.recordingStatus ?: RecordType.Unknown
        // A TWC parent mirrors its participant's recording state so the combined screen shows the
        // same record button.
        callInfo.twcParent?.recordingState = callInfo.recordingState
        // Marks the call as known to the web service, so onCallStateChanged stops overwriting its
        // names, id and addresses.
        callInfo.isWsUpdate = true
        val previousCallId = event.previousCall ?: 0
        // When the event brings a new previous id, the old entry is removed without being kept in
        // deleted calls, and its telecom connection is re-keyed to the current id and set active.
        if (previousCallId != 0 && callInfo.previousCallId != previousCallId) {
            LogManager.d("[CALL][EVENT][WS] remove call with call id $previousCallId, do not keep in deleted")
            getCallControlRepo().removeCallWithCallId(previousCallId, false)
            callInfo.previousCallId = previousCallId
            // Get the connection tied to previous call id and call setActive()
            val connection = modifyTelecomConnection(callInfo.callId, previousCallId)

            connection?.setActive()
        }

        // The stored party number helps getOtherCallParty choose among several connected parties.
        val otherPartyNumber = callInfo.callPartyAddress.value ?: ""
        val otherParty = getOtherCallParty(event, callInfo.userId, otherPartyNumber)

        LogManager.d("[CALL][EVENT][WS] other party: ${otherParty.firstName ?: "|"} ${otherParty.lastName ?: "|"}")

        val otherUsername = otherParty.username ?: ""
        val otherAddress = otherParty.address

        callInfo.lastName = otherParty.lastName ?: ""
        callInfo.firstName = otherParty.firstName ?: ""

        // A party with a username becomes a User buddy with that user id; without one the call is
        // address-based and userId is cleared.
        if (otherUsername.isEmpty()) {
            callInfo.buddyType = BuddyListEntryType.Address
            callInfo.userId = null
        } else {
            callInfo.buddyType = BuddyListEntryType.User
            callInfo.userId = otherUsername
        }
        callInfo.incoming = event.incoming ?: false

        callInfo.callPartyAddress = otherAddress ?: Address(null, "", "")
        callInfo.conferenceCall = callInfo.callPartyAddress.type == NumberType.CONF.value
        callInfo.vmAccessCall = callInfo.callPartyAddress.type == NumberType.SVM.value

        // Incoming group-page calls take their name and number from the page group. For outgoing
        // calls the GPA flag follows the party address type, so a later outgoing event can clear
        // it.
        if (callInfo.incoming) {
            if (event.reason == CallReason.GroupPage) {
                callInfo.gpaCall = true

                val page = event.calledPageGroup

                callInfo.gpaName = page?.name ?: ""
                callInfo.gpaNumber = page?.address?.value ?: ""
                LogManager.d("[CALL][EVENT][WS] call is incoming with reason page group")
            }
        } else {
            callInfo.gpaCall = otherAddress?.type == NumberType.GPA.value
        }

        // Maps event state, direction, reason and transition reason to the app state; the first
        // matching branch wins. Example: incoming Ringing with reason Direct gives RINGING, but
        // stays CONNECTED if the soft phone already connected the call; outgoing Ringing gives
        // CALLING.
        var currentCallState: CallStateType
        if (event.incoming == true && (event.state
                    == CallState.Ringing || event.state == CallState.Dialing)
            && (event.reason != CallReason.PickedUp)) {

            currentCallState = if (callInfo.callState != CallStateType.CONNECTED) {
                CallStateType.RINGING
            } else {
                CallStateType.CONNECTED
            }

        } else if (event.incoming != true
            && (event.state == CallState.Ringing || event.state == CallState.Dialing)
            && event.reason != CallReason.PickedUp) {

            currentCallState = CallStateType.CALLING
        } else if (event.state == CallState.Disconnected) {
            // A disconnect becomes BUSY when the call was busy before this event or was rejected
            // elsewhere; otherwise DISCONNECTED.
            currentCallState = if (callInfo.previousCallState == CallStateType.BUSY
                || event.transitionReason == CallStateTransitionReason.DropReceiverRejectedElseWhere) {
                CallStateType.BUSY
            } else {
                CallStateType.DISCONNECTED
            }

        } else if (event.state == CallState.OnHold
            && event.transitionReason == CallStateTransitionReason.HoldInitiator
            || event.state == CallState.Parked && event.reason == CallReason.PickedUp
        ) {

            currentCallState = CallStateType.ONHOLD
        } else if (event.state == CallState.OnHold && event.transitionReason
            == CallStateTransitionReason.HoldReceiver) {
            currentCallState = CallStateType.HELD

        } else if (event.state == CallState.Connected) {

            currentCallState = CallStateType.CONNECTED

        } else if (event.incoming != true && event.state == CallState.Busy) {

            currentCallState = CallStateType.BUSY

        } else if (event.state == CallState.Failed) {

            currentCallState = CallStateType.FAILED

        } else if (previousCallId != 0) {

            currentCallState = CallStateType.TRANSFERRING
        } else {

            // Example: a PickedUp event in an unmatched state means another device took the call,
            // so this one is marked DISCONNECTED; anything else left becomes UNKNOWN.
            if (event.state != CallState.Connected
                && event.reason == CallReason.PickedUp
            ) {

                currentCallState = CallStateType.DISCONNECTED

            } else {

                currentCallState = CallStateType.UNKNOWN
            }
        }

        // The time is refreshed on every event in these states, not only on a state change, and
        // the TWC parent's time is refreshed with it.
        if (currentCallState == CallStateType.CONNECTED
            || currentCallState == CallStateType.ONHOLD || currentCallState == CallStateType.PARKED) {
            callInfo.stateChangeTime = Date()
            callInfo.twcParent?.stateChangeTime = Date()
        }

        val address = Address(
            null,
            event.address?.type ?: "", event.address?.value ?: ""
        )

        // A terminal event from one of the call's own addresses removes that address. The call
        // itself is removed, and call history reloaded, only when it was the last address. If the
        // event's address is not on the call, nothing in this branch changes.
        if (currentCallState == CallStateType.DISCONNECTED
            || currentCallState == CallStateType.BUSY) {

            val findMyAddress = callInfo.myAddresses.firstOrNull { addr ->
                (addr.value == address.value && addr.type == address.type)
            }

            if (findMyAddress != null) {
                if (callInfo.myAddresses.size == 1) {
                    callInfo.callState = currentCallState
                    LogManager.d("[CALL][EVENT][WS] remove call with call id ${callInfo.callId}, keep in deleted")
                    getCallControlRepo().removeCallWithCallId(callInfo.callId)
                    getCallHistoryDataModel().getCallLogHistory(true)
                } else {
                    callInfo.myAddresses.remove(findMyAddress)
                }
            }

        } else {
            // A ringing or dialing event arriving after the soft phone connected the call is only
            // logged, leaving the addresses as they are.
            if (callInfo.callState == CallStateType.CONNECTED
                && (event.state == CallState.Ringing || event.state == CallState.Dialing)) {
                LogManager.d("[CALL][EVENT][WS] received WS ${event.state} event while the call is in ${callInfo.callState} from a previous SMP event")
            } else if (callInfo.callState == CallStateType.RINGING) {
                val contains = callInfo.myAddresses.firstOrNull { addr ->
                    (addr.value == address.value && addr.type == address.type)
                }
                if (contains == null) {
                    if (!address.value.isNullOrEmpty())
                        callInfo.myAddresses.add(address)
                }

                if (event.incoming == true) {
                    LogManager.d("[CALL][EVENT][WS] event is incoming")
                    //get the name of the intended party
                    val intended = event.called
                    if (intended != null) {
                        val username = intended.username
                        if (username != null) {
                            // No intended party is set when the call was meant for the signed-in
                            // user. blockingFirst waits on the calling thread for the contact
                            // lookup.
                            if (username != getSessionRepo().userID) {

                                val contact = getContactInfoRepo().getUserDetails(username).blockingFirst() as UserInfo?
                                if (contact != null) {
                                    callInfo.intendedParty = contact
                                } else {
                                    callInfo.intendedParty = AddressInfo().copy(intended)
                                    getContactInfoRepo().saveInfoInCache(
                                        callInfo.intendedParty?.identifier!!,
                                        callInfo.intendedParty!!
                                    )
                                }
                            }
                        } else {
                            // Without a username the intended party is looked up by number,
                            // falling back to an AddressInfo built from the called party's names
                            // and address.
                            callInfo.intendedParty =
                                getContactInfoRepo().findContactByNumber(intended.address?.value
                                    ?: "")
                            if (callInfo.intendedParty == null) {
                                callInfo.intendedParty = AddressInfo(
                                    firstName = intended.firstName, lastName = intended.lastName,
                                    address = intended.address
                                )
                            }
                        }
                    }
                } else {
                    callInfo.intendedParty = null
                }
            } else {
                // Any other state pins the call to the event's address alone, dropping addresses
                // collected while ringing.
                callInfo.myAddresses.clear()
                callInfo.myAddresses.add(address)
                callInfo.intendedParty = null
            }

            // The start time is set once, on the first connected, held or parked event, so later
            // events keep the original start.
            if (currentCallState == CallStateType.CONNECTED
                || currentCallState == CallStateType.ONHOLD
                || currentCallState == CallStateType.PARKED) {
                if (callInfo.startTime == null || callInfo.startTime?.time == 0L) {
                    callInfo.startTime = Date()
                }
                callInfo.intendedParty = null
            }

            // Each event re-resolves the other party from contacts by number, so a contact added
            // during the call is picked up.
            val callPartyNumber = callInfo.callPartyAddress.value
            if (callPartyNumber != null) {
                callInfo.otherParty = getContactInfoRepo().findContactByNumber(callPartyNumber)
            }
            if (callInfo.otherParty == null) {
                LogManager.d("[CALL][EVENT][WS] other party is null, get info from the server")

                // Without a contact, a User party is built from the event, cached and refreshed
                // from the server; an Address party uses the cache or the event data.
                when (callInfo.buddyType) {
                    BuddyListEntryType.User -> {
                        callInfo.otherParty = AddressInfo().copy(if (event.incoming == true) {
                            event.caller
                        } else {
                            event.called
                        })
                        // The !! requires the built party to have an identifier and the call to
                        // have a userId in this branch.
                        getContactInfoRepo().saveInfoInCache(callInfo.otherParty?.identifier!!, callInfo.otherParty!!)
                        LogManager.d("[CALL][EVENT][WS] getting user info from server")

                        getContactInfoRepo().getUserDetailsSimple(callInfo.userId!!)
                    }
                    BuddyListEntryType.Address -> {
                        val cachedOther =
                            getContactInfoRepo().getCachedInfo(callInfo.callPartyAddress.value!!)

                        if (cachedOther != null) {
                            // A cached address record also supplies presence, keeping the existing
                            // presence when the record has none.
                            if (cachedOther is AddressInfo) {
                                val addresInfo = cachedOther
                                callInfo.otherParty = addresInfo
                                callInfo.presence = addresInfo.presence ?: callInfo.presence
                                callInfo.aggregatedTerminalPresence = addresInfo.presence
                                    ?: callInfo.aggregatedTerminalPresence

                                LogManager.d("[CALL][EVENT][WS] found address ${addresInfo.firstName ?: "|"} ${addresInfo.lastName ?: "|"}")

                            }
                        } else {
                            callInfo.otherParty = AddressInfo().copy(if (event.incoming == true) {
                                event.caller
                            } else {
                                event.called
                            })
                        }
                    }
                    else -> {
                        callInfo.otherParty = AddressInfo().copy(if (event.incoming == true) {
                            event.caller
                        } else {
                            event.called
                        })
                        getContactInfoRepo().saveInfoInCache(callInfo.otherParty?.identifier!!, callInfo.otherParty!!)
                        LogManager.d("[CALL][EVENT][WS] default to event data ${callInfo.otherParty?.firstName ?: "|"} ${callInfo.otherParty?.lastName ?: "|"}")

                    }
                }
            } else {

                // A known user contact overwrites the names taken from the event with the
                // contact's names, image and presence.
                if (callInfo.otherParty is UserInfo) {
                    val userInfo = (callInfo.otherParty as UserInfo)
                    LogManager.d("[CALL][EVENT][WS] other party is NOT null and it is UserInfo and number is ${userInfo.number}")
                    callInfo.firstName = userInfo.firstName ?: ""
                    callInfo.lastName = userInfo.lastName ?: ""
                    callInfo.imageUrl = userInfo.imageUrl
                    callInfo.presence = userInfo.presence ?: PresenceState.Unknown
                    callInfo.aggregatedTerminalPresence =
                        userInfo.aggregateTerminalPresence ?: PresenceState.Unknown
                }
            }

            // A party with neither number nor display name is marked anonymous and left out of the
            // cache; all others are cached by identifier.
            if (callInfo.otherParty?.number.isNullOrEmpty() && callInfo.otherParty?.displayName.isNullOrEmpty()) {
                callInfo.otherParty?.isAnonymous = true
            } else {
                getContactInfoRepo().saveInfoInCache(callInfo.otherParty?.identifier!!, callInfo.otherParty!!)
            }

            callInfo.callStateTransitionReason =
                event.transitionReason ?: CallStateTransitionReason.Unknown

            // The state before this event is saved first; the Disconnected mapping above reads it
            // to keep a busy call BUSY.
            callInfo.previousCallState = callInfo.callState
            callInfo.callState = currentCallState

            val twcParent = callInfo.twcParent
            // Both the TWC parent's state and previous state take the participant's new state, and
            // the parent's telecom connection is updated as well as the participant's.
            if (twcParent != null) {
                twcParent.callState = callInfo.callState
                twcParent.previousCallState = callInfo.callState
                checkTelecomBehaviourChange(twcParent)
            }

            // Participants of a TWC are not added as separate calls; addCall also runs the
            // incoming-notification decision.
            if (!callInfo.isTWC) {
                addCall(callInfo, fromSMP = false)
            }
        }

        // The workgroup tag is set again before the TWC step.
        callInfo.workgroupTag = event.workgroupTags?.workgroupInfo?.firstOrNull()
        // When processForTWC did not post, a TWC participant is shown through its parent's
        // observable and any other call through its own.
        if (!processForTWC(call = callInfo)) {
            val twc = callInfo.twcParent
            if (twc != null) {
                getCallObs(callId = twc.callId)?.postValue(Resource.success(twc))
            } else {
                // A renamed call is posted under the old id, flagged to switch, and also under the
                // new id.
                if (oldCallId != callInfo.callId) {
                    LogManager.d("[CALL][EVENT][WS] CallControlDataModel posting call update for oldId:${oldCallId} with new call ${callInfo.callId}")
                    callInfo.shouldUpdateCallIdInUI = true
                    getCallObs(callId = oldCallId)?.postValue(Resource.success(callInfo))
                    // a screen that already follows the new id gets the update too
                    getCallObs(callId = callInfo.callId)?.postValue(Resource.success(callInfo))
                } else {
                    LogManager.d("[CALL][EVENT][WS] CallControlDataModel posting call update for call ${callInfo.callId}")
                    callInfo.shouldUpdateCallIdInUI = false
                    getCallObs(callId = callInfo.callId)?.postValue(Resource.success(callInfo))
                }
            }
        }

        // Groups are posted and the incoming notification is cleared once no incoming calls
        // remain, even for events ignored by the branches above.
        logCallGroups()
        getCallsMutable().postValue(getCallControlRepo().callGroupMap)
        if (getIncomingCallsCount() == 0) {
            NotificationService.clearIncomingCall()
        }

        // The call's own telecom connection is checked last, after any TWC re-keying, so it sees
        // the final ids.
        checkTelecomBehaviourChange(callInfo)

        LogManager.d("[CALL][EVENT] processCallInfoEvent END")

    }

    /**
     * Merges a batch of soft-phone states into the stored calls, then sweeps away soft-phone calls
     * the batch no longer mentions. Each entry is matched by id, filled in from soft-phone data
     * unless the web service already owns the call, mapped to a state, stored or removed, and
     * published. Entries the state switch does not handle are skipped and protected from the
     * sweep.
     */
    open fun onCallStateChanged(updateList: ArrayList<OrcaTelState>) {
        LogManager.d("[CALL][EVENT] processCallStateChanged START")

        // ids of the calls whose soft phone state is not handled below; they are not treated as missing
        val updatedCalls = ArrayList<Int>()


        if (updateList.isNotEmpty()) {
            for (call in updateList.iterator()) {

                // An entry without a sphere id is processed only when it is a drop whose stripped
                // number equals the dialing placeholder's number; every other id-less entry is
                // skipped.
                if (call.sphere_call_id == 0) {

                    if (call.callState == CallStates.DROP_COMPLETE_WAIT) {
                        val stripped = CallHelper.stripPhoneNumber(call.telNumber)
                        val tempCall = getCallControlRepo().tempCall
                        val stripStored = CallHelper.stripPhoneNumber(tempCall?.callPartyAddress?.value)

                        if (stripped != stripStored)
                            continue
                    } else {
                        continue
                    }

                }

                LogManager.d("[CALL][EVENT][SMP] Get call with callId: ${call.sphere_call_id}")
                // The lookup passes the soft phone's own address number with the sphere id.
                val found = getCallControlRepo().getCallWithCallId(
                    call.sphere_call_id, true,
                    OrcaSoftPhone.getInstance().getAddressNumber()
                )
                var callInfo = found

                // A call the web service already renamed holds this id as its previousCallId, so
                // the soft-phone entry is dropped to avoid a duplicate.
                if (found == null) {
                    LogManager.d("[CALL][EVENT][SMP] Call not found, let's check for the previous call, callid: ${call.sphere_call_id}")
                    val wsCall = getCallControlRepo().getCallWithPreviousCallId(call.sphere_call_id)
                    if (wsCall != null) {
                        LogManager.d("[CALL][EVENT][SMP] Ignore this update since it was processed from the WS events, callid: ${call.sphere_call_id}")
                        continue
                    }
                } else {
                    LogManager.d("[CALL][EVENT][SMP] Found the call with callId: ${found.callId}")
                }

                if (callInfo == null) {
                    callInfo = CallControlInfo()

                }

                // A busy-tone entry for a call whose id is -1 is dropped before anything is filled
                // in.
                if (call.callState == CallStates.DISCONNECT_BUSY_TONE && callInfo.callId == -1) {
                    continue
                }

                var oldCallId = callInfo.callId

                val smpWithNumber = (callInfo.orcaAddressNumber == call.telNumber)

                // Soft-phone data fills names, id, address, reason and party only while no
                // web-service event has touched the call; after that the web service's data
                // stands.
                if (!callInfo.isWsUpdate) {
                    val names = NameHelper.parseName(call.displayName)

                    callInfo.firstName = names.first
                    callInfo.lastName = names.second

                    callInfo.callId = call.sphere_call_id
                    callInfo.myAddresses.add(
                        Address(
                            null, NumberType.EXT.value,
                            OrcaSoftPhone.getInstance().getAddressNumber()
                        )
                    )
                    callInfo.callReason = CallReason.Direct
                    callInfo.orcaAddressNumber = call.telNumber

                    val diversion = call.diversion
                    if (diversion != null) {
                        LogManager.d("[CALL][EVENT][SMP] Diversion header: $diversion")
                        // Example: a header like "Sales" <sip:2001@host>;origin=external gives
                        // name Sales, the match "<sip:2001@", and number "2001" once the five
                        // leading characters and the final "@" are cut.
                        val regEx = Regex("\"(.*?)\"")
                        val diversionName = regEx.find(diversion)?.groupValues?.get(1)
                        if (diversionName != null) {
                            LogManager.d("[CALL][EVENT][SMP] Diversion name: $diversionName")

                            val regEx3 = Regex("<sip:(.*?)@")
                            val sipMatch = regEx3.find(diversion)?.groupValues?.first()
                            if (sipMatch != null) {
                                var number =
                                    sipMatch.substring(5, sipMatch.length - 1)
                                LogManager.d("[CALL][EVENT][SMP] Diversion number: $number")

                                // Only an external-origin diversion marks the call as a group
                                // page; other diversions leave the flags unchanged.
                                if (diversion.contains("origin=external")) {
                                    callInfo.gpaCall = true
                                    callInfo.gpaName = diversionName
                                    callInfo.gpaNumber = number
                                }
                            }
                        }
                    }

                    callInfo.buddyType = BuddyListEntryType.Address
                    callInfo.callPartyAddress = Address(
                        null, NumberType.EXT.value,
                        call.telNumber
                    )
                    callInfo.otherParty = getContactInfoRepo().findContactByNumber(call.telNumber)
                    if (callInfo.otherParty == null) {
                        callInfo.otherParty = AddressInfo(firstName = callInfo.firstName, lastName = callInfo.lastName, address = callInfo.callPartyAddress)
                    }

                    if (callInfo.otherParty?.number.isNullOrEmpty() && callInfo.otherParty?.displayName.isNullOrEmpty()) {
                        callInfo.otherParty?.isAnonymous = true
                    } else {
                        getContactInfoRepo().saveInfoInCache(callInfo.otherParty?.identifier!!, callInfo.otherParty!!)
                    }
                }

                // For a drop or busy tone, an entry whose call lacks the soft phone's address is
                // skipped; with several addresses only the soft phone's is removed.
                if (call.callState == CallStates.DISCONNECT_BUSY_TONE || call.callState == CallStates.DROP_COMPLETE_WAIT) {
                    val softPhoneAddress = callInfo.myAddresses.firstOrNull {
                        it.value == OrcaSoftPhone.getInstance().getAddressNumber()
                    } ?: continue
                    if (callInfo.myAddresses.size > 1) {
                        callInfo.myAddresses.remove(softPhoneAddress)
                    }
                }

                // A drop does not overwrite BUSY and a busy tone does not overwrite DISCONNECTED,
                // so the first terminal state reported wins.
                when (call.callState) {
                    CallStates.OUTGOING_RING -> {
                        callInfo.callState = CallStateType.CALLING
                    }
                    CallStates.INCOMING_RING -> {
                        callInfo.callState = CallStateType.RINGING
                        callInfo.incoming = true
                    }
                    CallStates.CONNECT -> {
                        callInfo.callState = CallStateType.CONNECTED
                    }
                    CallStates.HOLD_START_WAIT, CallStates.HOLD -> {
                        callInfo.callState = CallStateType.ONHOLD
                    }
                    CallStates.HELD -> {
                        callInfo.callState = CallStateType.HELD
                    }
                    CallStates.TRANSFER_OUTGOING, CallStates.TRANSFER_COMPLETE_WAIT -> {
                        callInfo.callState = CallStateType.TRANSFERRING
                    }
                    CallStates.DROP_COMPLETE_WAIT -> {
                        if (callInfo.callState != CallStateType.BUSY) {
                            callInfo.callState = CallStateType.DISCONNECTED
                        }
                    }
                    CallStates.DISCONNECT_BUSY_TONE -> {
                        if (callInfo.callState != CallStateType.DISCONNECTED) {
                            callInfo.callState = CallStateType.BUSY
                        }
                    }
                    else -> {
                        // Unhandled soft-phone states skip the rest, but the id is kept so the
                        // sweep below does not treat the call as gone.
                        updatedCalls.add(callInfo.callId)
                        continue
                    }
                }


                // The state-change time is set here only for calls the web service has not
                // updated, since onCallInfoEvent sets it for those.
                if (!callInfo.isWsUpdate && (callInfo.callState == CallStateType.CONNECTED
                            || callInfo.callState == CallStateType.ONHOLD)) {
                    callInfo.stateChangeTime = Date()
                }

                // A terminal call is removed from the repository, kept in deleted calls, and call
                // history is reloaded; it is not passed through addCall.
                if (callInfo.callState == CallStateType.DISCONNECTED || callInfo.callState == CallStateType.BUSY) {
                    LogManager.d("[CALL][EVENT][SMP] remove call with call id ${callInfo.callId}, keep in deleted")
                    getCallControlRepo().removeCallWithCallId(callInfo.callId)
                    getCallHistoryDataModel().getCallLogHistory(true)
                } else {
                    if (callInfo.callState == CallStateType.CONNECTED
                        || callInfo.callState == CallStateType.ONHOLD) {
                        if (callInfo.startTime == null || callInfo.startTime?.time == 0L) {
                            callInfo.startTime = Date()
                        }
                    }

                    if (!callInfo.isTWC) {
                        LogManager.d("[CALL][EVENT][SMP] Not TWC, adding call with ID: ${callInfo.callId} from SMP")
                        addCall(callInfo, fromSMP = true)
                    } else {
                        LogManager.d("[CALL][EVENT][SMP] Is TWC, skipping add call for call ID: ${callInfo.callId}")
                    }

                }


                // The TWC parent copies the participant's state, and processForTWC below then
                // splits or refreshes it.
                if (callInfo.twcParent != null) {
                    // Update TWC object
                    callInfo.twcParent!!.callState = callInfo.callState
                    callInfo.twcParent!!.previousCallState = callInfo.callState
                }

                // Unlike onCallInfoEvent, a renamed call is posted only under its old id;
                // unchanged ids also notify any former TWC parent and sibling.
                if (!processForTWC(callInfo)) {
                    val twc = callInfo.twcParent
                    if (twc != null) {
                        getCallObs(callId = twc.callId)?.postValue(Resource.success(twc))
                    } else {
                        LogManager.d("[CALL][EVENT][SMP] CallControlDataModel checking cal id: old:${oldCallId} new:${callInfo.callId}")
                        if (oldCallId != callInfo.callId) {
                            LogManager.d("[CALL][EVENT][SMP] CallControlDataModel posting call update for oldId:${oldCallId} with new call ${callInfo.callId}")
                            callInfo.shouldUpdateCallIdInUI = true
                            getCallObs(callId = oldCallId)?.postValue(Resource.success(callInfo))
                        } else {
                            LogManager.d("[CALL][EVENT][WS] CallControlDataModel posting call update for call ${callInfo.callId}")
                            callInfo.shouldUpdateCallIdInUI = false
                            if (callInfo.twcOldParent != null) {
                                LogManager.d("[CALL][EVENT][WS] CallControlDataModel has old old parent")
                                getCallObs(callId = callInfo.twcOldParent!!.callId)?.postValue(Resource.success(callInfo))
                            }
                            if (callInfo.twcOldSibling != null) {
                                LogManager.d("[CALL][EVENT][WS] CallControlDataModel has old sibling")
                                getCallObs(callId = callInfo.twcOldSibling!!.callId)?.postValue(Resource.success(callInfo))

                            }
                            getCallObs(callId = callInfo.callId)?.postValue(Resource.success(callInfo))
                        }
                    }

                }

                // Groups and the telecom connection are updated after every processed entry, not
                // once per batch.
                getCallsMutable().postValue(getCallControlRepo().callGroupMap)
                checkTelecomBehaviourChange(callInfo)
            }
        }


        // Sweeps calls on the selected soft phone's address that the batch does not mention. A TWC
        // with one participant present has the missing one disconnected and split off; any other
        // unmatched call is removed. With an empty batch every such call is removed.
        for (call in getCallControlRepo().getAllCalls()) {
            if (call.myNumber == getSmpRepo().getSelectedSmp()?.smpAddressNumber && !updatedCalls.contains(call.callId)) {
                var foundFirst = false
                var foundSecond = false
                var foundCallId = false
                if (updateList.isNotEmpty()) {
                    // For a TWC, each participant's presence in the batch is tracked separately.
                    for (call1 in updateList.iterator()) {
                        if (call is TWCallControlInfo) {
                            var info = call as TWCallControlInfo
                            if (info.firstParticipant.callId == call1.sphere_call_id) {
                                foundFirst = true
                            }
                            if (info.secondParticipant.callId == call1.sphere_call_id) {
                                foundSecond = true
                            }
                        }

                        // A call counts as present when the batch carries its id or its previous
                        // id; the scan stops at the first hit.
                        if (call.callId == call1.sphere_call_id || call.previousCallId == call1.sphere_call_id) {
                            foundCallId = true
                            break
                        }
                    }
                }

                // Example: a TWC whose batch lists only the first participant's id has its second
                // participant marked DISCONNECTED and passed to processForTWC, which splits the
                // pair.
                if (foundFirst || foundSecond) {

                    if (!foundFirst) {
                        (call as TWCallControlInfo).firstParticipant.callState = CallStateType.DISCONNECTED
                        processForTWC((call as TWCallControlInfo).firstParticipant)
                    }

                    if (!foundSecond) {
                        (call as TWCallControlInfo).secondParticipant.callState = CallStateType.DISCONNECTED
                        processForTWC((call as TWCallControlInfo).secondParticipant)
                    }
                } else {

                    // The call is removed and still posted to its observers, so an open screen
                    // learns it ended.
                    if (!foundCallId) {
                        call.callState = CallStateType.DISCONNECTED

                        LogManager.d("[CALL][EVENT][SMP] Removing invalid call with ID:${call.callId}")
                        getCallControlRepo().removeCallWithCallId(call.callId)
                        getCallObs(callId = call.callId)?.postValue(Resource.success(call))
                    }
                }
            }
        }

        // Groups are posted again after the sweep, and the incoming notification is cleared when
        // no incoming calls remain.
        logCallGroups()
        getCallsMutable().postValue(getCallControlRepo().callGroupMap)
        if (getIncomingCallsCount() == 0) {
            NotificationService.clearIncomingCall()
        }
        LogManager.d("[CALL][EVENT] processCallStateChanged END")

    }

    /**
     * Starts or stops recording. A TWC is recorded through both participants in turn, and any
     * other call through its own id.
     */
    open fun recordCall(callId: Int, startRecording: Boolean) {
        val callAddress = getCallAddress(callId = callId)
        object : NetworkBoundResource<RecordCallResponse>() {
            override fun getApiFlowable(): Flowable<RecordCallResponse> {
                val call = getCallControlRepo().getCallWithCallId(callId, true)
                if (call != null) {
                    if (call is TWCallControlInfo) {
                        // concatMap starts the second participant's request after each emission of
                        // the first, and the result reaching the listener comes from the second
                        // request.
                        val flowable = getCallControlRepo().recordCall(
                            call.firstParticipant.callId,
                            callAddress, startRecording
                        )

                        // the second participant is recorded after the first one
                        return flowable
                            .concatMap {
                                getCallControlRepo().recordCall(
                                    call.secondParticipant.callId,
                                    callAddress, startRecording
                                )
                            }

                    }
                }

                return getCallControlRepo().recordCall(
                    callId, callAddress,
                    startRecording
                )
            }
        }.observe(listener = {
            val data = it.data
            if (data != null) {
                // NoPermission has its own error; RecordingStopped counts as success, and any
                // other non-success result reports start or stop failure depending on the request.
                if (data.result == CallControlResult.NoPermission) {
                    getCallErrorMutable().postValue(CallError.RecordFailedNoPermission)
                } else if (data.result != CallControlResult.Success
                    && data.result != CallControlResult.RecordingStopped) {
                    getCallErrorMutable().postValue(
                        if (startRecording) {
                            CallError.RecordFailed
                        } else {
                            CallError.RecordStopFailed
                        })
                }
            }
        })
    }

    /**
     * Sends one key to the soft phone as a one-character string, whatever call is active.
     */
    fun sendDtmf(key: Char) {
        getSmpRepo().sendDTMF(key.toString())
    }

    /**
     * Voice-mail diversion has no soft-phone path; it is always a web-service request from the
     * call's own address.
     */
    open fun sendToVoiceMail(callId: Int) {
        val callAddress = getCallAddress(callId = callId)
        object : NetworkBoundResource<SendToVoicemailResponse>() {
            override fun getApiFlowable(): Flowable<SendToVoicemailResponse> {
                return getCallControlRepo().sendToVoiceMail(
                    callAddress,
                    callId
                )
            }
        }.observe(listener = {
            val data = it.data
            if (data != null && data.result != CallControlResult.Success) {
                getCallErrorMutable().postValue(CallError.SendToVoiceMailFailed)
            }
        })
    }

    /**
     * Changes the soft phone's route and then tells the call's telecom connection. Unknown
     * targets, the route already in use, and calls without a connection all return early.
     */
    fun setAudioRoute(audio: SoftPhoneAudioRoute, callId: Int) {
        val route = when (audio) {
            SoftPhoneAudioRoute.Speaker -> OrcaSoftPhone.AudioRoute.Speaker
            SoftPhoneAudioRoute.Earpiece -> OrcaSoftPhone.AudioRoute.Earpiece
            SoftPhoneAudioRoute.AnalogHeadset -> OrcaSoftPhone.AudioRoute.AnalogHeadset
            SoftPhoneAudioRoute.Bluetooth -> OrcaSoftPhone.AudioRoute.Bluetooth
            else -> return
        }


        if (route == OrcaSoftPhone.getInstance().getAudioRoute()) {
            return
        }

        OrcaSoftPhone.getInstance().setAudioRoute(route)

        // Correct audio routing in telecom
        val connection = TelecomFrameworkConnectionService.connections.get(callId)
            as TelecomFrameworkCallConnection? ?: return

        connection.correctAudioRouting(route)
    }

    fun setMute(mute: Boolean) {
        getSmpRepo().setMute(mute)
    }



    /**
     * Flips between speaker and earpiece; with any other current route the method returns without
     * changes, and the telecom connection is corrected only if one exists for the call.
     */
    fun toggleAudioRoute(callId: Int) {
        // Toggle between speaker and earpiece

        val currentRoute = getAudioRoute()

        val newRoute = when (currentRoute) {
            SoftPhoneAudioRoute.Speaker -> OrcaSoftPhone.AudioRoute.Earpiece
            SoftPhoneAudioRoute.Earpiece -> OrcaSoftPhone.AudioRoute.Speaker
            else -> return
        }

        OrcaSoftPhone.getInstance().setAudioRoute(newRoute)

        // Correct audio routing in telecom
        val connection = TelecomFrameworkConnectionService.connections.get(callId)
            as TelecomFrameworkCallConnection? ?: return

        connection.correctAudioRouting(newRoute)
    }

    /**
     * Published through getCallErrorObservable; each failing action posts the value named after
     * it.
     */
    enum class CallError {
        NoPreferredDevice,
        NoPilotAccessNumber,
        CallFailed,
        NoVoiceMailNumber,
        SendToVoiceMailFailed,
        AnswerFailed,
        BlindTransferFailed,
        AttendedTransferFailed,
        RejectCallFailed,
        EndCallFailed,
        JoinCallsFailed,
        MoveCallFailed,
        HoldCallFailed,
        ResumeCallFailed,
        RecordFailed,
        RecordFailedNoPermission,
        RecordStopFailed
    }

    class CallEvent(callInfoEvent: CallInfoEvent? = null, callStates: ArrayList<OrcaTelState>? = null)
}
