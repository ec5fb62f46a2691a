/*
 * Maps an end-session response to a failure flag, which is true whenever its result is anything
 * other than SessionResult.Success.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.data.SessionResult
import com.zenlabex.univerge3c.mclib.api.models.response.EndSessionResponse

internal class EndSessionFailedMapper : (EndSessionResponse) -> Boolean {
    override fun invoke(response: EndSessionResponse): Boolean {
        return response.result != SessionResult.Success
    }
}
