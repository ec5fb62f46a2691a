/*
 * Gson maps each constant to its @SerializedName string, which value repeats for use outside JSON.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class RecordType(val value: String) {
    @SerializedName("AutoRecord")
    AutoRecord("AutoRecord"),

    @SerializedName("Unknown")
    Unknown("Unknown"),

    @SerializedName("OnDemand")
    OnDemand("OnDemand")
}
