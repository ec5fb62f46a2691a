/*
 * Wraps a list of HotDeskingInfo records. A missing JSON key leaves the list null rather than
 * empty, so check for null before iterating.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("HotDeskingInfoList")
data class HotDeskingInfoList(
    @Expose
    @SerializedName("hotDeskingInfo")
    var hotDeskingInfo: List<HotDeskingInfo>? = null
) : Serializable
