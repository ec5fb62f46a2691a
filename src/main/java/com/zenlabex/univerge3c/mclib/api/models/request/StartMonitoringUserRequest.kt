/*
 * Lists the user IDs to begin monitoring under the startMonitoringUserRequest wrapper. The JSON
 * key is usersToMonitor, while the matching stop request uses usersToStop, so the two must not be
 * swapped.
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
 * Marked with HeaderWsSession, HeaderUserSession and HeaderUserID together.
 */
@Wrapper("startMonitoringUserRequest")
@HeaderWsSession
@HeaderUserSession
@HeaderUserID
class StartMonitoringUserRequest : Serializable {

    /** List of Users (UserId) to start monitoring. */
    @Expose
    @SerializedName("usersToMonitor")
    var usersToMonitor: UserIdList? = null
}
