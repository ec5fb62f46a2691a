/*
 * Holds the deserialized body of a user-details reply. Gson fills each nullable property from the
 * JSON key named in its @SerializedName, and any key missing from the payload leaves that property
 * at its null default. The class carries no logic, so callers must null-check every field before
 * use.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.data.PreviousLogonFailures
import com.zenlabex.univerge3c.mclib.api.models.data.UserDetails
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionDetailsList
import java.io.Serializable

@Wrapper("getUserDetailsResponse")
class GetUserDetailsResponse: Serializable {

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null
    @Expose
    @SerializedName("logonFailureInfo")
    var logonFailureInfo: PreviousLogonFailures? = null
    @Expose
    @SerializedName("requestedUser")
    var requestedUser: String? = null
    @Expose
    @SerializedName("result")
    var result: BuddyListResult? = null
    @Expose
    @SerializedName("user")
    var user: UserId? = null
    @Expose
    @SerializedName("userDetails")
    var userDetails: UserDetails? = null
    @Expose
    @SerializedName("userSessionDetails")
    var userSessionDetails: UserSessionDetailsList? = null
    /**
     * Boxed Long, so an absent session id stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
