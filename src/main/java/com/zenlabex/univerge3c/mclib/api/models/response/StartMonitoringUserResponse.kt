package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserIdList
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

/**
 * usersBeingMonitored is read under that JSON key. Changing the SerializedName string, not the
 * property name, stops it being filled. Every field stays null if the reply omits it.
 */
@Wrapper("startMonitoringUserResponse")
class StartMonitoringUserResponse : Serializable {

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

    /**
     * Contains a list of users that are now being monitored
     * by this user for this PDU notification type.
     */
    @SerializedName("usersBeingMonitored")
    @Expose
    var usersBeingMonitored: UserIdList? = null
}
