/*
 * Names a chat room and a set of room configuration types for a room configuration list request.
 * Both fields are nullable and set by the caller after construction.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.RoomConfigurationTypes

import java.io.Serializable

@Wrapper("roomConfigurationListRequest")
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
class RoomConfigurationListRequest: Serializable {


    @SerializedName("chatRoomName")
    @Expose
    var chatRoomName: String? = null

    /**
     * Typed with the RoomConfigurationTypes model, so its JSON form comes from that class's own
     * Gson mapping rather than a plain string.
     */
    @SerializedName("roomConfigurationTypes")
    @Expose
    var roomConfigurationTypes: RoomConfigurationTypes? = null
}
