/*
 * Holds the details of an authentication failure in a mutable Gson model: a caller builds it with
 * the no-arg constructor, sets the properties it has, and Gson writes each one under its
 * SerializedName key. The class carries HeaderWsSession and a Wrapper key of
 * recordAuthFailureRequest.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ClientTypes
import java.io.Serializable

@HeaderWsSession
@Wrapper(value = "recordAuthFailureRequest")
class RecordAuthFailureRequest : Serializable {

    @SerializedName("sourceIdentity")
    @Expose
    var sourceIdentity: String? = null

    @SerializedName("authFailedUser")
    @Expose
    var authFailedUser: String? = null

    /**
     * Kept as a String, so Gson sends whatever text the caller sets, with no date parsing or
     * format check here.
     */
    @SerializedName("lastFailureTime")
    @Expose
    var lastFailureTime : String? = null

    @SerializedName("reasonType")
    @Expose
    var reasonType: String? = null

    @SerializedName("reason")
    @Expose
    var reason: String? = null

    @SerializedName("appVersion")
    @Expose
    var appVersion: String? = null

    @SerializedName("type")
    @Expose
    var type: ClientTypes? = null
}
