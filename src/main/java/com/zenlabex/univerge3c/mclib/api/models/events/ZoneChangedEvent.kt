/*
 * Carries a zone change for Gson: the user id, session id and zone details map from their named
 * JSON keys, each staying null if its key is missing from the input.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.ZoneDetails

import java.io.Serializable

@Wrapper("zoneChangedEvent")
class ZoneChangedEvent : Serializable {
    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

    @SerializedName("zoneDetails")
    @Expose
    var zoneDetails: ZoneDetails? = null

}
