/*
 * Turns a permission result into the server call request. With permission, it asks the call
 * control repository to call from the given address to the call party address on the info. Without
 * permission, it emits false and makes no request.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.calls.CallStateType

import io.reactivex.Flowable

import org.reactivestreams.Publisher

internal class MakeCallFlowMapper(private val model: CallControlDataModel, private val address: Address?, private val info: CallControlInfo) : (Boolean) -> Publisher<Boolean> {
    override fun invoke(hasPermission: Boolean): Publisher<Boolean> = if (hasPermission) {
        model.getCallControlRepo().makeCall(from = address,
                toAddress = info.callPartyAddress)
                .map {
                    // Any result other than Success marks the call FAILED and republishes the info
                    // to that call's observer, if one exists.
                    if (it.result != CallControlResult.Success) {
                        // call failed
                        info.callState = CallStateType.FAILED
                        model.getCallObs(info.callId)?.postValue(Resource.success(info))
                    }
                    // True is emitted even on failure, so a failure is reported only through the
                    // call observer.
                    true
                }
    } else {
        // no server call is made
        Flowable.just(false)
    }
}
