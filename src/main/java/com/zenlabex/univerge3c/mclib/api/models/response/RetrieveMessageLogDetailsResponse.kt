package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ChatSessionDetailsList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult

import java.io.Serializable

/**
 * Response to retrieveMessageLogDetails request.
 *
 *
 * @ingroup com_zenlabex_univerge3c_mclib_api_models_response
 * @sa RetrieveMessageLogDetailsRequest ,UserSession, ChatSessionDetailsList
 */
@Wrapper("retrieveMessageLogDetailsResponse")
class RetrieveMessageLogDetailsResponse : Serializable {

    /**
     * List containing detailed messages between the current signed in user and Buddy.
     */
    @SerializedName("chatSessionDetails")
    @Expose
    var chatSessionDetails: ChatSessionDetailsList? = null

    /**
     * The error information formatted as a JSON string.
     * @ref ErrorInfo contains the mapping details for error info.
     */
    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

    /**
     * Provide resultCode of retrieveMessageLogDetailsRequest request.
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
