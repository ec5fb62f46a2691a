/*
 * Names the terminals to stop monitoring under the stopMonitoringRequest wrapper with the
 * HeaderSession annotation.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList
import java.io.Serializable

@Wrapper("stopMonitoringRequest")
@HeaderSession
class StopMonitoringRequest : Serializable {

    /**
     * Uses the same terminals key and AddressList type as the start request, and stays null until
     * set.
     */
    @Expose
    @SerializedName("terminals")
    var terminals: AddressList? = null
}
