/*
 * Gson-mapped list of PresenceState constants read from the JSON key "PresenceState"; it stays
 * null when that key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("PresenceList")
data class PresenceList(

    @Expose
    @SerializedName("PresenceState")
    var presenceState: List<PresenceState>? = null

) : Serializable
