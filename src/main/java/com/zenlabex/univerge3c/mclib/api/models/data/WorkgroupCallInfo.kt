/*
 * Gson data model that pairs a list of workgroup names with the details of one call. Both fields
 * default to null, so JSON keys that are absent leave them null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("WorkgroupCallInfo")
data class WorkgroupCallInfo(
    @SerializedName("workgroups")
    @Expose
    var workgroups: StringList? = null,

    @SerializedName("callInfo")
    @Expose
    var callInfo: CallInfo? = null
) : Serializable
