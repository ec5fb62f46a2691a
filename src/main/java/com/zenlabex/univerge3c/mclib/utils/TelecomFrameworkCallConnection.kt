/*
 * Bridges one VoIP call between Android's telecom framework and the app's call model. Telecom
 * callbacks for answer, hold, unhold, reject and disconnect are forwarded to CallControlDataModel
 * for this call's id, then mirrored as connection states. Audio routes move both ways:
 * correctAudioRouting pushes a route into telecom, and onCallAudioStateChanged pushes telecom's
 * route into OrcaSoftPhone. Every ending path removes callId from
 * TelecomFrameworkConnectionService.connections, sets a disconnect cause, then destroys the
 * connection. Because of that, updateCallId decides which entry a later ending removes.
 */
package com.zenlabex.univerge3c.mclib.utils

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.telecom.CallAudioState
import android.telecom.Connection
import android.telecom.DisconnectCause
import android.telecom.PhoneAccount
import android.telecom.TelecomManager
import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.OrcaSoftPhone.AudioRoute
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.datamodels.CallControlDataModel
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.services.TelecomFrameworkConnectionService
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

/**
 * Telecom framework connection for a VoIP call handled by OrcaSoftPhone.
 */
class TelecomFrameworkCallConnection(
        private val context: Context,
        private var callId: Int
) : Connection() {

    /**
     * Used by onReject. The registry entry is dropped and the cause set before destroy, since a
     * destroyed connection is no longer tracked by telecom.
     */
    private fun endCallRejectedReason() {
        LogManager.d("[CALL][TELECOM] Removing $callId from connections")
        TelecomFrameworkConnectionService.connections.remove(callId)
        setDisconnected(DisconnectCause(DisconnectCause.REJECTED))
        super.destroy()
    }

    /**
     * A null state, or any route not listed, such as a streaming route, maps to Unknown. For
     * example, ROUTE_WIRED_HEADSET gives AnalogHeadset.
     */
    private fun getOrcaEquivalentState(state: CallAudioState?): AudioRoute {
        return when (state?.route) {
            CallAudioState.ROUTE_BLUETOOTH -> AudioRoute.Bluetooth
            CallAudioState.ROUTE_SPEAKER -> AudioRoute.Speaker
            CallAudioState.ROUTE_EARPIECE -> AudioRoute.Earpiece
            CallAudioState.ROUTE_WIRED_HEADSET -> AudioRoute.AnalogHeadset
            else -> {
                AudioRoute.Unknown
            }
        }
    }

    /**
     * Sets the given audio route on the connection, or through AudioManager before API 26.
     */
    fun correctAudioRouting(newRoute: AudioRoute) {
        // Unknown falls to the else branch and leaves routing unchanged.
        when (newRoute) {
            AudioRoute.AnalogHeadset -> {
                // Connection.setAudioRoute needs API 26; earlier versions drive AudioManager
                // directly. The AnalogHeadset and Earpiece branches run identical AudioManager
                // steps there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    setAudioRoute(CallAudioState.ROUTE_WIRED_HEADSET)
                } else {
                    with(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager) {
                        this.stopBluetoothSco()
                        this.setBluetoothScoOn(false)
                        this.setSpeakerphoneOn(false)
                    }
                }
            }
            AudioRoute.Bluetooth -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    setAudioRoute(CallAudioState.ROUTE_BLUETOOTH)
                } else {
                    with(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager) {
                        // Pre-26 Bluetooth routing does not turn the speakerphone off, unlike the
                        // other branches.
                        this.startBluetoothSco()
                        this.setBluetoothScoOn(true)
                    }
                }
            }
            AudioRoute.Earpiece -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    setAudioRoute(CallAudioState.ROUTE_EARPIECE)
                } else {
                    with(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager) {
                        this.stopBluetoothSco()
                        this.setBluetoothScoOn(false)
                        this.setSpeakerphoneOn(false)
                    }
                }
            }
            AudioRoute.Speaker -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    setAudioRoute(CallAudioState.ROUTE_SPEAKER)
                } else {
                    with(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager) {
                        this.stopBluetoothSco()
                        this.setBluetoothScoOn(false)
                        this.setSpeakerphoneOn(true)
                    }
                }
            }
            else -> {
                // Don't need to do anything
            }
        }
    }

    /**
     * Reports the end as LOCAL; onDisconnect calls this after telling the data model.
     */
    fun endCallCurrentUserReason() {
        LogManager.d("[CALL][TELECOM] Removing $callId from connections")
        TelecomFrameworkConnectionService.connections.remove(callId)
        setDisconnected(DisconnectCause(DisconnectCause.LOCAL))
        super.destroy()
    }

    /**
     * Reports the end as REMOTE and, unlike onDisconnect and onReject, does not call the data
     * model itself.
     */
    fun endCallRemoteReason() {
        LogManager.d("[CALL][TELECOM] Removing $callId from connections")
        TelecomFrameworkConnectionService.connections.remove(callId)
        setDisconnected(DisconnectCause(DisconnectCause.REMOTE))
        super.destroy()
    }

    /**
     * The data model answers the call before telecom is told the connection is active.
     */
    override fun onAnswer() {
        LogManager.d("[CALL][TELECOM] onAnswer for $callId")
        DataManager.provideDataModel<CallControlDataModel>(CallControlDataModel::class.java)
            .answerCallUsingSmp(callId)
        setActive()
    }

    /**
     * Keeps OrcaSoftPhone's audio route in line with the route reported by telecom.
     */
    override fun onCallAudioStateChanged(state: CallAudioState?) {
        LogManager.d("[CALL][TELECOM] onCallAudioStateChange for $callId $state")
        // Does nothing until OrcaSoftPhone is initialized, and sets the route only when it
        // differs. For example, telecom reporting ROUTE_SPEAKER while Orca is on Earpiece calls
        // setAudioRoute(Speaker).
        if (OrcaSoftPhone.getInstance().isInitialized) {
            val orcaRoute = OrcaSoftPhone.getInstance().getAudioRoute()
            val updatedRoute = getOrcaEquivalentState(state)
            if (orcaRoute != updatedRoute) {
                OrcaSoftPhone.getInstance().setAudioRoute(updatedRoute)
            }
        }
    }

    override fun onDisconnect() {
        LogManager.d("[CALL][TELECOM] onDisconnect for $callId")
        // Passes false as the second argument, where onReject passes true.
        DataManager.provideDataModel<CallControlDataModel>(CallControlDataModel::class.java)
            .endCall(callId, false)
        endCallCurrentUserReason()
    }

    override fun onHold() {
        LogManager.d("[CALL][TELECOM] onHold for $callId")
        // Hold passes true and onUnhold passes false, each followed by the matching telecom state.
        DataManager.provideDataModel<CallControlDataModel>(CallControlDataModel::class.java)
            .holdCall(callId, true)
        setOnHold()
    }

    override fun onReject() {
        LogManager.d("[CALL][TELECOM] onReject for $callId")
        DataManager.provideDataModel<CallControlDataModel>(CallControlDataModel::class.java)
            .endCall(callId, true)
        endCallRejectedReason()
    }

    override fun onUnhold() {
        LogManager.d("[CALL][TELECOM] onUnhold for $callId")
        DataManager.provideDataModel<CallControlDataModel>(CallControlDataModel::class.java)
            .holdCall(callId, false)
        setActive()
    }

    fun updateAddressIfNeeded(call: CallControlInfo) {
        // Falls back from the other party's number, to the call's number, to the call id as text.
        // For example, a call with no numbers and id 7 yields the address sip:7. Both the display
        // name and the address are set on every call.
        val number = call.otherParty?.number ?: call.number ?: call.callId.toString()
        val uri = Uri.fromParts(PhoneAccount.SCHEME_SIP, number, null)
        setCallerDisplayName(number, TelecomManager.PRESENTATION_ALLOWED)
        setAddress(uri, TelecomManager.PRESENTATION_ALLOWED)
    }

    /**
     * Later log lines and registry removals use this new id.
     */
    fun updateCallId(callId: Int) {
        this.callId = callId
    }
}
