/*
 * Holds the decoded reply to a last-user-session-details request, with Gson mapping each JSON key
 * named in @SerializedName onto a nullable property. Every property starts as null, so a key
 * missing from the reply stays null and callers check before use. Java serialization of an
 * instance also needs every non-null nested object to be serializable.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.PreviousLogonFailures
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionDetails
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("getLastUserSessionDetailsResponse")
class GetLastUserSessionDetailsResponse: Serializable {

    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

    @SerializedName("logonFailureInfo")
    @Expose
    var logonFailureInfo: PreviousLogonFailures? = null

    @SerializedName("requestedUser")
    @Expose
    var requestedUser: String? = null

    @SerializedName("result")
    @Expose
    var result: UserSessionResult? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    /**
     * Gson reads this as a JSON long, so a fractional or out-of-range number makes parsing fail
     * instead of being truncated.
     */
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

    @SerializedName("userSessionDetails")
    @Expose
    var userSessionDetails: UserSessionDetails? = null

}
