/*
 * Request model combining a ChatRoomAction value with a chatRoomName, an acceptJoin flag and an
 * exitReason string, all nullable; nothing in the class ties which fields must be set to which
 * action, so unrelated ones can stay null.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ChatRoomAction
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper("groupChatRoomActionRequest")
class GroupChatRoomActionRequest : Serializable {
    /**
     * Boolean? rather than Boolean, so an unset flag stays null instead of defaulting to false.
     */
    @Expose
    @SerializedName("acceptJoin")
    var acceptJoin: Boolean? = null

    @Expose
    @SerializedName("chatRoomAction")
    var chatRoomAction: ChatRoomAction? = null

    @Expose
    @SerializedName("chatRoomName")
    var chatRoomName: String? = null

    @Expose
    @SerializedName("exitReason")
    var exitReason: String? = null
}
