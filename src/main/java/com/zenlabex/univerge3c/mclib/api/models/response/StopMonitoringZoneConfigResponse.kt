package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

/**
 * Adds zoneId to the usual result, user and session fields. zoneId and userSessionId are boxed
 * Longs that stay null when missing, so check before unboxing.
 */
@Wrapper("stopMonitoringZoneConfigResponse")
class StopMonitoringZoneConfigResponse : Serializable {

    /**
     * Overall function result.
     */
    @SerializedName("result")
    @Expose
    var result: UserSessionResult? = null

    /**
     * Zone ID.
     */
    @SerializedName("zoneId")
    @Expose
    var zoneId: Long? = null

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
