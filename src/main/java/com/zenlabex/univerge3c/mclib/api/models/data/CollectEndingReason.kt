/*
 * Lists the reasons a collection can end; Gson maps each constant through its @SerializedName, and
 * value repeats the same text for code needing the string.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class CollectEndingReason(val value: kotlin.String) {
    @SerializedName("Matched") Matched("Matched"),
    @SerializedName("EscapeKeyDetected") EscapeKeyDetected("EscapeKeyDetected"),
    @SerializedName("Stopped") Stopped("Stopped"),
    @SerializedName("ReturnKeyDetected") ReturnKeyDetected("ReturnKeyDetected"),
    @SerializedName("Timedout") Timedout("Timedout"),
    @SerializedName("NoMatch") NoMatch("NoMatch")
}
