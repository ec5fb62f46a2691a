/*
 * Describes the reply to removing a participant from a group chat, carrying the room name, the
 * participant list, the session result and the user and session id, each read from the JSON key in
 * its annotation.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("removeGroupChatParticipantResponse")
class RemoveGroupChatParticipantResponse:Serializable {
    @Expose
    @SerializedName("chatRoomName")
    var chatRoomName: String? = null

    /**
     * Participant strings sent back with the room name; this is null rather than an empty list
     * when the key is missing.
     */
    @Expose
    @SerializedName("participants")
    var participants: StringList? = null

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
