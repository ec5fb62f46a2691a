/*
 * Describes the reply to renaming a user session, carrying the session result, an error text, the
 * user and session id, the requested user and the session name that the reply returns.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("renameUserSessionResponse")
class RenameUserSessionResponse: Serializable {

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    /**
     * Unlike user, this is a plain String rather than a UserId, so it is read as text from the
     * requestedUser key.
     */
    @Expose
    @SerializedName("requestedUser")
    var requestedUser: String? = null

    @Expose
    @SerializedName("result")
    var result: UserSessionResult? = null

    @Expose
    @SerializedName("updatedSessionName")
    var updatedSessionName: String? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
