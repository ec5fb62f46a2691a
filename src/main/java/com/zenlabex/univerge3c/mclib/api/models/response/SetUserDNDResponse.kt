/*
 * Holds the setUserDNDResponse reply: Gson reads errorInfo and a UserConfigResult from their JSON
 * keys, and either stays null when its key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import java.io.Serializable

@Wrapper("setUserDNDResponse")
class SetUserDNDResponse : Serializable {

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    @Expose
    @SerializedName("result")
    var result: UserConfigResult? = null
}
