/*
 * Decoded reply listing the terminals currently monitored, as one address list field that Gson
 * fills from the "terminals" key or leaves null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList
import java.io.Serializable

@Wrapper("currentMonitoringResponse")
class CurrentMonitoringResponse : Serializable {

    @SerializedName("terminals")
    @Expose
    var terminals: AddressList? = null

}
