/*
 * Hangup callback that inspects the response data only when the data is present. Missing data does
 * nothing.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import com.zenlabex.univerge3c.mclib.api.models.response.HangupCallResponse

internal object EndCallResultCallback : (Resource<HangupCallResponse>) -> Unit {
    override fun invoke(resource: Resource<HangupCallResponse>) {
        resource.data?.let {
            // the hangup result is read but not acted on
            it.result == CallControlResult.AlreadyBeingSupervised
        }
    }
}
