/*
 * Enumerates trigger types by their JSON text. Gson reads a string that matches none of these
 * names as null, not as Unknown.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class TriggerType(val value: String) {

    @SerializedName("Unknown")
    Unknown("Unknown"),
    @SerializedName("Originator")
    Originator("Originator"),
    @SerializedName("Receiver")
    Receiver("Receiver"),
    @SerializedName("IntendedReceiver")
    IntendedReceiver("IntendedReceiver")
}
