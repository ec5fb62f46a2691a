/*
 * Receives the outcome of a speech recognition request as a mutable bean filled by Gson. The
 * fields match the other media control events, and only the details type differs.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.MediaControlResult
import com.zenlabex.univerge3c.mclib.api.models.data.SpeechDetails
import java.io.Serializable

/**
 * This event is received in response to speech recognition request.
 */
@Wrapper(value = "mediaControlSpeechEvent")
class MediaControlSpeechEvent : Serializable {

    @SerializedName("details")
    @Expose
    var details: SpeechDetails? = null

    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

    /**
     * Kept as the raw string from the JSON; nothing here parses or checks it.
     */
    @SerializedName("requestId")
    @Expose
    var requestId: String? = null

    @SerializedName("result")
    @Expose
    var result: MediaControlResult? = null

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

}
