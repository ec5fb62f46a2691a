/*
 * Carries a recording-status reply: the isRecording flag and a CallControlResult, each filled by
 * Gson from its JSON key.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("isRecordingCallResponse")
class IsRecordingCallResponse: Serializable {

    /**
     * Boxed Boolean, so an absent flag stays null instead of reading as false.
     */
    @Expose
    @SerializedName("isRecording")
    var isRecording: Boolean? = null
    @Expose
    @SerializedName("result")
    var result: CallControlResult? = null
}
