/*
 * Names the states a forwarding profile can be in. Gson maps each exact, case-sensitive string to
 * its constant, and value repeats that string.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class ForwardingProfileState(val value: String) {
    @SerializedName("Scheduled")
    Scheduled("Scheduled"),
    @SerializedName("Unknown")
    Unknown("Unknown"),
    @SerializedName("Handset")
    Handset("Handset"),
    @SerializedName("Disabled")
    Disabled("Disabled"),
    @SerializedName("Forced")
    Forced("Forced")
}
