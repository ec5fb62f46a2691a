/*
 * Carries the address group names, as a StringList, to begin monitoring under the
 * startMonitoringAGRequest wrapper with the HeaderSession annotation. Its one field stays null
 * until a caller sets it.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import java.io.Serializable

@Wrapper("startMonitoringAGRequest")
@HeaderSession
class StartMonitoringAGRequest : Serializable {

    /** List of Address Groups to start monitoring. */
    @Expose
    @SerializedName("addressGroups")
    var addressGroups: StringList? = null
}
