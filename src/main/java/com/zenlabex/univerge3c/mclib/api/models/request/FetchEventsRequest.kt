/*
 * Gson-mapped body for the fetchEventsRequest wrapper with no header annotation; the session
 * string travels as a body field next to two Long values, received and timeout.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("fetchEventsRequest")
class FetchEventsRequest: Serializable {
    @SerializedName("received")
    @Expose
    var received: Long? = null

    @SerializedName("session")
    @Expose
    var session: String? = null
    @SerializedName("timeout")
    @Expose
    var timeout: Long? = null

}
