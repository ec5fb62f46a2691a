/*
 * Holds the setUserStatusResponse reply: Gson reads errorInfo, the UserSessionResult, the user and
 * the session id from their named JSON keys, and each stays null when its key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("setUserStatusResponse")
class SetUserStatusResponse : Serializable {

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    @Expose
    @SerializedName("result")
    var result: UserSessionResult? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    /**
     * Boxed Long: a missing id reads null, not 0.
     */
    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
