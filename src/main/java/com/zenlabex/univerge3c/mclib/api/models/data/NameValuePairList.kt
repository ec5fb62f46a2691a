/*
 * Wraps a list of NameValuePair objects under the JSON key valuePairs, and the list stays null
 * rather than empty when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("NameValuePairList")
data class NameValuePairList(
    @Expose
    @SerializedName("valuePairs")
    var valuePairs: List<NameValuePair>? = null
) : Serializable
