/*
 * Starts or stops recording on the second participant of a call, returning the repository's
 * RecordCallResponse publisher for use in a flatMap-style chain.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.response.RecordCallResponse
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.calls.TWCallControlInfo
import org.reactivestreams.Publisher

internal class RecordCallCreateCallHandler(private val displayLimit: CallControlDataModel, private val callControlInfo: CallControlInfo, private val address: Address, private val isRecording: Boolean) :
    Function1<RecordCallResponse, Publisher<out RecordCallResponse>> {
    override operator fun invoke(response: RecordCallResponse): Publisher<out RecordCallResponse> {
        // Requires callControlInfo to be a TWCallControlInfo, or the cast throws
        // ClassCastException; the incoming response is not read.
        val call = (callControlInfo as TWCallControlInfo).secondParticipant
        return displayLimit.getCallControlRepo().recordCall(call.callId, address, isRecording)
    }
}
