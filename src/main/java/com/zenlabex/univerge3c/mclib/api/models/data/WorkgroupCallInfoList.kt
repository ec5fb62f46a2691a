/*
 * Gson data model that holds WorkgroupCallInfo entries under the "workgroupCallInfo" key. If that
 * key is missing, the list stays null rather than becoming empty.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("WorkgroupCallInfoList")
data class WorkgroupCallInfoList(
    @SerializedName("workgroupCallInfo")
    @Expose
    var workgroupCallInfo: List<WorkgroupCallInfo>? = null
) : Serializable
