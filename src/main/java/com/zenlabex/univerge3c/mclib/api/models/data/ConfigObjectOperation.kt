/*
 * Names the change applied to a configuration object; each constant's JSON text and value match
 * its name.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class ConfigObjectOperation(val value: kotlin.String) {
    @SerializedName("Added") Added("Added"),
    @SerializedName("Modified") Modified("Modified"),
    @SerializedName("Deleted") Deleted("Deleted")
}
