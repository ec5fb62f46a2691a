/*
 * Models the reply to removing one entry from a user's buddy list, holding the buddy list result,
 * an error text, the user and session id, and a separate list owner.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("removeUserBuddyListEntryResponse")
class RemoveUserBuddyListEntryResponse:Serializable {
    /**
     * A second UserId kept apart from user, read from the buddyListOwner key rather than the user
     * key.
     */
    @Expose
    @SerializedName("buddyListOwner")
    var buddyListOwner: UserId? = null

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    @Expose
    @SerializedName("result")
    var result: BuddyListResult? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
