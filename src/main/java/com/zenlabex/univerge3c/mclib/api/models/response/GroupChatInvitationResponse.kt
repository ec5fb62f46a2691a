/*
 * Receives a group-chat invitation reply that names the chat room, its participants, the user, a
 * session id and a result. Gson fills each nullable field from its JSON key.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("groupChatInvitationResponse")
class GroupChatInvitationResponse: Serializable {

    @Expose
    @SerializedName("chatRoomName")
    var chatRoomName: String? = null
    /**
     * A StringList rather than a Kotlin list. It is null, not empty, when the reply lacks the
     * participants key.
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
