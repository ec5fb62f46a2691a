/*
 * Network step that fills a shared address reference, so that a callback holding the same
 * reference can read the result.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.models.data.Address

import io.reactivex.Flowable

import kotlin.jvm.internal.Ref

/**
 * Resolves the user's preferred address when none is known yet.
 */
internal class CallUserWithCellphoneResource(private val address: Ref.ObjectRef<Address?>,
                                             private val model: CallControlDataModel,
                                             private val userId: String) : NetworkBoundResource<Boolean>() {
    /**
     * An address that is already present skips the request and emits true at once.
     */
    override fun getApiFlowable(): Flowable<Boolean> = if (address.element == null) {
            model.getCallControlRepo().getPreferredAddress(userId)
                    .map {
                        // The reference is written before true is emitted, so downstream steps see
                        // the new value.
                        this.address.element = it.address
                        return@map true
                    }
        } else Flowable.just(true)
}
