/*
 * Decodes the same errorInfo, requestId and MediaControlResult triple as the play and record
 * replies. errorInfo is plain text, and nothing in this class links it to result.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.MediaControlResult
import java.io.Serializable

@Wrapper("mediaControlSpeechResponse")
class MediaControlSpeechResponse : Serializable {
    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    @Expose
    @SerializedName("requestId")
    var requestId: String? = null

    @Expose
    @SerializedName("result")
    var result: MediaControlResult? = null
}
