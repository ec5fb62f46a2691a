/*
 * Receives a voice-mail count reply. Gson fills result, voiceMailCount and errorInfo from their
 * JSON keys, and any absent key leaves its property null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.MWIResult
import com.zenlabex.univerge3c.mclib.api.models.data.VoiceMailCount
import java.io.Serializable

@Wrapper("getVoiceMailCountResponse")
class GetVoiceMailCountResponse : Serializable {

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    @Expose
    @SerializedName("result")
    var result: MWIResult? = null

    /**
     * Null when the reply omits the voiceMailCount key, so check it before reading nested values.
     */
    @Expose
    @SerializedName("voiceMailCount")
    var voiceMailCount: VoiceMailCount? = null
}
