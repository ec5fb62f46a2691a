/*
 * Gson maps the JSON array under the capitalised key "Event" to a list of Event objects; an absent
 * key leaves the list null.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("EventList")
class EventList : Serializable {

    @SerializedName("Event")
    @Expose
    var event: List<Event>? = null

}
