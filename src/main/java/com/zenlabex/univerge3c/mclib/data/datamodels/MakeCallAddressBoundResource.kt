/*
 * Places a call to a single address through NetworkBoundResource. One true value goes through the
 * function built by createCallFunction, and concatMap then turns each result into the publisher
 * built by createCallPublisher. concatMap keeps the emissions in order. The two Ref.ObjectRef
 * holders are passed by reference, so any value assigned to them is visible to every holder of the
 * same Ref.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.response.MakeCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RecordCallResponse
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import io.reactivex.Flowable
import kotlin.jvm.internal.Ref

internal class MakeCallAddressBoundResource(
    private val recordRef: Ref.ObjectRef<MakeCallResponse?>,
    private val recordCallRef: Ref.ObjectRef<RecordCallResponse?>,
    private val callControlDataModel: CallControlDataModel,
    private val callControlInfo: CallControlInfo,
    private val address: Address,
    private val isRecording: Boolean,
    private val phoneNumber: String
) : NetworkBoundResource<Boolean>() {
    /**
     * There is no cache override here; the whole result comes from this chain.
     */
    override fun getApiFlowable(): Flowable<Boolean> {
        return Flowable.just(true).map(
            createCallFunction(
                recordRef,
                recordCallRef,
                callControlDataModel,
                callControlInfo,
                address,
                isRecording,
                phoneNumber
            )
        )
            .concatMap(createCallPublisher(callControlDataModel, address, callControlInfo))
    }
}
