/*
 * Holds the setUserCalendarPreferencesResponse reply: Gson reads errorInfo, the UserSessionResult,
 * the user and the session id from their named JSON keys, leaving the field of any absent key
 * null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("setUserCalendarPreferencesResponse")
class SetUserCalendarPreferencesResponse : Serializable {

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
     * Boxed Long, so a missing id is null rather than 0.
     */
    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
