/*
 * Tells the client that a user's monitor privileges changed. It carries the new list, the user
 * name and the session id, all read from JSON.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.MonitorPrivilegeList
import java.io.Serializable

/**
 * This event is used to notify user monitor privilege is changed.
 */
@Wrapper(value = "monitorPrivilegeEvent")
class MonitorPrivilegeEvent : Serializable {

    /**
     * The JSON key must be spelled "monitorPrivilegelist", with a lower-case l, to match.
     */
    @SerializedName("monitorPrivilegelist")
    @Expose
    var monitorPrivilegelist: MonitorPrivilegeList? = null

    @SerializedName("user")
    @Expose
    var user: String? = null

    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null
}
