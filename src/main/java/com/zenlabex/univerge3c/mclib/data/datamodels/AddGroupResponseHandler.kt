/*
 * Passes an add-group reply through unchanged. It forwards the result to the callback only when
 * the result is non-null and not Success, so a null callback or null result reports nothing.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.response.AddUserBuddyListEntryResponse

internal class AddGroupResponseHandler(
    private val callback: ((BuddyListResult) -> Unit)?
) : (AddUserBuddyListEntryResponse) -> AddUserBuddyListEntryResponse {

    override fun invoke(response: AddUserBuddyListEntryResponse): AddUserBuddyListEntryResponse {
        val result = response.result
        if (result != null && result != BuddyListResult.Success) {
            callback?.invoke(result)
        }
        return response
    }
}
