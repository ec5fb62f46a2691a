/*
 * Wraps a nullable list of Collaboration entries under the JSON key "Collaboration"; a missing key
 * leaves the list null rather than empty.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("CollaborationList")
data class CollaborationList(
    @Expose
    @SerializedName("Collaboration")
    var collaboration: List<Collaboration>? = null
): Serializable
