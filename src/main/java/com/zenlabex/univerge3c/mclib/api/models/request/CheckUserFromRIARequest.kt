/*
 * Carries a username and password check, tagged with @HeaderWsSession and
 * @Wrapper("checkUserFromRIARequest"). All three fields are nullable strings mapped by Gson.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderWsSession
@Wrapper("checkUserFromRIARequest")
class CheckUserFromRIARequest : Serializable {
        @SerializedName("password") @Expose var password          : String? = null
        /**
         * A plain String here, not a UserId, so it serializes as a JSON string.
         */
        @SerializedName("requestingUser") @Expose var requestingUser : String? = null
        @SerializedName("username") @Expose var username          : String? = null
}
