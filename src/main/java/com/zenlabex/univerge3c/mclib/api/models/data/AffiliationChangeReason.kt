/*
 * Single-constant enum; Gson maps only the string "Normal" here, and anything else to null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class AffiliationChangeReason(
val value: String
)
{
    @SerializedName("Normal")
    Normal("Normal")
}
