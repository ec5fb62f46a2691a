package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * CallInfoList holds a list of call information
 */
@Wrapper("CallInfoList")
data class CallInfoList(
    @Expose
    @SerializedName("CallInfo")
    var callInfo: List<CallInfo>? = null

) : Serializable
