/*
 * Asks to close a user session, tagged with @HeaderWsSession and
 * @Wrapper("closeUserSessionRequest"). It pairs a reason with the user and the numeric session id,
 * all nullable and mapped by Gson.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CloseUserSessionReason
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@HeaderWsSession
@Wrapper("closeUserSessionRequest")
class CloseUserSessionRequest : Serializable {
        @SerializedName("reason") @Expose var reason                 : CloseUserSessionReason? = null
        @SerializedName("user") @Expose var user                     : UserId?                 = null
        /**
         * A Long session id; while unset it stays null rather than defaulting to zero.
         */
        @SerializedName("userSessionId") @Expose var userSessionId   : Long?                   = null
}
