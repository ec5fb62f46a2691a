/*
 * Reports a capability change for one user session. The capabilities arrive as one raw string that
 * is neither split nor parsed here, and Gson fills each nullable field from its JSON key, leaving
 * absent ones null.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("capabilitiesChangedEvent")
class CapabilitiesChangedEvent : Serializable {
    @SerializedName("capabilities")
    @Expose
    var capabilities: String? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("user")
    @Expose
    var user: UserId? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null
        get() = field
        set(_value) {
            field = _value
        }
}
