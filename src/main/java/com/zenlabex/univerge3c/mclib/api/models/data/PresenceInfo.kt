/*
 * Gson-mapped presence snapshot: state is parsed into the PresenceState enum, while note,
 * capabilities, time and presence stay raw strings and dnd is a nullable Boolean.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Every field defaults to null, so an absent key leaves null, and Gson also yields null for a
 * state string matching no PresenceState name.
 */
@Wrapper("PresenceInfo")
data class PresenceInfo(

    @Expose
    @SerializedName("note")
    var note: String? = null,

    @Expose
    @SerializedName("capabilities")
    var capabilities: String? = null,

    @Expose
    @SerializedName("state")
    var state: PresenceState? = null,

    @Expose
    @SerializedName("time")
    var time: String? = null,

    @Expose
    @SerializedName("dnd")
    var dnd: Boolean? = null,

    @Expose
    @SerializedName("presence")
    var presence: String? = null

) : Serializable
