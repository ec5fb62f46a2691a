/*
 * Maps the reply to a media control record request from JSON, one property per key in
 * @SerializedName. No property has a default besides null, so any key the reply omits reads as
 * null.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.MediaControlResult
import com.zenlabex.univerge3c.mclib.api.models.data.RecordDetails
import java.io.Serializable

/**
 * This event is received in response to media control record request.
 */
@Wrapper(value = "mediaControlRecordEvent")
class MediaControlRecordEvent : Serializable {

    /**
     * Typed as RecordDetails, so the nested details object is parsed with that class's own
     * mapping.
     */
    @SerializedName("details")
    @Expose
    var details: RecordDetails? = null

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
