/*
 * Captures a zone-details reply for a user session. Gson maps each JSON key named in
 * @SerializedName onto a nullable property and leaves missing keys null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.api.models.data.ZoneDetails
import java.io.Serializable

@Wrapper("getZoneDetailsResponse")
class GetZoneDetailsResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: UserSessionResult? = null
    @Expose
    @SerializedName("user")
    var user: UserId? = null
    /**
     * Boxed Long, so a reply without userSessionId reads as null rather than 0.
     */
    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
    @Expose
    @SerializedName("zoneDetails")
    var zoneDetails: ZoneDetails? = null
}
