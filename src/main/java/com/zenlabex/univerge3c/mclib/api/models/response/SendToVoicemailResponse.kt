package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult

import java.io.Serializable

/**
 * Response to sendToVoicemail request.
 *
 *
 * @ingroup com_zenlabex_univerge3c_mclib_api_models_response
 * @sa SendToVoicemailRequest, CallControlResult
 */
@Wrapper("sendToVoicemailResponse")
class SendToVoicemailResponse : Serializable {

    /**
     * Success or failure result of the request.
     */
    @SerializedName("result")
    @Expose
    var result: CallControlResult? = null

}
