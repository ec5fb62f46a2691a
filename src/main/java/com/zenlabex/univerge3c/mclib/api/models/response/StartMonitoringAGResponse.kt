/*
 * Holds the startMonitoringAGResponse reply: Gson reads one MonitoringResultList from the results
 * key, and the field stays null when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.MonitoringResultList
import java.io.Serializable

@Wrapper("startMonitoringAGResponse")
class StartMonitoringAGResponse : Serializable {

    @Expose
    @SerializedName("results")
    var results: MonitoringResultList? = null
}
