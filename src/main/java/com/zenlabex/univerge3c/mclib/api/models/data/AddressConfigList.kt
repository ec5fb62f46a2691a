/*
 * Wraps a list of AddressConfig objects that Gson reads from one JSON key.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * The key is "AddressConfig", not "addressConfig". If it is missing, the list stays null, not
 * empty.
 */
@Wrapper("AddressConfigList")
data class AddressConfigList (
        @field:Expose
        @field:SerializedName("AddressConfig")
        var addressConfig: List<AddressConfig>? = null
) : Serializable
