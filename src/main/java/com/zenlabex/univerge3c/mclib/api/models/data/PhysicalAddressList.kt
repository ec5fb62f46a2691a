/*
 * Gson-mapped holder for a list of physical addresses read from the JSON key "Address"; a missing
 * key leaves it null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("PhysicalAddressList")
data class PhysicalAddressList(

    @Expose
    @SerializedName("Address")
    var address: List<PhysicalAddress>? = null

) : Serializable
