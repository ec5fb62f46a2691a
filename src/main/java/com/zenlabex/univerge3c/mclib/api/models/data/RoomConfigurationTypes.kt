/*
 * Gson maps each list kind to its @SerializedName string, and value repeats that text for use
 * outside Gson.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class RoomConfigurationTypes(val value: String) {
    @SerializedName("AdminList")
    AdminList("AdminList"),

    @SerializedName("MemberList")
    MemberList("MemberList"),

    @SerializedName("OwnerList")
    OwnerList("OwnerList")
}
