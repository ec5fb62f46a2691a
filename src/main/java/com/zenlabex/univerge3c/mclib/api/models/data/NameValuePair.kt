/*
 * Holds a single attribute name and its string value, and either one stays null when the JSON
 * omits its key.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("NameValuePair")
data class NameValuePair(
    @Expose
    @SerializedName("attributeName")
    var attributeName: String? = null,
    @Expose
    @SerializedName("value")
    var value: String? = null
) : Serializable
