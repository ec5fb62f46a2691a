/*
 * A pair of nullable strings holding a setting's name and its value, each under a JSON key equal
 * to its property name.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * The constructor takes settingValue before settingName, so positional calls and destructuring
 * must follow that order.
 */
@Wrapper("SystemSetting")
data class SystemSetting(
    @Expose
    @SerializedName("settingValue")
    var settingValue: String? = null,

    @Expose
    @SerializedName("settingName")
    var settingName: String? = null
) : Serializable
