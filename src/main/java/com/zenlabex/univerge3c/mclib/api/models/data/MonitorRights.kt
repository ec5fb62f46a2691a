/*
 * Lists the monitoring rights as Gson-mapped constants whose wire string, name and value are
 * identical for every entry.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * 
 * Values: PresenceOnly,None,PresenceAndCall
 */

enum class MonitorRights(val value: String) {

    @SerializedName("PresenceOnly")
    PresenceOnly("PresenceOnly"),

    @SerializedName("None")
    None("None"),

    @SerializedName("PresenceAndCall")
    PresenceAndCall("PresenceAndCall");

}
