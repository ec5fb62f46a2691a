/*
 * Keeps unsigned whole numbers as Long so values above the Int maximum still fit. The list and
 * each element may be null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("UnsignedIntegerList")
data class UnsignedIntegerList(
    @Expose
    @SerializedName("values")
    var values: List<Long?>? = null

) : Serializable
