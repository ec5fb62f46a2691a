/*
 * Receives a make-call result and sets the call state to FAILED when the response is not loading,
 * carries data and its result is anything but Success.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import com.zenlabex.univerge3c.mclib.api.models.response.MakeCallResponse
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.calls.CallStateType

internal class MakeCallUserResultHandler(private val callControlInfo: CallControlInfo) :
    Function1<Resource<MakeCallResponse>, Unit> {
    override fun invoke(response: Resource<MakeCallResponse>) {
        val responseData = response.data
        // A loading response or a response without data leaves the call state as it is, and this
        // handler never sets a success state.
        if (response.status != Resource.Status.LOADING && responseData != null) {
            val status = responseData.result
            if (status != CallControlResult.Success) {
                callControlInfo.callState = CallStateType.FAILED
            }
        }
    }
}
