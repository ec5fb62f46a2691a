/*
 * Models a workgroup-calls reply. Gson fills the overall result, the resultList,
 * failedWorkgroupList and workgroupCalls from their JSON keys, and leaves any absent one null.
 * Every property is nullable, so a reply that carries only some of the keys still deserializes.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.MonitoringResult
import com.zenlabex.univerge3c.mclib.api.models.data.MonitoringResultList
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.WorkgroupCallInfoList
import java.io.Serializable

@Wrapper("getWorkgroupCallsResponse")
class GetWorkgroupCallsResponse: Serializable {

    /**
     * Holds the StringList sent under failedWorkgroupList, kept apart from workgroupCalls, and is
     * null if the key is absent.
     */
    @Expose
    @SerializedName("failedWorkgroupList")
    var failedWorkgroupList: StringList? = null
    @Expose
    @SerializedName("result")
    var result: MonitoringResult? = null
    @Expose
    @SerializedName("resultList")
    var resultList: MonitoringResultList? = null
    @Expose
    @SerializedName("user")
    var user: UserId? = null
    @Expose
    @SerializedName("workgroupCalls")
    var workgroupCalls: WorkgroupCallInfoList? = null
}
