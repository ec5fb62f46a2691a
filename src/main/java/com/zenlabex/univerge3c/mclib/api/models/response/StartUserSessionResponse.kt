package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.PreviousLogonFailures
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionDetailsList
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

/**
 * Reply to a user logon. sessionDetails lists every session now active for this user, not only the
 * new one; userSessionId identifies the one just created. Capabilities arrives as one string. No
 * serialVersionUID is declared, so any field change alters the computed serialization ID.
 */
@Wrapper("startUserSessionResponse")
class StartUserSessionResponse : Serializable {

    /**
     * Just a confirmation of the user that was logged on.
     */
    @SerializedName("user")
    @Expose
    var user: UserId? = null

    /**
     * Overall function result.
     */
    @SerializedName("result")
    @Expose
    var result: UserSessionResult? = null

    /**
     * The full details of each of the sessions that are now
     * active for this user.
     */
    @SerializedName("sessionDetails")
    @Expose
    var sessionDetails: UserSessionDetailsList? = null

    /**
     * The friendly name for the user agent.
     */
    @SerializedName("friendlyName")
    @Expose
    var friendlyName: String? = null

    /**
     * The capabilities detected on the server for this user and user
     * agent combination.
     */
    @SerializedName("capabilities")
    @Expose
    var capabilities: String? = null

    /**
     * The unique user session ID created for this user session.
     */
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

    /**
     * Failure information for previous logon activity.
     */
    @SerializedName("logonFailureInfo")
    @Expose
    var logonFailureInfo: PreviousLogonFailures? = null
}
