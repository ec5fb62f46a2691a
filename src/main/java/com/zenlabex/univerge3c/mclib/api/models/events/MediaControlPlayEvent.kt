/*
 * Carries the reply to a play announcement request. Gson copies each listed JSON key into its
 * property, and @Expose keeps the field when unannotated fields are excluded.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.MediaControlResult
import com.zenlabex.univerge3c.mclib.api.models.data.PlayDetails
import java.io.Serializable

/**
 *This event is received in response to play announcement request.
 */
@Wrapper(value = "mediaControlPlayEvent")
class MediaControlPlayEvent : Serializable {

    @SerializedName("details")
    @Expose
    var details: PlayDetails? = null

    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

    @SerializedName("requestId")
    @Expose
    var requestId: String? = null

    /**
     * Left null, with no default, when the reply has no result key, so readers must check it
     * before use.
     */
    @SerializedName("result")
    @Expose
    var result: MediaControlResult? = null

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

}
