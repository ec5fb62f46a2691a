/*
 * Wraps the JSON array under the key addresses as a list of UserAddressStatus entries; if the key
 * is absent, the list stays null rather than empty.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("UserAddressStatusList")
data class UserAddressStatusList(
    @Expose
    @SerializedName("addresses")
    var addresses: List<UserAddressStatus>? = null
) : Serializable
