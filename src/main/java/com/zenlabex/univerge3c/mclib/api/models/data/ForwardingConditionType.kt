/*
 * Lists the kinds of forwarding rule read from the JSON type field. Gson binds each constant by
 * its @SerializedName, and an unrecognised string deserializes to null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class ForwardingConditionType(val value: String) {
    @SerializedName("Inclusive") Inclusive("Inclusive"),
    @SerializedName("Exclusive") Exclusive("Exclusive"),
    @SerializedName("Diversion") Diversion("Diversion"),
    @SerializedName("PersonalAttendant") PersonalAttendant("PersonalAttendant"),
    @SerializedName("Other") Other("Other")
}
