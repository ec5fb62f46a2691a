/*
 * Carries a decoded buddy list reply with an error text, a BuddyListResult, the user it concerns
 * and that user's session id. All four are nullable and set by Gson from their JSON keys.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("monitorBuddyListResponse")
class MonitorBuddyListResponse : Serializable {
    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    @Expose
    @SerializedName("result")
    var result: BuddyListResult? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    /**
     * A boxed Long, so when the key is absent the value is null, not 0.
     */
    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
