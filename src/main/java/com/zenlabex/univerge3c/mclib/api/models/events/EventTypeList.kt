/*
 * Holds the event types from the "EventType" JSON array. The list is null when the key is absent
 * and has null entries for unknown names.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("EventTypeList")
class EventTypeList : Serializable {
    @Expose
    @SerializedName("EventType")
    var eventType: List<EventType>? = null
}
