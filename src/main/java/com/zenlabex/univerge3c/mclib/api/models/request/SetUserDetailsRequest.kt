package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import java.io.Serializable

/**
 * Every property defaults to null, so a caller fills in only the ones it needs. The
 * location-description key here is "userLocationDecs", while SetUserLocationRequest uses
 * "userLocationDesc", so each class must keep its own key.
 */
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper(value = "setUserDetailsRequest")
public class SetUserDetailsRequest : Serializable {
    /**
     * A Boolean? keeps an unset flag distinct from false.
     */
    @Expose
    @SerializedName("applyForcedFields")
    public var applyForcedFields: Boolean? = null

    /**
     * The callerId of the user
     */
    @Expose
    @SerializedName("callerId")
    public var callerId: Address? = null

    /**
     * The dnd status to set
     */
    @Expose
    @SerializedName("dnd")
    public var dnd: Boolean? = null

    /**
     * The forced presence status of the user
     */
    @Expose
    @SerializedName("forcedPresence")
    public var forcedPresence: PresenceState? = null

    /**
     * The image url of the user.
     */
    @Expose
    @SerializedName("imageURL")
    public var imageURL: String? = null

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
     * The username of the user that is changing the user details for
     */
    @Expose
    @SerializedName("requestedUser")
    public var requestedUser: String? = null

    /**
     * The forced message of the user
     */
    @Expose
    @SerializedName("userForcedMessage")
    public var userForcedMessage: String? = null

    /**
     * The description of the location where the user is.
     */
    @Expose
    @SerializedName("userLocationDecs")
    public var userLocationDecs: String? = null

    /**
     * The messageOfTheDay of the user.
     */
    @Expose
    @SerializedName("userMessageOfTheDay")
    public var userMessageOfTheDay: String? = null
}
