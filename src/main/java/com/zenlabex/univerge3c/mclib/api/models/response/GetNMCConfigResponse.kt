/*
 * Models the reply to an NMC configuration request as the config object, a result value and an
 * error string, each left null when its key is missing from the JSON.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.NMCConfig
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import java.io.Serializable

@Wrapper("getNMCConfigResponse")
class GetNMCConfigResponse: Serializable {

    @SerializedName("nmcConfig")
    @Expose
    var nmcConfig: NMCConfig? = null

    @SerializedName("result")
    @Expose
    var result: UserConfigResult? = null

    @SerializedName("error")
    @Expose
    var error: String? = null
}
