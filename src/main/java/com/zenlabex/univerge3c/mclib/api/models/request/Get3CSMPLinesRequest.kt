/*
 * Gson-mapped body for the get3CSMPLinesRequest wrapper, tagged with HeaderSession and
 * HeaderUserSession, naming two users as UserId objects.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@HeaderSession
@HeaderUserSession
@Wrapper("get3CSMPLinesRequest")
class Get3CSMPLinesRequest: Serializable {
    /**
     * requestedUser and requestingUser share the UserId type; leaving either null drops that key
     * from the JSON under Gson's default settings.
     */
    @SerializedName("requestedUser")
    @Expose
    var requestedUser: UserId? = null
    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null
}
