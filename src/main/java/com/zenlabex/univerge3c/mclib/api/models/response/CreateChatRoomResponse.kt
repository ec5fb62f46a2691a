/*
 * Decoded reply to creating a chat room. The room name and participant list come back with the
 * session result, the user and the session id, each filled by Gson from its named key and left
 * null when absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("createChatRoomResponse")
class CreateChatRoomResponse : Serializable {

    @SerializedName("chatRoomName")
    @Expose
    var chatRoomName: String? = null
    @SerializedName("participants")
    @Expose
    var participants: StringList? = null
    @SerializedName("result")
    @Expose
    var result: UserSessionResult? = null
    @SerializedName("user")
    @Expose
    var user: UserId? = null
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

}
