/*
 * Names a chat room and its participants, tagged with three header annotations and
 * @Wrapper("createChatRoomRequest"). Both fields are nullable and mapped by Gson.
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
@Wrapper("createChatRoomRequest")
class CreateChatRoomRequest : Serializable {
        @SerializedName("chatRoomName") @Expose var chatRoomName   : String?        = null
        /**
         * A StringList object rather than a Kotlin list, so its JSON shape is whatever StringList
         * maps to.
         */
        @SerializedName("participants") @Expose var participants   : StringList?   = null
}
