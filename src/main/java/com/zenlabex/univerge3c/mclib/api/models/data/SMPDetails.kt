package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Smart media player details
 */
@Wrapper("SMPDetails")
data class SMPDetails(
        @Expose
        @SerializedName("addresses")
        var addresses: AddressEntryList? = null,
        @Expose
        @SerializedName("macAddress")
        var macAddress: String? = null,
        @Expose
        @SerializedName("values")
        var values: List<NameValueList>? = null
) : Serializable
