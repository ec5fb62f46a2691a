/*
 * Asks to begin monitoring system configuration within one SystemScope, under the
 * startMonitoringSystemConfigurationRequest wrapper, and Gson writes the scope under the
 * systemScope key.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.SystemScope
import java.io.Serializable

/**
 * Pairs HeaderSession with HeaderUserID and HeaderUserSession, unlike the zone and user monitoring
 * requests, which pair HeaderWsSession with the two user headers.
 */
@Wrapper("startMonitoringSystemConfigurationRequest")
@HeaderSession
@HeaderUserID
@HeaderUserSession
class StartMonitoringSystemConfigurationRequest : Serializable {

    /** Scope of the system configuration to start monitoring. */
    @Expose
    @SerializedName("systemScope")
    var systemScope: SystemScope? = null
}
