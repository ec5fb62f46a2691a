/*
 * Pairs a changed system collaboration object with the configuration operation applied to it. Gson
 * fills both nullable fields from the JSON keys named in SerializedName.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObjectOperation
import com.zenlabex.univerge3c.mclib.api.models.data.SystemCollabDetails
import java.io.Serializable

@Wrapper("collabconfigObjectChangedEvent")
class CollabconfigObjectChangedEvent : Serializable {
    /**
     * The key is collabconfigObject, but its value deserializes as SystemCollabDetails, so the
     * payload's fields must match that class.
     */
    @SerializedName("collabconfigObject")
    @Expose
    var collabconfigObject: SystemCollabDetails? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("configObjectOperation")
    @Expose
    var configObjectOperation: ConfigObjectOperation? = null
        get() = field
        set(_value) {
            field = _value
        }
}
