package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.TextChatResult

import java.io.Serializable

/**
 * Response for sendTextChat request.
 *
 *
 * @ingroup com_zenlabex_univerge3c_mclib_api_models_response
 * @sa TextChatResult, SendTextChatRequest
 */
@Wrapper("sendTextChatResponse")
class SendTextChatResponse : Serializable {

    /**
     * Success or failure result of the request.
     * \see TextChatResult
     */
    @SerializedName("result")
    @Expose
    var result: TextChatResult? = null
}
