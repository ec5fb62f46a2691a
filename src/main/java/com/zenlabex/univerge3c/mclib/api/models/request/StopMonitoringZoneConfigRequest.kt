/*
 * Identifies one zone by a numeric id to stop monitoring its configuration, under the
 * stopMonitoringZoneConfigRequest wrapper with the HeaderWsSession, HeaderUserSession and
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
 * As in the start request, zoneId is a nullable Long and stays null when unset.
 */
@Wrapper("stopMonitoringZoneConfigRequest")
@HeaderWsSession
@HeaderUserSession
@HeaderUserID
class StopMonitoringZoneConfigRequest : Serializable {

    /** Zone Id which user need to stop monitoring. */
    @Expose
    @SerializedName("zoneId")
    var zoneId: Long? = null
}
