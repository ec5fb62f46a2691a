package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * The key here is "messageOfTheDay", while SetUserDetailsRequest sends its message under
 * "userMessageOfTheDay". The two requests therefore differ on the wire.
 */
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper(value = "setUserMessageOfTheDayRequest")
public class SetUserMessageOfTheDayRequest : Serializable {
    /**
     * The messageOfTheDay of the user.
     */
    @Expose
    @SerializedName("messageOfTheDay")
    public var messageOfTheDay: String? = null

    /**
     * The username of the user that is changing the message of the day for
     */
    @Expose
    @SerializedName("requestedUser")
    public var requestedUser: String? = null
}
