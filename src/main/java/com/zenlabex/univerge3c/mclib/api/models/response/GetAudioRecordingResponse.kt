/*
 * Holds a reply read by Gson with a recording result and the audio as a string; each property
 * stays null when its JSON key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AudioRecordingResult
import java.io.Serializable

@Wrapper("getAudioRecordingResponse")
class GetAudioRecordingResponse : Serializable {
    @SerializedName("result")
    @Expose
    var result: AudioRecordingResult? = null

    @SerializedName("audio")
    @Expose
    var audio: String? = null
}
