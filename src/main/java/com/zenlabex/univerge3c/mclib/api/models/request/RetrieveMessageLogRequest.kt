/*
 * Bundles a start time, end time and requesting user for a message-log retrieval into a
 * Serializable bean for Gson. The times stay raw strings: the class neither parses nor orders
 * them, so their format is whatever the caller supplies.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("retrieveMessageLogRequest")
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
class RetrieveMessageLogRequest: Serializable {
    @SerializedName("endTime")
    @Expose
    var endTime: String? = null

    @SerializedName("requestingUser")
    @Expose
    var requestingUser: String? = null

    @SerializedName("startTime")
    @Expose
    var startTime: String? = null
}
