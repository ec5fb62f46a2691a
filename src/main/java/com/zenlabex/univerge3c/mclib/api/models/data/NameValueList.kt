/*
 * Pairs one attribute name with a list of its values, which Gson reads and writes under the keys
 * values and attributeName.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

/**
 * Both fields default to null, so a missing key leaves null rather than an empty list.
 */
@Wrapper("NameValueList")
data class NameValueList(
    @Expose
    @SerializedName("values")
    var values: StringList? = null,
    @Expose
    @SerializedName("attributeName")
    var attributeName: String? = null
) : Serializable
