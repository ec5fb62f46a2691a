/*
 * Describes the reply to renaming a buddy group, with the buddy list result, an error text, the
 * user and session, and the group name the reply returns.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("renameBuddyGroupResponse")
class RenameBuddyGroupResponse:Serializable {
    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    /**
     * Group name read from the newGroupName key; it stays null if the reply leaves that key out.
     */
    @Expose
    @SerializedName("newGroupName")
    var newGroupName: String? = null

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
