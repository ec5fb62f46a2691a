/*
 * Carries a user session closing for Gson, with the reason, user id and session id each read from
 * its named JSON key and left null when that key is missing from the input.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CloseUserSessionReason
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("userSessionClosedEvent")
class UserSessionClosedEvent : Serializable {
    @SerializedName("reason")
    @Expose
    var reason: CloseUserSessionReason? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

}
