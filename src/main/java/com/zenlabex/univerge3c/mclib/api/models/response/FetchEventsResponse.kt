package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.events.EventList
import java.io.Serializable

/**
 * Events response
 */
@Wrapper("fetchEventsResponse")
class FetchEventsResponse : Serializable {
    /**
     * Get events
     *
     * @return
     */
    /**
     * Set events
     *
     * @param events
     */
    @SerializedName("events")
    @Expose
    var events: EventList? = null
}
