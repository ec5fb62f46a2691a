/*
 * Gson-mapped body for the getLastUserSessionDetailsRequest wrapper with one requestedUser string,
 * tagged with HeaderUserID, HeaderUserSession and HeaderWsSession.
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
@Wrapper("getLastUserSessionDetailsRequest")
class GetLastUserSessionDetailsRequest: Serializable {
    /**
     * requestedUser is a bare String; leaving it null drops the key from the JSON under Gson's
     * default settings.
     */
    @SerializedName("requestedUser")
    @Expose
    var requestedUser: String? = null
}
