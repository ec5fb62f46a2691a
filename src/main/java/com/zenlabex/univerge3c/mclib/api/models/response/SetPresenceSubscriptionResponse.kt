/*
 * Holds the setPresenceSubscriptionResponse reply: Gson fills the result, user and session id from
 * their JSON keys, and each stays null when its key is missing from the reply.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("setPresenceSubscriptionResponse")
class SetPresenceSubscriptionResponse : Serializable {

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
