/*
 * Gathers a user's sign-in data: a password, client information, a capabilities string, a sign-in
 * reason and whether to close the current sign-in. It is sent under the startUserSessionRequest
 * wrapper. Every field is nullable and starts null, so a caller fills only the ones it needs.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ClientInfo
import com.zenlabex.univerge3c.mclib.api.models.data.SignInReasons
import java.io.Serializable

/**
 * Uses the same three header annotations as the user and zone monitoring requests:
 * HeaderWsSession, HeaderUserSession and HeaderUserID.
 */
@Wrapper("startUserSessionRequest")
@HeaderWsSession
@HeaderUserSession
@HeaderUserID
class StartUserSessionRequest : Serializable {

    /** User password.  */
    @Expose
    @SerializedName("password")
    var password: String? = null

    /** Client information.  */
    @Expose
    @SerializedName("clientInformation")
    var clientInformation: ClientInfo? = null

    /** Capabilities of API client. */
    @Expose
    @SerializedName("capabilities")
    var capabilities: String? = null

    /** Specify the reason sign-in this session. */
    @Expose
    @SerializedName("signInReason")
    var signInReason: SignInReasons? = null

    /** Close current sign in status when sign in. */
    @Expose
    @SerializedName("closeCurrent")
    var closeCurrent: Boolean? = null
}
