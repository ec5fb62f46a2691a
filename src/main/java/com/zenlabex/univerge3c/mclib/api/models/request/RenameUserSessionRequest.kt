/*
 * Carries a session rename for requestedUser, from currentSessionName to newSessionName, as a Gson
 * model of three nullable strings. Nothing here checks that both names are set or that they
 * differ.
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
@Wrapper(value = "renameUserSessionRequest")
class RenameUserSessionRequest : Serializable {

    @SerializedName("requestedUser")
    @Expose
    var requestedUser: String? = null

    @SerializedName("currentSessionName")
    @Expose
    var currentSessionName: String? = null

    @SerializedName("newSessionName")
    @Expose
    var newSessionName: String? = null

}
