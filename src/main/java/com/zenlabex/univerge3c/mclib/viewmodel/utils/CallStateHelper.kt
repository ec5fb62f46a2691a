/*
 * Turns call states into string resource IDs for display, one overload for the API's CallState and
 * one for CallStateType; states without their own text get the unknown-presence string.
 */
package com.zenlabex.univerge3c.mclib.viewmodel.utils

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.CallState
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.calls.CallStateType

object CallStateHelper {
    fun getCallStateResource(state: CallState): Int {
        // Matching compares value fields rather than instances, so any CallState carrying one of
        // these values maps, and unlisted values fall to the else branch.
        return when (state.value) {
            CallState.OnHold.value -> R.string.CALL_STATUS_HOLD
            CallState.Connected.value -> R.string.CALL_STATUS_CONNECTED
            CallState.Busy.value -> R.string.CALL_STATUS_BUSY
            CallState.Failed.value -> R.string.CALL_STATUS_MAKECALL_FAILED
            CallState.Dialing.value -> R.string.CALL_STATUS_DIALING
            CallState.Disconnected.value -> R.string.CALL_STATUS_DISCONNECTED
            CallState.Ringing.value -> R.string.CALL_STATUS_RINGING
            else -> R.string.PRESENCE_STATUS_UNKNOWN
        }
    }

    fun getCallStateResource(
            call: CallControlInfo
                            ): Int {
        // With no else branch this when compiles only while it covers every CallStateType, so a
        // new state must be given a resource here.
        return when (call.callState) {
            CallStateType.DIALING -> R.string.CALL_STATUS_DIALING
            CallStateType.RINGING -> R.string.CALL_STATUS_RINGING
            CallStateType.CALLING -> R.string.CALL_STATUS_OUTGOING
            CallStateType.DISCONNECTED, -> R.string.CALL_STATUS_DISCONNECTED
            CallStateType.BUSY -> R.string.CALL_STATUS_BUSY
            // ONHOLD and HELD are separate states and map to different strings.
            CallStateType.ONHOLD -> R.string.CALL_STATUS_HOLD
            CallStateType.HELD -> R.string.CALL_STATUS_HELD
            CallStateType.CONNECTED -> R.string.CALL_STATUS_CONNECTED
            CallStateType.FAILED -> R.string.CALL_STATUS_MAKECALL_FAILED
            CallStateType.TRANSFERRING -> R.string.CALL_STATUS_TRANSFERRING
            CallStateType.PARKED -> R.string.CALL_STATUS_PARK
            CallStateType.CONFERENCE -> R.string.CALL_STATUS_CONFERENCE
            CallStateType.UNKNOWN -> R.string.PRESENCE_STATUS_UNKNOWN
        }
    }
}
