/*
 * Reports a chat state for one chat session: the Long chatSessionId picks the session and the
 * TextChatState model gives the state. Both are null until set, and the class validates neither.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.TextChatState

import java.io.Serializable

@Wrapper("sendChatStateRequest")
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
class SendChatStateRequest : Serializable {
    @SerializedName("chatSessionId")
    @Expose
    var chatSessionId: Long? = null

    @SerializedName("state")
    @Expose
    var state: TextChatState? = null
}
