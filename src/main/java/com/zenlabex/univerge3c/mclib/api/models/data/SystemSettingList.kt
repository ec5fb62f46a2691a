/*
 * Wraps a nullable list of SystemSetting entries under the JSON key "settings".
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("SystemSettingList")
data class SystemSettingList @JvmOverloads constructor(
    @Expose
    @SerializedName("settings")
    var settings: List<SystemSetting>? = null
) : Serializable
