/*
 * Names the workgroups to begin monitoring as a StringList under the
 * startMonitoringWorkgroupRequest wrapper with the HeaderSession annotation. Gson writes the field
 * under the workgroupNames key.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import java.io.Serializable

@Wrapper("startMonitoringWorkgroupRequest")
@HeaderSession
class StartMonitoringWorkgroupRequest : Serializable {

    /** List of Workgroup Names to start monitoring. */
    @Expose
    @SerializedName("workgroupNames")
    var workgroupNames: StringList? = null
}
