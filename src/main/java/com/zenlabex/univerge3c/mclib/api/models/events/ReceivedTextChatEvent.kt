/*
 * Carries one received instant message: sender address, display name, font, text and thread
 * number, all mapped from JSON by Gson.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.TextChatFont
import java.io.Serializable

/**
 * This event is sent when an IM is received.
 */
@Wrapper(value = "receivedTextChatEvent")
class ReceivedTextChatEvent : Serializable {

    @SerializedName("address")
    @Expose
    var address: Address? = null

    @SerializedName("displayName")
    @Expose
    var displayName: String? = null

    @SerializedName("font")
    @Expose
    var font: TextChatFont? = null

    @SerializedName("text")
    @Expose
    var text: String? = null

    /**
     * A boxed Long, so a message without a thread key keeps null here rather than 0.
     */
    @SerializedName("thread")
    @Expose
    var thread: Long? = null

}
