/*
 * Announces a new text chat session. Gson fills the session id, the initiating user with first and
 * last name, and the user and user session id, leaving absent keys null.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * This event is sent to the client to notify that a new text chat session is started.
 */
@Wrapper(value = "newChatSessionEvent")
class NewChatSessionEvent : Serializable {

    /**
     * Has the same key and type as chatSessionId in NewChatTextEvent, so messages can be matched
     * to this session by that value.
     */
    @SerializedName("chatSessionId")
    @Expose
    var chatSessionId: Long? = null

    @SerializedName("initiatingUser")
    @Expose
    var initiatingUser: UserId? = null

    @SerializedName("originatorFirstName")
    @Expose
    var originatorFirstName: String? = null

    @SerializedName("originatorLastName")
    @Expose
    var originatorLastName: String? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

}
