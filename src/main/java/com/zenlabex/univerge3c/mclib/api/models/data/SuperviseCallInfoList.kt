/*
 * Wraps a nullable list of SuperviseCallInfo entries under the JSON key "SuperviseCallInfo", which
 * matches the element type's name rather than the property name.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("SuperviseCallInfoList")
data class SuperviseCallInfoList @JvmOverloads constructor(
    @Expose
    @SerializedName("SuperviseCallInfo")
    var superviseCallInfo: List<SuperviseCallInfo>? = null
) : Serializable
