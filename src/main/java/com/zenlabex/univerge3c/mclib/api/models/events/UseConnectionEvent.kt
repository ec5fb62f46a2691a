/*
 * Carries a use-connection notice for Gson, mapping the sdp, streamId and terminal keys onto
 * nullable properties; a missing key leaves its property null, and all three are exposed.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address

import java.io.Serializable

@Wrapper("useConnectionEvent")
class UseConnectionEvent : Serializable {
    @SerializedName("sdp")
    @Expose
    var sdp: String? = null

    @SerializedName("streamId")
    @Expose
    var streamId: String? = null

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

}
