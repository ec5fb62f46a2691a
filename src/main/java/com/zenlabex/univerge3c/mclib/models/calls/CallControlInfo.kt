/*
 * Holds the mutable state of one call: the remote party, local addresses, call state and its
 * previous value, presence, recording and gpa details. The display label, own number and party
 * number are computed from these fields on each read. copy overwrites most fields from another
 * instance by reference, and the twc fields link a call to the TWCallControlInfo that joins it
 * with a sibling call.
 */
package com.zenlabex.univerge3c.mclib.models.calls

import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListEntryType
import com.zenlabex.univerge3c.mclib.api.models.data.CallReason
import com.zenlabex.univerge3c.mclib.api.models.data.CallStateTransitionReason
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.RecordType
import com.zenlabex.univerge3c.mclib.api.models.data.WorkgroupInfo
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo

import java.util.Date

open class CallControlInfo {
    var callId = -1
    var previousCallId = -1
    var otherParty: BaseInfo? = null
    var intendedParty: BaseInfo? = null
    var userId: String? = null
    var firstName: String = ""
    var lastName: String = ""
    var imageUrl: String? = null
    var orcaAddressNumber: String = ""
    var incoming = false
    var shouldUpdateCallIdInUI = false
    var isWsUpdate = false
    var callState = CallStateType.UNKNOWN
    var previousCallState = CallStateType.UNKNOWN
    var callStateTransitionReason = CallStateTransitionReason.Unknown
    var startTime: Date? = null
    var stateChangeTime: Date? = null
    var buddyType: BuddyListEntryType? = null
    var workgroupTag: WorkgroupInfo? = null
    var callReason: CallReason? = null
    /**
     * Only the first entry is read, by myNumber; an empty list makes myNumber null.
     */
    var myAddresses = arrayListOf<Address>()
    var callPartyAddress = Address()
    var presence = PresenceState.Unknown
    var aggregatedTerminalPresence = PresenceState.Unknown
    var conferenceCall = false
    var vmAccessCall = false
    var isViewed: Boolean = false
    var shouldNotify: Boolean = false
    var recordingState:RecordType = RecordType.Unknown
    var gpaCall : Boolean = false
    var gpaName : String = ""
    var gpaNumber = ""
    var groupId = ""
    var isTempCall: Boolean = false
    /**
     * Set by the TWCallControlInfo constructor and cleared by destroyTWCallControlInfo; isTWC
     * needs both twcParent and twcSibling set.
     */
    var twcParent: TWCallControlInfo? = null
    var twcSibling: CallControlInfo? = null
    var twcOldParent: TWCallControlInfo? = null
    var twcOldSibling: CallControlInfo? = null
    var localizedState: String = ""

    /**
     * Returns null when there is no party or it is anonymous. Otherwise it gives displayName with
     * the party number in brackets, prefixed by gpa details only when gpaCall is set and gpaNumber
     * is non-empty. Example: Ann, 101, gpaName Sales, gpaNumber 200 gives Sales(200) - Ann(101);
     * with an empty gpaName it gives 200 - Ann(101).
     */
    fun getDisplayNameWithNumber() : String? {
        if(otherParty == null || otherParty!!.isAnonymous)
            return null
        var displayNumber = otherParty?.displayName + "(${callPartyAddress.value})"
        if(gpaCall && gpaNumber.isNotEmpty()){
            displayNumber = if(gpaName.isNotEmpty()){
                "$gpaName($gpaNumber) - $displayNumber"
            } else {
                "$gpaNumber - $displayNumber"
            }
        }
        return displayNumber
    }

    val myNumber: String? get() {
        return myAddresses.firstOrNull()?.value
    }

    val number: String? get() {
        return callPartyAddress.value
    }

    /**
     * True for a joining call itself, or for a participant still linked to one; it turns false
     * again once destroyTWCallControlInfo clears the links.
     */
    val isTWC: Boolean get() {
        return (this is TWCallControlInfo || (twcParent != null && twcSibling != null))
    }

    companion object {
        /**
         * This is the same value as the fallback id TWCallControlInfo hands out when no pooled id
         * is free.
         */
        val temp_call_id: Int = -10
    }

    /**
     * Assigns references, so myAddresses, callPartyAddress and otherParty end up shared with call
     * rather than cloned. shouldUpdateCallIdInUI, workgroupTag, shouldNotify, isTempCall,
     * localizedState and the twcOld fields keep their current values.
     */
    fun copy(call: CallControlInfo) {
        this.isWsUpdate = call.isWsUpdate
        this.incoming = call.incoming
        this.callId = call.callId
        this.previousCallId = call.previousCallId
        this.otherParty = call.otherParty
        this.intendedParty = call.intendedParty
        this.userId = call.userId
        this.firstName = call.firstName
        this.lastName = call.lastName
        this.imageUrl = call.imageUrl
        this.orcaAddressNumber = call.orcaAddressNumber
        this.startTime = call.startTime
        this.stateChangeTime = call.stateChangeTime
        this.callState = call.callState
        this.previousCallState = call.previousCallState
        this.callStateTransitionReason = call.callStateTransitionReason
        this.buddyType = call.buddyType
        this.callReason = call.callReason
        this.myAddresses = call.myAddresses
        this.callPartyAddress = call.callPartyAddress
        this.presence = call.presence
        this.aggregatedTerminalPresence = call.aggregatedTerminalPresence
        this.conferenceCall = call.conferenceCall
        this.vmAccessCall = call.vmAccessCall
        this.recordingState = call.recordingState
        this.gpaCall = call.gpaCall
        this.gpaName = call.gpaName
        this.gpaNumber = call.gpaNumber
        this.groupId = call.groupId
        this.isViewed = call.isViewed
        this.twcParent = call.twcParent
        this.twcSibling = call.twcSibling
    }
}
