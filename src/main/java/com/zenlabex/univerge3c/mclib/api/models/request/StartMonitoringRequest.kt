/*
 * Names the terminals, as an AddressList, to begin monitoring under the startMonitoringRequest
 * wrapper with the HeaderSession annotation. The terminals field stays null until a caller sets
 * it.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList
import java.io.Serializable

@Wrapper("startMonitoringRequest")
@HeaderSession
class StartMonitoringRequest : Serializable {

    /** List of Terminals to start monitoring. */
    @Expose
    @SerializedName("terminals")
    var terminals: AddressList? = null
}
