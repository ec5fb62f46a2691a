package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.Resource

/**
 * Keeps no state, so one shared instance serves every call.
 */
internal object MakeCallAddressResultHandler : Function1<Resource<Boolean>, Unit> {
    // The result of the call is not used.
    override fun invoke(response: Resource<Boolean>) {
        return
    }
}
