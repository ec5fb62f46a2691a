/*
 * Carries group names from the JSON array under the key "name" as plain strings; a missing key
 * yields null rather than an empty list.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("AddressGroupNameList")
data class AddressGroupNameList(
    @SerializedName("name")
    @Expose
    var name: List<String>? = null
):Serializable{}
