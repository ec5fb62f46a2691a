/*
 * Holds the startChatSessionResponse reply: Gson fills the chat session id, result, user and user
 * session id from their JSON keys, each null when its key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("startChatSessionResponse")
class StartChatSessionResponse : Serializable {

    /**
     * Boxed Long, kept apart from userSessionId below; an absent key gives null, not 0.
     */
    @Expose
    @SerializedName("chatSessionId")
    var chatSessionId: Long? = null

    @Expose
    @SerializedName("result")
    var result: UserSessionResult? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
