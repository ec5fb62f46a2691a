/*
 * Holds a caller ID change for a named user. The new caller ID is an Address object rather than a
 * plain string, and both Gson fields start null until the caller fills them.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import java.io.Serializable

/**
 * Uses the same three header annotations and Wrapper pattern as SetUserCalendarPreferencesRequest.
 */
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper(value = "setUserCallerIdRequest")
public class SetUserCallerIdRequest : Serializable {
    /**
     * The callerId of the user
     */
    @Expose
    @SerializedName("callerId")
    public var callerId: Address? = null
    /**
     * The username of the user that is changing the caller id for
     */
    @Expose
    @SerializedName("requestedUser")
    public var requestedUser: String? = null
}
