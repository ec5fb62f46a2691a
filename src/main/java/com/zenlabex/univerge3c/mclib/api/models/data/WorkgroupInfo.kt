/*
 * Gson data model for one workgroup's tag and timestamp. Both values stay raw strings and are
 * never parsed.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * The timestamp key is spelled "workGroupTimestamp" with a capital G, unlike the tag key, and must
 * match that spelling exactly.
 */
@Wrapper("WorkgroupInfo")
data class WorkgroupInfo(
    @SerializedName("workgroupTag")
    @Expose
    var workgroupTag: String? = null,

    @SerializedName("workGroupTimestamp")
    @Expose
    var workGroupTimestamp: String? = null
) : Serializable
