/*
 * Names four call-state restrictions, each serialized under its SerializedName string; an
 * unrecognized string becomes null when Gson reads it.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class AllowedCallState(
val value: String
)
{
    @SerializedName("RingingOrOnHoldOnly")
    RingingOrOnHoldOnly("RingingOrOnHoldOnly"),
    @SerializedName("OnHoldOnly")
    OnHoldOnly("OnHoldOnly"),
    @SerializedName("ConnectedOnly")
    ConnectedOnly("ConnectedOnly"),
    @SerializedName("RingingOnly")
    RingingOnly("RingingOnly")
}
