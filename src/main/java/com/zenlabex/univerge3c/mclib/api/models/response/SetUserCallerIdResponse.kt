/*
 * Holds the setUserCallerIdResponse reply; Gson sets each nullable field from its named JSON key
 * and leaves fields for absent keys null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("setUserCallerIdResponse")
class SetUserCallerIdResponse : Serializable {

    /**
     * Plain String, unlike the UserId in user, so this key must arrive as a JSON string.
     */
    @Expose
    @SerializedName("requestedUser")
    var requestedUser: String? = null

    @Expose
    @SerializedName("result")
    var result: UserSessionResult? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
