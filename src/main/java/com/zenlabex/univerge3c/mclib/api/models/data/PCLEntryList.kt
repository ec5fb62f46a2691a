/*
 * Wraps a list of PCLEntry objects under the JSON key PCLEntry, the same name as the element type
 * and the property.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("PCLEntryList")
data class PCLEntryList(
    @Expose
    @SerializedName("PCLEntry")
    var PCLEntry: List<PCLEntry>? = null
) : Serializable
