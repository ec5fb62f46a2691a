/*
 * Holds one EmgGrp entry mapped from JSON by Gson: an address id, a group name and a default flag,
 * each nullable so absent keys stay null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("EmgGrpEntry")
data class EmgGrpEntry(

        @Expose
        @SerializedName("EmgAddressId")
        var emgAddressId: Long? = null,
        @Expose
        @SerializedName("IsDefault")
        var isDefault: Boolean? = null,
        @Expose
        @SerializedName("EmgGrpName")
        var emgGrpName: String? = null) : Serializable
