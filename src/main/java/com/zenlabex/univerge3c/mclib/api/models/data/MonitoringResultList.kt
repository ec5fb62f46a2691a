package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * @param monitoringResult Result list
 */
@Wrapper("MonitoringResultList")
data class MonitoringResultList(

        /* Result list */
        @SerializedName("MonitoringResult") @Expose
        var monitoringResult: List<MonitoringResult>? = null

) : Serializable {

}
