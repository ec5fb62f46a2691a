/*
 * Wraps the ConfigResult values a response carries under the key configResult; the list stays null
 * when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("ConfigResultList")
data class ConfigResultList(
    @Expose
    @SerializedName("configResult")
    var configResult: List<ConfigResult>? = null
): Serializable
