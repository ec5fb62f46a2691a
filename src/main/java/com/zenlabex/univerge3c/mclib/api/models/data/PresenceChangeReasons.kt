/*
 * Reasons a presence changed: forced by the user, set by calendar, or set automatically; JSON and
 * value strings match constant names.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class PresenceChangeReasons(val value: String) {

    @SerializedName("ForcedByUser")
    ForcedByUser("ForcedByUser"),

    @SerializedName("SetByCalendar")
    SetByCalendar("SetByCalendar"),

    @SerializedName("AutomaticallySet")
    AutomaticallySet("AutomaticallySet")
}
