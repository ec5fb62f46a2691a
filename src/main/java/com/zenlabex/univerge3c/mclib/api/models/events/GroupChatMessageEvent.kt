/*
 * Carries one group chat message as a Gson-mapped Serializable bean. Every property starts null
 * and stays null for missing keys.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("groupChatMessageEvent")
class GroupChatMessageEvent : Serializable {
    @Expose
    @SerializedName("message")
    var message: String? = null

    /**
     * receivedTime and timestamp are both kept as unparsed strings. The key below is "timestamp"
     * in lower case, which differs from the invite event's "timeStamp".
     */
    @Expose
    @SerializedName("receivedTime")
    var receivedTime: String? = null

    @Expose
    @SerializedName("room")
    var room: String? = null

    @Expose
    @SerializedName("sender")
    var sender: UserId? = null

    @Expose
    @SerializedName("timestamp")
    var timestamp: String? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
