/*
 * Holds the setUserMessageOfTheDayResponse reply: Gson fills errorInfo, the message text,
 * modifiedUser, the result, the user and the session id from their JSON keys, and each stays null
 * when its key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("setUserMessageOfTheDayResponse")
class SetUserMessageOfTheDayResponse : Serializable {

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    @Expose
    @SerializedName("messageOfTheDay")
    var messageOfTheDay: String? = null

    /**
     * Plain String, unlike the UserId in user, so this key must arrive as a JSON string.
     */
    @Expose
    @SerializedName("modifiedUser")
    var modifiedUser: String? = null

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
