/*
 * Holds a nullable list of strings that Gson reads and writes under the JSON key "string".
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("StringList")
data class StringList @JvmOverloads constructor(
    @Expose
    @SerializedName("string")
    var string: List<String>? = null
) : Serializable
