/*
 * Carries one group chat invitation as a Gson-mapped Serializable bean. Its properties start null
 * and stay null for missing keys.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("groupChatInviteEvent")
class GroupChatInviteEvent : Serializable {
    @Expose
    @SerializedName("body")
    var body: String? = null

    @Expose
    @SerializedName("reason")
    var reason: String? = null

    @Expose
    @SerializedName("room")
    var room: String? = null

    @Expose
    @SerializedName("sender")
    var sender: UserId? = null

    /**
     * The value is kept as the raw JSON string and never parsed here, so its format is whatever
     * the sender used. The key is "timeStamp", unlike "timestamp" in the group chat message event.
     */
    @Expose
    @SerializedName("timeStamp")
    var timeStamp: String? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
