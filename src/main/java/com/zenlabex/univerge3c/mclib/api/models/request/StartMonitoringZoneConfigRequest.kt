/*
 * Identifies one zone by a numeric id to begin monitoring its configuration, under the
 * startMonitoringZoneConfigRequest wrapper with the HeaderWsSession, HeaderUserSession and
 * HeaderUserID annotations.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * zoneId is a nullable Long, so an id the caller never sets stays null rather than zero.
 */
@Wrapper("startMonitoringZoneConfigRequest")
@HeaderWsSession
@HeaderUserSession
@HeaderUserID
class StartMonitoringZoneConfigRequest : Serializable {

    /** Zone Id which user need to start monitoring. */
    @Expose
    @SerializedName("zoneId")
    var zoneId: Long? = null
}
