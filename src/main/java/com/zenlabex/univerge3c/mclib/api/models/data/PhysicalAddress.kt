/*
 * Carries the parts of a postal address as nullable strings, plus a numeric id and a
 * PhysicalAddressType. Gson binds each field to a JSON key of the same spelling.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("PhysicalAddress")
data class PhysicalAddress
(
    @Expose
    @SerializedName("zipcode")
    var zipcode: String? = null,
    @Expose
    @SerializedName("country")
    var country: String? = null,
    @Expose
    @SerializedName("city")
    var city: String? = null,
    @Expose
    @SerializedName("street")
    var street: String? = null,
    @Expose
    @SerializedName("physicalAddressId")
    var physicalAddressId: Long? = null,
    @Expose
    @SerializedName("state")
    var state: String? = null,
    @Expose
    @SerializedName("physicalAddresstype")
    var physicalAddresstype: PhysicalAddressType? = null
) : Serializable
