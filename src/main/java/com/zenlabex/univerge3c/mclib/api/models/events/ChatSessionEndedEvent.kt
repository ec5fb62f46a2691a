/*
 * Signals that one chat session ended and gives the session id, the reason, the user and that
 * user's session id. Gson fills each nullable field from the JSON key named in SerializedName.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ChatSessionEndedReason
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("chatSessionEndedEvent")
class ChatSessionEndedEvent : Serializable {
    /**
     * chatSessionId and userSessionId are both Long but come from distinct keys, so the chat
     * session and the user session are told apart by field, not by value.
     */
    @SerializedName("chatSessionId")
    @Expose
    var chatSessionId: Long? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("reason")
    @Expose
    var reason: ChatSessionEndedReason? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("user")
    @Expose
    var user: UserId? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null
        get() = field
        set(_value) {
            field = _value
        }
}
