package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult

import java.io.Serializable

/**
 * Response to SendUserTextChatRequest request.
 * @ingroup com_zenlabex_univerge3c_mclib_api_models_response
 * @sa SendUserTextChatRequest, UserSessionResult
 */
@Wrapper("sendUserTextChatResponse")
class SendUserTextChatResponse : Serializable {

    /**
     * Identifier of the IM chat session.
     * \see sendUserTextChatMessage
     */
    @SerializedName("chatSessionId")
    @Expose
    var chatSessionId: Long? = null

    /**
     * Success or failure result of the request.
     */
    @SerializedName("result")
    @Expose
    var result: UserSessionResult? = null

    /**
     * Provides User Id (i.e. IM alias) of the current signed in user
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
