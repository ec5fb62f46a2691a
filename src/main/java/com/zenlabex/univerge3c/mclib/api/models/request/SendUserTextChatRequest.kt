/*
 * Sends text within an existing chat session identified by a Long chatSessionId, the same id type
 * SendChatStateRequest uses. Both fields start null, and with Gson's default settings each is
 * written only once it has been set.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("sendUserTextChatRequest")
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
class SendUserTextChatRequest : Serializable {
    @SerializedName("chatSessionId")
    @Expose
    var chatSessionId: Long? = null

    @SerializedName("text")
    @Expose
    var text: String? = null
}
