/*
 * Address categories, where each Gson serialized name and value string equals the constant's own
 * name.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class PhysicalAddressType(val value: String) {

    @SerializedName("Home")
    Home("Home"),

    @SerializedName("Business")
    Business("Business"),

    @SerializedName("Other")
    Other("Other")
}
