/*
 * Holds a name and url pair that Gson reads and writes under those same JSON keys, with both
 * fields left null when absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("Collaboration")
data class Collaboration(
    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("url")
    var url: String? = null
): Serializable
