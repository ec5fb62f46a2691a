/*
 * Request model for getUserDetailsRequest holding one nullable requestedUser string; it carries
 * HeaderUserID, HeaderUserSession and HeaderWsSession, the same three tags and field as
 * GetUserSessionDetailsRequest.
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
@Wrapper("getUserDetailsRequest")
class GetUserDetailsRequest : Serializable {
    @Expose
    @SerializedName("requestedUser")
    var requestedUser: String? = null
}
