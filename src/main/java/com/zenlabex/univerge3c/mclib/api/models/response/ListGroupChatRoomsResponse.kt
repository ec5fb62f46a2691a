/*
 * Carries a decoded list of group chat room names along with the user it belongs to, that user's
 * session id and a user session result. Gson sets each field from its JSON key.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("listGroupChatRoomsResponse")
class ListGroupChatRoomsResponse : Serializable {
    @Expose
    @SerializedName("chatRoomNames")
    var chatRoomNames: StringList? = null

    @Expose
    @SerializedName("result")
    var result: UserSessionResult? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    /**
     * A boxed Long, so a reply without userSessionId reads as null rather than 0.
     */
    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
