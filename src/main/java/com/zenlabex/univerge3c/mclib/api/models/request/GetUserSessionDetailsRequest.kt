/*
 * Request model with one nullable requestedUser string, tagged with HeaderUserID,
 * HeaderUserSession and HeaderWsSession; its shape matches GetUserDetailsRequest, so only the
 * Wrapper name getUserSessionDetailsRequest tells them apart.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper("getUserSessionDetailsRequest")
class GetUserSessionDetailsRequest : Serializable {
    @Expose
    @SerializedName("requestedUser")
    var requestedUser: String? = null
}
