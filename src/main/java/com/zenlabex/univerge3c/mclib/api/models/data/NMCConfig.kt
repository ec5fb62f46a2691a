package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * 
 * @param serverURL Server URL
 * @param isSystemDefault Set this Server URL as the system default destination
 */
@Wrapper("NMCConfig")
data class NMCConfig(

        /* Server URL */
        @SerializedName("serverURL") @Expose
        var serverURL: String? = null,

        /* Set this Server URL as the system default destination */
        @SerializedName("isSystemDefault") @Expose
        var isSystemDefault: Boolean? = null

) : Serializable {

}
