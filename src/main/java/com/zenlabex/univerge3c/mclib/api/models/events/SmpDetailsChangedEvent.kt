/*
 * Carries an SMP details change as a Gson-mapped bean: each property takes the JSON key named in
 * its SerializedName and stays null when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObjectOperation
import com.zenlabex.univerge3c.mclib.api.models.data.SMPDetails
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("smpDetailsChangedEvent")
class SmpDetailsChangedEvent : Serializable {
    /**
     * Nullable like every field here, so readers must handle a missing operation rather than
     * assume it was sent.
     */
    @SerializedName("configObjectOperation")
    @Expose
    var configObjectOperation: ConfigObjectOperation? = null

    @SerializedName("smpDetails")
    @Expose
    var smpDetails: SMPDetails? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

}
