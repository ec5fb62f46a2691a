/*
 * Pairs a changed forwarding configuration object with its user as a Gson-mapped Serializable
 * bean. Both properties are null when their keys are missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObject
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("forwardingUpdateEvent")
class ForwardingUpdateEvent : Serializable {
    @Expose
    @SerializedName("configObject")
    var configObject: ConfigObject? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null
}
