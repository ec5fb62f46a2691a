/*
 * Wraps the JSON array under the key "addressGroup" as a list of AddressGroup; an absent key
 * leaves the list null, not empty.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("AddressGroupList")
data class AddressGroupList(
    @SerializedName("addressGroup")
    @Expose
    var addressGroup: List<AddressGroup>? = null
):Serializable{}
