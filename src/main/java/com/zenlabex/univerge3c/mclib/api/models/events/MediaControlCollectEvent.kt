/*
 * Holds the reply to a media control collect request as a Gson-mapped bean. Each property is
 * filled from the JSON key in its @SerializedName and stays null when that key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.CollectDetails
import com.zenlabex.univerge3c.mclib.api.models.data.MediaControlResult
import java.io.Serializable

/**
 * This event is received in response to media control collect request
 */
@Wrapper(value = "mediaControlCollectEvent")
class MediaControlCollectEvent : Serializable {

    /**
     * Java serialization of the event also needs CollectDetails to be serializable, because it is
     * stored as a field.
     */
    @SerializedName("details")
    @Expose
    var details: CollectDetails? = null

    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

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
