/*
 * Names the call-control service types, which Gson serializes as the strings in SerializedName.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class CallControlServiceType(val value: String) {

    @SerializedName("Hangup")
    Hangup("Hangup"),

    @SerializedName("NoService")
    NoService("NoService")
}
