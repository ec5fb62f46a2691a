/*
 * Each constant is read from and written to JSON as its @SerializedName string, and value holds
 * the same text; Gson reads an unrecognised string as null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class RecordEndingReason(val value: String) {
    @SerializedName("Digit")
    Digit("Digit"),

    @SerializedName("InitSilence")
    InitSilence("InitSilence"),

    @SerializedName("Stopped")
    Stopped("Stopped"),

    @SerializedName("MaxDuration")
    MaxDuration("MaxDuration"),

    @SerializedName("Error")
    Error("Error"),

    @SerializedName("EndSilence")
    EndSilence("EndSilence"),

    @SerializedName("EscapeKey")
    EscapeKey("EscapeKey")
}
