/*
 * Presence states from Online through Busy, Away and Offline to Invisible and Unknown; Gson maps a
 * JSON string to a constant through a name equal to both the constant and its value.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class PresenceState(val value: String) {

    @SerializedName("Away")
    Away("Away"),

    @SerializedName("BeRightBack")
    BeRightBack("BeRightBack"),

    @SerializedName("OnThePhone")
    OnThePhone("OnThePhone"),

    @SerializedName("Unknown")
    Unknown("Unknown"),

    @SerializedName("OutToLunch")
    OutToLunch("OutToLunch"),

    @SerializedName("Busy")
    Busy("Busy"),

    @SerializedName("Offline")
    Offline("Offline"),

    @SerializedName("InAMeeting")
    InAMeeting("InAMeeting"),

    @SerializedName("Invisible")
    Invisible("Invisible"),

    @SerializedName("OutOfOffice")
    OutOfOffice("OutOfOffice"),

    @SerializedName("Online")
    Online("Online")
}
