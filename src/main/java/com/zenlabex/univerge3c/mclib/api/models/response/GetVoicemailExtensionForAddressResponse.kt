/*
 * Holds the vmExtension found for an address together with its ConfigResult. Both are nullable and
 * filled by Gson from their JSON keys.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigResult
import java.io.Serializable

@Wrapper("getVoicemailExtensionForAddressResponse")
class GetVoicemailExtensionForAddressResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: ConfigResult? = null
    /**
     * Left null when the reply has no vmExtension key.
     */
    @Expose
    @SerializedName("vmExtension")
    var vmExtension: Address? = null
}
