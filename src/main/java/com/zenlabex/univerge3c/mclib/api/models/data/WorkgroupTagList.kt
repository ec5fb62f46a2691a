/*
 * Gson data model that wraps a list of WorkgroupInfo entries. It reads the capitalized key
 * "WorkgroupInfo", so a lowercase key would leave the list null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("WorkgroupTagList")
data class WorkgroupTagList(
    @SerializedName("WorkgroupInfo")
    @Expose
    var workgroupInfo: List<WorkgroupInfo>? = null
) : Serializable
