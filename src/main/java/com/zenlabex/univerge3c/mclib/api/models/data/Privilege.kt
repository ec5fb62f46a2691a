/*
 * Lists privilege levels, each tied to one JSON string.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * value repeats each constant's JSON name, so code can get the text without reading the Gson
 * annotation.
 */
enum class Privilege(val value: String) {

    @SerializedName("Answer")
    Answer("Answer"),

    @SerializedName("Monitor")
    Monitor("Monitor"),

    @SerializedName("Supervise")
    Supervise("Supervise"),

    @SerializedName("Admin")
    Admin("Admin"),

    @SerializedName("None")
    None("None"),

    @SerializedName("Full")
    Full("Full");
}
