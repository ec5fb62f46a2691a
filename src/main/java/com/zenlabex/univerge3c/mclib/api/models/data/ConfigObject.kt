/*
 * Carries one configuration item in four nullable slots: address, address group, user and system
 * setting, each serialized under its own key. Nothing here requires exactly one slot to be set.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("ConfigObject")
data class ConfigObject(
    @Expose
    @SerializedName("address")
    var address: Address? = null,

    @Expose
    @SerializedName("addressGroup")
    var addressGroup: AddressGroup? = null,

    @Expose
    @SerializedName("user")
    var user: UserId? = null,

    @Expose
    @SerializedName("systemSetting")
    var systemSetting: SystemSetting? = null
): Serializable
