/*
 * Request model for groupChatInvitationRequest holding a chatRoomName string, participants as a
 * StringList and a reason string, all nullable; it carries HeaderUserID, HeaderUserSession,
 * HeaderWsSession and its Wrapper name.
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
@Wrapper("groupChatInvitationRequest")
class GroupChatInvitationRequest : Serializable {
    @Expose
    @SerializedName("chatRoomName")
    var chatRoomName: String? = null

    @Expose
    @SerializedName("participants")
    var participants: StringList? = null

    /**
     * Nullable, and nothing in this class requires it to be set before serialization.
     */
    @Expose
    @SerializedName("reason")
    var reason: String? = null
}
