/*
 * Asks to stop monitoring system configuration within one SystemScope, under the
 * stopMonitoringSystemConfigurationRequest wrapper, and Gson writes the scope under the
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
 * Uses the same header set as the start request: HeaderSession with HeaderUserID and
 * HeaderUserSession, rather than HeaderWsSession.
 */
@Wrapper("stopMonitoringSystemConfigurationRequest")
@HeaderSession
@HeaderUserID
@HeaderUserSession
class StopMonitoringSystemConfigurationRequest : Serializable {

    /** Scope of the system configuration to stop monitoring. */
    @Expose
    @SerializedName("systemScope")
    var systemScope: SystemScope? = null
}
