/*
 * Lists the user IDs to stop monitoring under the stopMonitoringUserRequest wrapper. Its JSON key
 * is usersToStop, not the usersToMonitor key of the start request.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserIdList
import java.io.Serializable

/**
 * Marked with HeaderWsSession, HeaderUserSession and HeaderUserID, the same as the start request.
 */
@Wrapper("stopMonitoringUserRequest")
@HeaderWsSession
@HeaderUserSession
@HeaderUserID
class StopMonitoringUserRequest : Serializable {

    /** List of Users (UserId) to stop monitoring. */
    @Expose
    @SerializedName("usersToStop")
    var usersToStop: UserIdList? = null
}
