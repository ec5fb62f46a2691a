/*
 * Delivers one chat message with its session id, sender, text and timing data. Gson fills each
 * property from its JSON key and leaves missing ones null.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * This event is sent to the client when a user has sent a new text chat message.
 */
@Wrapper(value = "newChatTextEvent")
class NewChatTextEvent : Serializable {

    @SerializedName("chatSessionId")
    @Expose
    var chatSessionId: Long? = null

    @SerializedName("chatText")
    @Expose
    var chatText: String? = null

    /**
     * Kept as text exactly as sent; no number or duration is parsed from it here.
     */
    @SerializedName("delay")
    @Expose
    var delay: String? = null

    @SerializedName("node")
    @Expose
    var node: String? = null

    /**
     * A raw string, so any date parsing is left to the reader.
     */
    @SerializedName("receivedTime")
    @Expose
    var receivedTime: String? = null

    @SerializedName("sendingUser")
    @Expose
    var sendingUser: UserId? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

}
