/*
 * Three authorization states serialized by Gson under their SerializedName strings, which match
 * each constant's value property.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class AuthorizationStatus(
val value: String
)
{
    @SerializedName("NeverExpires")
    NeverExpires("NeverExpires"),
    @SerializedName("Enabled")
    Enabled("Enabled"),
    @SerializedName("Disabled")
    Disabled("Disabled")
}
