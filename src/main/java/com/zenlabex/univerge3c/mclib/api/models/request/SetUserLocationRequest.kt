package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Latitude and longitude are separate nullable doubles, so one can be set without the other, and
 * no range is checked here. The description key is "userLocationDesc", unlike
 * SetUserDetailsRequest.
 */
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper(value = "setUserLocationRequest")
public class SetUserLocationRequest : Serializable {
    /**
     * The latitude of the user to set.
     */
    @Expose
    @SerializedName("latitude")
    public var latitude: Double? = null

    /**
     * The longitude of the user to set.
     */
    @Expose
    @SerializedName("longitude")
    public var longitude: Double? = null
    /**
     * The username of the user that is changing the location for
     */
    @Expose
    @SerializedName("requestedUser")
    public var requestedUser: String? = null

    /**
     * The description of the location where the user is.
     */
    @Expose
    @SerializedName("userLocationDesc")
    public var userLocationDesc: String? = null
}
