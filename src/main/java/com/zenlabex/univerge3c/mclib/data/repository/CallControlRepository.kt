/*
 * Keeps the client's view of active calls and builds call-control requests for the server. Calls
 * live in callGroupMap, keyed by "INCOMING_CALL" for ringing inbound calls and otherwise by the
 * call's own number. A pending outgoing call waits in tempCall until addCall files it. Removed
 * calls are kept as disconnected copies in a bounded deleted list, so late events can still be
 * matched. Map accesses in this class lock on the map object, and lookups fall back from the
 * groups to the temp call, then the deleted list, then lastTempCallId. The request methods fill a
 * request model, taking user and session from SessionRepository where needed, and return the
 * apiService Flowable to the caller.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.request.AddressEntriesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.AnswerCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetTelephonyAreaDetailsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetUserVoiceMailExtensionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.HangupCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.HoldCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.JoinCallsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.MakeCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RecordCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RetrieveCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SendToVoicemailRequest
import com.zenlabex.univerge3c.mclib.api.models.request.TransferCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.UnholdCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.UserPreferredAddressRequest
import com.zenlabex.univerge3c.mclib.api.models.response.AddressEntriesResponse
import com.zenlabex.univerge3c.mclib.api.models.response.AnswerCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetTelephonyAreaDetailsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetUserVoiceMailExtensionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.HangupCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.HoldCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.JoinCallsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.MakeCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RecordCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RetrieveCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SendToVoicemailResponse
import com.zenlabex.univerge3c.mclib.api.models.response.TransferCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UnholdCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UserPreferredAddressResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.calls.CallGroup
import com.zenlabex.univerge3c.mclib.models.calls.CallStateType
import com.zenlabex.univerge3c.mclib.models.calls.TWCallControlInfo
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

import io.reactivex.Flowable

class CallControlRepository(repositoryProvider: RepositoryProvider) : BaseRepository(repositoryProvider) {

    companion object {
        const val MaxCallsCount = 12
    }

    /**
     * These defaults stay in use until getEmergencyNumber stores a non-empty server list;
     * cachedEmergencyNumbers exposes this same list, so readers see later replacements.
     */
    private val emergencyNumbers = mutableListOf("911", "112")
    /**
     * Assigning a call here marks it as temporary, so at most one pending call is held at a time;
     * fileCall clears both the flag and this field when the call is filed.
     */
    var tempCall: CallControlInfo? = null
        set(value) {
            value?.apply { isTempCall = true }
            field = value
        }
    val cachedEmergencyNumbers: List<String>
        get() = emergencyNumbers
    /**
     * An empty server list leaves the current numbers in place, so the defaults survive a response
     * that carries none.
     */
    private fun saveToCacheEmergencyNumbers(listEmergencyNumbers: List<String>) {
        if (listEmergencyNumbers.isNotEmpty()) {
            emergencyNumbers.clear()
            emergencyNumbers.addAll(listEmergencyNumbers)
        }
    }
    /**
     * Resolved through the provider on every access rather than held in a field.
     */
    private val sessionRepo: SessionRepository
        get() = getRepository(SessionRepository::class.java) as SessionRepository

    /**
     * Records the id under which the last temp call was filed; getCallWithCallId uses it to
     * redirect lookups that still carry the temp id.
     */
    var lastTempCallId = CallControlInfo.temp_call_id

    /**
     * Maps group id to group. The map object itself is the lock for every access in this class, so
     * replacing the instance would split callers across two locks.
     */
    var callGroupMap = HashMap<String, CallGroup>()
    /**
     * Holds disconnected copies of removed calls, oldest first; removeCallWithCallId caps it at
     * 30.
     */
    private var deletedCalls = ArrayList<CallControlInfo>()

    /**
     * Under the lock that getCallWithCallId takes, so a temp call being filed under its real id is
     * never looked up between the temp slot and its group (the call screen, on the main thread,
     * took it for disconnected then).
     */
    fun addCall(call: CallControlInfo): Boolean = synchronized(callGroupMap) { fileCall(call) }

    /**
     * Runs with the map lock held. Returns true only when the lookup finds no existing call for
     * this id; an update to a known call returns false. A temp call is first released from
     * tempCall and its id recorded, so the lookup below does not return the temp slot itself.
     */
    private fun fileCall(call: CallControlInfo): Boolean {
        if (call.isTempCall){
            call.isTempCall = false
            tempCall = null
            lastTempCallId = call.callId
        }
        // A ringing inbound call goes to the shared incoming group. Any other call is grouped by
        // its own number, which must be non-null here or the !! throws.
        val groupId = if (call.callState == CallStateType.RINGING && call.incoming) {
                "INCOMING_CALL"
        } else {
            call.myNumber!!
        }

        // Passing true lets a call that was already moved to the deleted list be revived by a new
        // event for the same id.
        val oldCall = getCallWithCallId(call.callId, true)

        if (oldCall == null) {
            addCallToGroup(call, groupId)
            return true
        } else {
            // When the incoming object's groupId differs from the group computed above, the stored
            // entry is dropped without a deleted copy. The new object is then filed in its place
            // instead of updating the old one.
            if (call.groupId != groupId) {
                removeCallWithCallId(call.callId, false)
                addCallToGroup(call, groupId)
            } else {
                // In the same group the existing object is kept, so anything holding it sees the
                // update. It is added back first if it is not in the group, for example when it
                // came from the deleted list or its group had been removed.
                if (callGroupMap.containsKey(groupId)) {
                    val callGroup = callGroupMap[groupId]
                    if (callGroup!!.calls.contains(oldCall) == false) {
                        addCallToGroup(oldCall, groupId)
                    }
                } else {
                    addCallToGroup(oldCall, groupId)
                }
                oldCall.copy(call)
            }
        }
        return false
    }

    /**
     * Within an existing group, a call with the same id is updated in place rather than added
     * twice. Otherwise the call is appended, or a new group is created for it; groupId is set on
     * the call only when it is inserted.
     */
    private fun addCallToGroup(call: CallControlInfo, groupId: String) {
        val callGroup = callGroupMap[groupId]
         if (callGroup != null) {
            val oldCall = callGroup.calls.firstOrNull {
                it.callId == call.callId
            }

            if (oldCall != null) {
                oldCall.copy(call)
            } else {
                callGroup.calls.add(call)
                call.groupId = groupId
            }
        } else {
             callGroupMap[groupId] = CallGroup(groupId).apply {
                 calls.add(call)
                 call.groupId = groupId
             }
        }
    }

    /**
     * Searches in a fixed order: every group's calls, including both participants of a three-way
     * call; then the temp call by number or id; then the deleted list, if checkDeleted; last, a
     * temp-id lookup is retried under lastTempCallId. The lock is reentrant, so calls from
     * fileCall and removeCallWithCallId that already hold it do not block. Returns null when
     * nothing matches.
     */
    fun getCallWithCallId(callId: Int?, checkDeleted: Boolean = false, number: String? = null): CallControlInfo? {
        var call: CallControlInfo? = null
        synchronized(callGroupMap) {
            callGroupMap.values.forEach {
                // forEach over the map cannot break, so this check makes it skip the later groups
                // once a match is set.
                if (call == null) {
                    for (c in it.calls) {
                        val callIdTemp = c.callId
                        if (callIdTemp == callId) {
                            call = c
                            break
                        }

                        if (c is TWCallControlInfo) {
                            var matchTWCall = c.firstParticipant.callId
                            if (matchTWCall == callId) {
                                call = c.firstParticipant
                                break
                            }

                            matchTWCall = c.secondParticipant.callId
                            if (matchTWCall == callId) {
                                call = c.secondParticipant
                                break
                            }
                        }
                    }
                }
            }
            if (call == null && tempCall != null && tempCall!!.orcaAddressNumber == number) {
                // The temp call can also be matched by its Orca address number
                LogManager.d("[CALL] retrieving the temp call 1")
                call = tempCall
            }
            // The pending temp call answers to the temp id even once an event has given it the
            // server's id, until addCall files it under that id.
            if(call == null && tempCall != null && (tempCall!!.callId == callId || callId == CallControlInfo.temp_call_id))
            {
                LogManager.d("[CALL] retrieving the temp call 2")
                call = tempCall
            }
            if (call == null && number != null && tempCall != null && tempCall!!.myNumber == number) {
                LogManager.d("[CALL] retrieving the temp call 3")
                call = tempCall
            }

            if (call == null && checkDeleted == true) {
                call = deletedCalls.firstOrNull() {
                    (it.callId == callId)
                }
            }
            // Example: a temp call filed under server id 57 sets lastTempCallId to 57, so a later
            // lookup with the temp id returns call 57. The retry cannot loop, because its id is no
            // longer the temp id.
            if (call == null && callId == CallControlInfo.temp_call_id && lastTempCallId != callId) {
                call = getCallWithCallId(lastTempCallId, checkDeleted, number)
            }
        }

        return call
    }

    /**
     * Unlike getCallWithCallId, this scan runs over every group. When several groups hold a match,
     * the one from the group visited last is returned. Three-way participants, the temp call and
     * deleted calls are not searched.
     */
    fun getCallWithPreviousCallId(previousCallid: Int): CallControlInfo? {
        var call: CallControlInfo? = null
        synchronized(callGroupMap) {
            callGroupMap.values.forEach {
                for (c in it.calls) {
                    val idTemp = c.previousCallId
                    if (idTemp == previousCallid) {
                        call = c
                        break
                    }
                }
            }
        }
        return call
    }

    /**
     * Copies the group lists into a new list under the lock, so callers can iterate while events
     * change the map; the call objects themselves are shared. A three-way call counts as one
     * entry.
     */
    fun getAllCalls(): ArrayList<CallControlInfo> {
        val allCalls = ArrayList<CallControlInfo>()
        synchronized(callGroupMap) {
            callGroupMap.values.forEach {
                allCalls.addAll(it.calls)
            }
        }

        return allCalls
    }

    /**
     * Rebuilds the full list on each read.
     */
    val callCount: Int
        get() = getAllCalls().size

    /**
     * Walks the call's addresses up to the one whose value equals the answering device. Returns
     * the address just before it and true, or the last address and false when none matches.
     * Example: addresses A, B, C with device B give (A, true); device D gives (C, false). An
     * unknown call, or one with no addresses, gives an empty Address and false.
     */
    fun findRingingAddress(answerDevice: Address, callId: Int): Pair<Address, Boolean> {
        val ringingAddress = Address()
        var isFound = false

        val call = getCallWithCallId(callId, false)
        if (call != null) {
            for (address in call.myAddresses) {
                if (address.value == answerDevice.value) {
                    isFound = true
                    break
                }

                ringingAddress.type = address.type
                ringingAddress.value = address.value
            }
        }

        return Pair(ringingAddress, isFound)
    }

    /**
     * Both legs are removed first, each leaving a disconnected copy in the deleted list. The
     * combined call is then filed by addCall under its own id and group.
     */
    fun addTwcCall(first: CallControlInfo, second: CallControlInfo): CallControlInfo {
        LogManager.d("[CALL] Add TWC call with ids ${first.callId} and ${second.callId}");

        val call = TWCallControlInfo(first, second)
        removeCallWithCallId(first.callId)
        removeCallWithCallId(second.callId)

        addCall(call)
        return call
    }

    /**
     * Clears the leg's links to the three-way call, and each participant records its former parent
     * and sibling. Non-disconnected participants are filed again as separate calls only when the
     * three-way call is still filed. The passed leg object is used in place of the participant
     * with the same id. The three-way call is then dropped without a deleted copy. Returns the
     * second participant's call if it was re-filed, otherwise the first, or null.
     */
    fun breakTWC(call: TWCallControlInfo, leg: CallControlInfo): CallControlInfo? {
        LogManager.d("[CALL] Breaking TWC call with ids ${call.callId} and ${leg.callId}");

        call.destroyTWCallControlInfo()
        var activePendantCall: CallControlInfo? = null
        var pendantCall: CallControlInfo? = null

        leg.twcParent = null
        leg.twcSibling = null

        call.firstParticipant.twcOldParent = call
        call.secondParticipant.twcOldParent = call

        call.firstParticipant.twcOldSibling = call.secondParticipant
        call.secondParticipant.twcOldSibling = call.firstParticipant

        if (getCallWithCallId(call.callId, false) != null) {
            if (call.firstParticipant.callState != CallStateType.DISCONNECTED) {
                if (call.firstParticipant.callId == leg.callId) {
                    addCall(leg)
                    activePendantCall = (leg)
                }
                else {
                    addCall(call.firstParticipant)
                    activePendantCall = (call.firstParticipant)
                }
            }
            if (call.secondParticipant.callState != CallStateType.DISCONNECTED) {
                if (call.secondParticipant.callId == leg.callId){
                    addCall(leg)
                    pendantCall = leg
                }
                else {
                    addCall(call.secondParticipant)
                    pendantCall = call.secondParticipant
                }
            }
        }

        removeCallWithCallId(call.callId, false)

        return pendantCall ?: activePendantCall
    }

    /**
     * Only a call held directly in its group's list is removed, and a three-way call never gets a
     * deleted copy. With keepInDeleted, a copy without three-way links is stored as DISCONNECTED
     * unless it was BUSY, replacing any earlier copy with the same id. Past 30 entries the oldest
     * is dropped. A group left empty is removed from the map.
     */
    fun removeCallWithCallId(callId: Int, keepInDeleted: Boolean = true): Unit = synchronized(callGroupMap) {
        val findCall = getCallWithCallId(callId, false)
        if (findCall != null) {
            val callGroup = callGroupMap[findCall.groupId]
            if (callGroup != null) {
                val call = callGroup.calls.firstOrNull {
                    (it.callId == callId)
                }

                if (call != null) {
                    if (call !is TWCallControlInfo && keepInDeleted) {
                        val callCopy = CallControlInfo()
                        callCopy.copy(call)
                        callCopy.twcParent = null;
                        callCopy.twcSibling = null;
                        
                        if (call.callState != CallStateType.BUSY)
                            callCopy.callState = CallStateType.DISCONNECTED
                        
                        var deletedCall = deletedCalls.firstOrNull {
                            (it.callId == call.callId)
                        }
                        
                        if (deletedCall != null) {
                            deletedCalls.remove(deletedCall)
                        }
                        
                        LogManager.d("[CALL] Add call $callId to the deleted list");
                        deletedCalls.add(callCopy)
                        
                        if (deletedCalls.size > 30) {
                            deletedCalls.removeAt(0)
                        }
                    }
                    
                    callGroup.calls.remove(call)
                }

                if (callGroup.calls.isEmpty()) {
                    callGroupMap.remove(callGroup.groupId)
                }
            }
        }
    }

    /**
     * The entry under the old id is dropped without a deleted copy before the call is filed again,
     * so the call is not left under both ids.
     */
    fun updateCallId(currentCallId: Int, call: CallControlInfo) {
        removeCallWithCallId(currentCallId, false)

        addCall(call)
    }

    /**
     * This and the request methods below only build a model and return apiService's Flowable; none
     * of them changes the local call map, so state follows from responses or events.
     */
    fun answerCall(address: Address, callId: Int): Flowable<AnswerCallResponse> {
        val request = AnswerCallRequest()
                .apply {
                    terminal = address
                    call = callId
                }
        return apiService.answerCall(request)
    }

    /**
     * Dials a number. The destination's value and type go in the request, with the current user id
     * and session read from SessionRepository when the request is built.
     */
    fun makeCall(address: Address, destinationAddress: Address): Flowable<MakeCallResponse> {
        val request = MakeCallRequest()
                .apply {
                    requestingUser = UserId(sessionRepo.userID)
                    terminal = address
                    number = destinationAddress.value
                    session = sessionRepo.session

                    type = destinationAddress.type
                }
        return apiService.makeCall(request)
    }

    /**
     * Dials a user by id instead of a number, so no number or address type is set.
     */
    fun makeCall(address: Address, destinationUserID: String): Flowable<MakeCallResponse> {
        val request = MakeCallRequest()
                .apply {
                    requestingUser = UserId(sessionRepo.userID)
                    terminal = address
                    user = UserId(destinationUserID)
                    session = sessionRepo.session
                }
        return apiService.makeCall(request)
    }

    fun getAddressEntries(type: String): Flowable<AddressEntriesResponse> {
        val request = AddressEntriesRequest()
        request.type = type

        return apiService.addressEntries(request)
    }

    /**
     * Returns nothing, so the caller does not wait for the result. On SUCCESS a non-empty
     * emergency number list from the response replaces the cache; any other status is ignored and
     * the current numbers are kept.
     */
    fun getEmergencyNumber(preferredAddress: Address)
    {
        val request = GetTelephonyAreaDetailsRequest().apply {
            address = preferredAddress
        }
        object : NetworkBoundResource<GetTelephonyAreaDetailsResponse>() {
            override fun getApiFlowable(): Flowable<GetTelephonyAreaDetailsResponse> {
                return apiService.getTelephonyAreaDetails(request)
            }
        }.observe {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    it.data?.emergencyNumbers?.string?.let { listUnWrap ->
                        saveToCacheEmergencyNumbers(listUnWrap)
                    }
                }
                else -> {}
            }
        }
    }

    fun getPreferredAddress(userId: String): Flowable<UserPreferredAddressResponse> {
        val request = UserPreferredAddressRequest()
        request.user = UserId(userId)
        return apiService.userPreferredAddress(request)
    }

    /**
     * Builds a fresh request on every read, so each access yields a new Flowable.
     */
    val voiceMailExtension: Flowable<GetUserVoiceMailExtensionResponse>
        get() {
            val request = GetUserVoiceMailExtensionRequest()
            return apiService.getUserVoiceMailExtension(request)
        }

    /**
     * A blind transfer names the requesting user and a target number. completeTransfer instead
     * pairs the call with an existing consult call and sends no user.
     */
    fun blindTransfer(callId: Int, address: Address,
                      destinationNumber: String): Flowable<TransferCallResponse> {
        val request = TransferCallRequest()
                .apply {
                    requestingUser = UserId(sessionRepo.userID)
                    terminal = address
                    call = callId
                    number = destinationNumber
                }
        return apiService.transferCall(request)
    }

    fun completeTransfer(callId: Int, consultCallId: Int, address: Address): Flowable<TransferCallResponse> {
        val request = TransferCallRequest()
                .apply {
                    terminal = address
                    call = callId
                    consultCall = consultCallId
                }
        return apiService.transferCall(request)
    }

    fun endCall(callId: Int, address: Address): Flowable<HangupCallResponse> {
        val request = HangupCallRequest()
                .apply {
                    call = callId
                    terminal = address
                }
        return apiService.hangupCall(request)
    }

    fun holdCall(callId: Int, address: Address): Flowable<HoldCallResponse> {
        val request = HoldCallRequest()
                .apply {
                    call = callId
                    terminal = address
                }
        return apiService.holdCall(request)
    }

    fun unholdCall(callId: Int, address: Address): Flowable<UnholdCallResponse> {
        val request = UnholdCallRequest()
                .apply {
                    call = callId
                    terminal = address
                }
        return apiService.unholdCall(request)
    }

    fun joinCall(callId: Int, consultCallId: Int, address: Address): Flowable<JoinCallsResponse> {
        val request = JoinCallsRequest()
                .apply {
                    terminal = address
                    call1 = callId
                    call2 = consultCallId
                }
        return apiService.joinCalls(request)
    }

    /**
     * Moves the call from the source address to the destination address using a retrieve request.
     */
    fun moveCall(callId: Int, sourceAddress: Address,
                 destinationAddress: Address): Flowable<RetrieveCallResponse> {
        val request = RetrieveCallRequest()
        request.callId = callId
        request.retrieveFrom = sourceAddress
        request.retrieveTo = destinationAddress
        return apiService.retrieveCall(request)
    }

    /**
     * The same request either starts or stops recording, depending on record.
     */
    fun recordCall(callId: Int, address: Address, record: Boolean): Flowable<RecordCallResponse> {
        val request = RecordCallRequest()
                .apply {
                    terminal = address
                    call = callId
                    this.record = record
                }
        return apiService.recordCall(request)
    }

    fun sendToVoiceMail(address: Address, callId: Int): Flowable<SendToVoicemailResponse> {
        val request = SendToVoicemailRequest()
                .apply {
                    call = callId
                    terminal = address
                }
        return apiService.sendToVoicemail(request)
    }

}
