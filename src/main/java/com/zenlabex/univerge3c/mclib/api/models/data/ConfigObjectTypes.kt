/*
 * Names the configuration object kinds that match ConfigObject's four fields; the JSON text and
 * value of each equal the constant name.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class ConfigObjectTypes(val value: kotlin.String) {
    @SerializedName("AddressGroup") AddressGroup("AddressGroup"),
    @SerializedName("User") User("User"),
    @SerializedName("Address") Address("Address"),
    @SerializedName("SystemSetting") SystemSetting("SystemSetting")
}
