/*
 * Carries the two values of a message-log details lookup, a requesting user and a start time. Both
 * are nullable strings that the class passes through as given, with no parsing. Each field starts
 * null until the caller sets it.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("retrieveMessageLogDetailsRequest")
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
class RetrieveMessageLogDetailsRequest: Serializable {
    @SerializedName("requestingUser")
    @Expose
    var requestingUser: String? = null

    @SerializedName("startTime")
    @Expose
    var startTime: String? = null
}
