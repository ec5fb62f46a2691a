/*
 * Carries an IM server status change for one user session as a Gson-mapped Serializable bean. Each
 * property is null when its JSON key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.IMServerStatus
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("IMServerStatusUpdateEvent")
class IMServerStatusUpdateEvent : Serializable {
    @Expose
    @SerializedName("status")
    var status: IMServerStatus? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
