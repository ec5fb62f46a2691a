/*
 * Joins two calls into one combined call. The constructor takes a free negative id from a pool
 * shared by all instances and links each participant to this object and to the other. It also
 * seeds the state, recording and start time. destroyTWCallControlInfo undoes the links and returns
 * the id to the pool.
 */
package com.zenlabex.univerge3c.mclib.models.calls

import com.zenlabex.univerge3c.mclib.api.models.data.RecordType
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

import java.util.Date

class TWCallControlInfo(val firstParticipant: CallControlInfo, val secondParticipant: CallControlInfo) : CallControlInfo() {
    companion object {
        private const val serialVersionUID = 4713702152794877824L
        private const val TWCID_GENERIC = -10
        private const val TWCID_MAXIMUM = -500011
        private const val TWCID_MINIMUM = -11
        private const val NUMBER_OF_TWCS_ALLOWED = 100
        private var twcId = TWCID_MINIMUM
        /**
         * Ids held by live instances; an id stays here until destroyTWCallControlInfo removes it.
         */
        private val ids = ArrayList<Int>()
        // Counts down from the last id, wrapping around, and returns the first id not in use
        private fun getNextTWCallId(): Int {
            // Tries at most 100 ids. From the start value of -11, the first id handed out is -12,
            // and after -500011 the next is -11 again. If all 100 ids are taken, it returns -10
            // unchecked.
            for(i in 0 until NUMBER_OF_TWCS_ALLOWED) {
                --twcId
                if(twcId < TWCID_MAXIMUM)
                    twcId = TWCID_MINIMUM
                if(!ids.contains(twcId))
                    return twcId
            }
            return TWCID_GENERIC
        }
    }
    init {
        callId = getNextTWCallId()
        LogManager.d("[CALL] Setting TWC callId " + callId)
        ids.add(callId)
        // The list is shared with the first participant, not copied.
        myAddresses = firstParticipant.myAddresses
        firstParticipant.twcParent = this
        firstParticipant.twcSibling = secondParticipant
        secondParticipant.twcParent = this
        secondParticipant.twcSibling = firstParticipant
        callState = CallStateType.CONNECTED
        // Uses the first participant's recording state unless it is Unknown, then the second's.
        recordingState = if(firstParticipant.recordingState != RecordType.Unknown)
            firstParticipant.recordingState
        else if(secondParticipant.recordingState != RecordType.Unknown)
            secondParticipant.recordingState
        else
            RecordType.Unknown
        startTime = Date()
    }

    fun destroyTWCallControlInfo() {
        firstParticipant.twcParent = null
        firstParticipant.twcSibling = null
        secondParticipant.twcParent = null
        secondParticipant.twcSibling = null
        ids.remove(callId)
    }
}
