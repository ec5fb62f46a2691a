/*
 * Holds the decoded reply to authorizing a collab user; it has the same two properties as the
 * authenticate reply, each nullable.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserCollabDetails
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import java.io.Serializable

@Wrapper("authorizeCollabUserResponse")
class AuthorizeCollabUserResponse : Serializable {
    /**
     * Null when the reply omits it, so a missing outcome must not be read as success or failure.
     */
    @SerializedName("result")
    @Expose
    var result: UserConfigResult? = null

    @SerializedName("userCollabDetails")
    @Expose
    var userCollabDetails: UserCollabDetails? = null
}
