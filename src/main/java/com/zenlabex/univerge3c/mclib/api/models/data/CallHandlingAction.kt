/*
 * Names the actions a call-handling rule can take, sent as their SerializedName strings, which are
 * also kept in value.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class CallHandlingAction(val value: String) {

    @SerializedName("Disconnect")
    Disconnect("Disconnect"),

    @SerializedName("ApplyForwarding")
    ApplyForwarding("ApplyForwarding"),

    @SerializedName("Redirect")
    Redirect("Redirect")
}
