/*
 * Names the workgroups to stop monitoring as a StringList under the stopMonitoringWorkgroupRequest
 * wrapper with the HeaderSession annotation, using the same workgroupNames key as the start
 * request.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import java.io.Serializable

@Wrapper("stopMonitoringWorkgroupRequest")
@HeaderSession
class StopMonitoringWorkgroupRequest : Serializable {

    /** List of Workgroup Names to stop monitoring. */
    @Expose
    @SerializedName("workgroupNames")
    var workgroupNames: StringList? = null
}
