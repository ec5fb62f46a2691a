package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.MonitoringResultList
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import java.io.Serializable

/**
 * Reports a partial outcome. failedWorkgroupNames lists the workgroups that were missed, next to
 * the result list. Either stays null when absent.
 */
@Wrapper("startMonitoringWorkgroupResponse")
class StartMonitoringWorkgroupResponse : Serializable {

    /**
     * A monitoring result list containing the overall function result.
     */
    @SerializedName("results")
    @Expose
    var results: MonitoringResultList? = null

    /**
     * List of names of missed workgroups.
     */
    @SerializedName("failedWorkgroupNames")
    @Expose
    var failedWorkgroupNames: StringList? = null
}
