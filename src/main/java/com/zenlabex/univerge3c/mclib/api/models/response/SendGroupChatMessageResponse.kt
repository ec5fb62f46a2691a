package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult

import java.io.Serializable

/**
 * Response to sendGroupChatMessage request.
 * @ingroup com_zenlabex_univerge3c_mclib_api_models_response
 * @sa chatRoomName,result,user
 */
@Wrapper("sendGroupChatMessageResponse")
class SendGroupChatMessageResponse : Serializable {

    /**
     * Chat Room name .
     * @See sendGroupChatMessageRequest
     */
    @SerializedName("chatRoomName")
    @Expose
    var chatRoomName: String? = null

    /**
     * Success or failure result of the request.
     */
    @SerializedName("result")
    @Expose
    var result: UserSessionResult? = null

    /**
     * User Id (i.e. IM alias) of the current signed in user
     */
    @SerializedName("user")
    @Expose
    var user: UserId? = null

    /**
     * Represent a specific session of the user/client application for this library.
     */
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null
}
