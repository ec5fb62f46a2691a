/*
 * Wraps the JSON array stored under the capitalized key "Address" as a list of Address; the
 * SerializedName value, not the lowercase property name, decides the key.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("AddressList")
data class AddressList(
    @SerializedName("Address")
    @Expose
    var address: List<Address>? = null
):Serializable{}
