/*
 * Holds the JSON array under the key SMPDetail as a list of SMPDetails; a missing key leaves it
 * null rather than empty.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("SMPDetailList")
data class SMPDetailList(

    @Expose
    @SerializedName("SMPDetail")
    var SMPDetail: List<SMPDetails>? = null
) : Serializable
