/*
 * Holds the reply to a start-monitoring call as a plain Gson model with one nullable field.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.MonitoringResultList
import java.io.Serializable

/**
 * A reply without a results key leaves results null, so callers must check it before reading.
 */
@Wrapper("startMonitoringResponse")
class StartMonitoringResponse : Serializable {

    /**
     * A monitoring result list containing the overall function result.
     */
    @SerializedName("results")
    @Expose
    var results: MonitoringResultList? = null
}
