/*
 * Models the reply to a user collaboration-info request as a result and the collaboration details,
 * each read from its own JSON key and null when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserCollabDetails
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import java.io.Serializable

@Wrapper("getUserCollabInfoResponse")
class GetUserCollabInfoResponse: Serializable {
    @SerializedName("result")
    @Expose
    var result: UserConfigResult? = null

    @SerializedName("userCollabDetails")
    @Expose
    var userCollabDetails: UserCollabDetails? = null
}
