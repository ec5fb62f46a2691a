/*
 * Names a chat room, the participants to remove from it and an optional reason, as a Gson model
 * tagged HeaderUserID, HeaderUserSession and HeaderWsSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper(value = "removeGroupChatParticipantRequest")
class RemoveGroupChatParticipantRequest : Serializable {

    @SerializedName("chatRoomName")
    @Expose
    var chatRoomName: String? = null

    /**
     * Typed as StringList rather than a Kotlin list, so the JSON shape of participants follows
     * that type's own fields.
     */
    @SerializedName("participants")
    @Expose
    var participants: StringList? = null

    @SerializedName("reason")
    @Expose
    var reason: String? = null
}
