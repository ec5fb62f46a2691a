/*
 * Gson-mapped request body with a single nullable Boolean, authorizeUser. It is tagged with
 * HeaderUserID and HeaderWsSession but not HeaderUserSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderUserID
@HeaderWsSession
@Wrapper("authorizeUserTerminalsRequest")
class AuthorizeUserTerminalsRequest : Serializable {

    /**
     * The value can be null, true or false. Under default Gson settings, null omits the key.
     */
    @SerializedName("authorizeUser")
    @Expose
    var authorizeUser: Boolean? = null

}
