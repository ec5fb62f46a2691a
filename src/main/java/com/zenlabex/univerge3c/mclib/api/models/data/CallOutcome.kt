/*
 * Names the four call outcomes that CallLog.outcome can hold; Gson reads and writes each one by
 * the string in value.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class CallOutcome(val value: String) {

    @SerializedName("Congested")
    Congested("Congested"),
    @SerializedName("TrunkBusy")
    TrunkBusy("TrunkBusy"),
    @SerializedName("Connected")
    Connected("Connected"),
    @SerializedName("Unanswered")
    Unanswered("Unanswered")
}
