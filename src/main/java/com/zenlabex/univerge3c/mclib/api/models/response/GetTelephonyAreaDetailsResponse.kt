/*
 * Models the reply to a telephony-area details request as the emergency numbers, a result and the
 * area name, each filled by Gson from the key in its @SerializedName.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import java.io.Serializable

@Wrapper("getTelephonyAreaDetailsResponse")
class GetTelephonyAreaDetailsResponse: Serializable {
    /**
     * The JSON keys here begin with a capital letter. Gson matches keys exactly, so a lower-case
     * "emergencyNumbers" key would leave this null.
     */
    @SerializedName("EmergencyNumbers")
    @Expose
    var emergencyNumbers: StringList? = null

    @SerializedName("result")
    @Expose
    var result: UserConfigResult? = null

    @SerializedName("TelephonyAreaName")
    @Expose
    var telephonyAreaName: String? = null

}
