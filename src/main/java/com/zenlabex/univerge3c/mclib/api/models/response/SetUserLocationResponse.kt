/*
 * Holds the setUserLocationResponse reply: Gson sets each nullable field from its named JSON key,
 * leaving absent keys null, and reads the result as a BuddyListResult.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("setUserLocationResponse")
class SetUserLocationResponse : Serializable {

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    /**
     * Plain String, unlike the UserId in user, so this key must arrive as a JSON string.
     */
    @Expose
    @SerializedName("requestedUser")
    var requestedUser: String? = null

    @Expose
    @SerializedName("result")
    var result: BuddyListResult? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
