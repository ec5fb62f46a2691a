package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

/**
 * Same fields as the IM server status response. No serialVersionUID is declared, so adding or
 * renaming a field changes the computed Java serialization ID.
 */
@Wrapper("stopMonitoringSystemConfigurationResponse")
class StopMonitoringSystemConfigurationResponse : Serializable {

    /**
     * Overall function result.
     */
    @SerializedName("result")
    @Expose
    var result: UserSessionResult? = null

    /**
     * Keep the user that made this function call.
     */
    @SerializedName("user")
    @Expose
    var user: UserId? = null

    /**
     * Keep the user session ID for the user that made this function call.
     */
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null
}
