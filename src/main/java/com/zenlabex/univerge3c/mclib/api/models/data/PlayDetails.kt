/*
 * Gson-mapped wrapper holding a single nullable Long from the JSON key "playDuration", which stays
 * null when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("PlayDetails")
data class PlayDetails(

    @Expose
    @SerializedName("playDuration")
    var playDuration: Long? = null

) : Serializable
