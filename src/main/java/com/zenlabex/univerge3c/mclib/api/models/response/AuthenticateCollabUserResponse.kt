/*
 * Holds the decoded reply to authenticating a collab user: a result plus user collab details, both
 * null when absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserCollabDetails
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import java.io.Serializable

@Wrapper("authenticateCollabUserResponse")
class AuthenticateCollabUserResponse : Serializable {
    @SerializedName("result")
    @Expose
    var result: UserConfigResult? = null

    /**
     * Can be null even when result is set, so check it before reading any detail.
     */
    @SerializedName("userCollabDetails")
    @Expose
    var userCollabDetails: UserCollabDetails? = null
}
