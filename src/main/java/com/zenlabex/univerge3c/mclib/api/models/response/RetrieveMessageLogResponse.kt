package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ChatSessionList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult

import java.io.Serializable

/**
 * Response to retrieveMessageLog request. Contains the list of chat sessions of the user.
 *
 *
 * @ingroup com_zenlabex_univerge3c_mclib_api_models_response
 * @sa UserSession, ChatSessionList
 */
@Wrapper("retrieveMessageLogResponse")
class RetrieveMessageLogResponse : Serializable {

    /**
     * List of chat sessions of the current signed in user.
     */
    @SerializedName("chatSessions")
    @Expose
    var chatSessions: ChatSessionList? = null

    /**
     * The error information formatted as a JSON string.
     * @ref ErrorInfo contains the mapping details for error info.
     */
    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

    /**
     * Provide resultCode of retrieveMessageLogRequest request.
     */
    @SerializedName("result")
    @Expose
    var result: UserSessionResult? = null

    /**
     * Provide User Id (i.e. IM alias) of the current signed in user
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
