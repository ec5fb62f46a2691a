/*
 * Names three visibility modes, serialized by Gson through each constant's SerializedName string,
 * which equals its value property.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class AddressVisibilityType(
val value: String
)
{
    @SerializedName("ShowInDesktopOnly")
    ShowInDesktopOnly("ShowInDesktopOnly"),
    @SerializedName("HiddenOnly")
    HiddenOnly("HiddenOnly"),
    @SerializedName("Both")
    Both("Both")
}
