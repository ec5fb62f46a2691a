/*
 * Posts one message to a named chat room. The room name and the message text are plain nullable
 * strings that Gson writes under their @SerializedName keys. The class keeps no state beyond these
 * two fields.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("sendGroupChatMessageRequest")
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
class SendGroupChatMessageRequest: Serializable {
    @SerializedName("chatRoomName")
    @Expose
    var chatRoomName: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null
}
