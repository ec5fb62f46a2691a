package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

/**
 * Every field is nullable and starts as null, so any field the reply leaves out stays null. The
 * fields match the stop counterpart.
 */
@Wrapper("startMonitoringIMServerStatusResponse")
class StartMonitoringIMServerStatusResponse : Serializable {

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
