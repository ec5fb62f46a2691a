/*
 * Binds a reply to a chat-room action, pairing the ChatRoomAction and chatRoomName with the user,
 * session id and UserSessionResult. All fields are nullable and set by Gson from their JSON keys.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ChatRoomAction
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("groupChatRoomActionResponse")
class GroupChatRoomActionResponse: Serializable {

    /**
     * Null if the reply omits chatRoomAction, so callers cannot assume which action the result
     * refers to.
     */
    @Expose
    @SerializedName("chatRoomAction")
    var chatRoomAction: ChatRoomAction? = null
    @Expose
    @SerializedName("chatRoomName")
    var chatRoomName: String? = null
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
