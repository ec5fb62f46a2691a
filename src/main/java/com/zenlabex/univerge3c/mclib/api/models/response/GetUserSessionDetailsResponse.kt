/*
 * Carries a user-session-details reply as plain nullable fields, which Gson populates from the
 * JSON keys in each @SerializedName. Nothing here validates or computes. Because the class
 * implements Serializable, Java serialization of an instance also needs every nested model type to
 * be serializable.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.PreviousLogonFailures
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionDetailsList
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("getUserSessionDetailsResponse")
class GetUserSessionDetailsResponse: Serializable {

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
    var result: UserSessionResult? = null
    @Expose
    @SerializedName("user")
    var user: UserId? = null
    @Expose
    @SerializedName("userSessionDetails")
    var userSessionDetails: UserSessionDetailsList? = null
    /**
     * Boxed, so a reply without a session id yields null rather than 0, and callers should check
     * it before use.
     */
    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
