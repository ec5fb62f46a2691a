/*
 * Carries a text chat state update for one chat session: the state, the sending user, a second
 * user field and that user's session id. Gson maps each nullable field from its JSON key and
 * leaves it null when the key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.TextChatState
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("chatSessionStatusUpdateEvent")
class ChatSessionStatusUpdateEvent : Serializable {
    @SerializedName("chatSessionId")
    @Expose
    var chatSessionId: Long? = null
        get() = field
        set(_value) {
            field = _value
        }

    /**
     * sendingUser and user share the UserId type but come from different keys, so swapping the
     * SerializedName strings would swap the two users with no error.
     */
    @SerializedName("sendingUser")
    @Expose
    var sendingUser: UserId? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("state")
    @Expose
    var state: TextChatState? = null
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
