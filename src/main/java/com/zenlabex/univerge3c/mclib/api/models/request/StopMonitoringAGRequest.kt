/*
 * Carries the address group names, as a StringList, to stop monitoring under the
 * stopMonitoringAGRequest wrapper with the HeaderSession annotation. It mirrors the start
 * request's addressGroups key.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import java.io.Serializable

@Wrapper("stopMonitoringAGRequest")
@HeaderSession
class StopMonitoringAGRequest : Serializable {

    /** List of Address Groups to stop monitoring. */
    @Expose
    @SerializedName("addressGroups")
    var addressGroups: StringList? = null
}
