/*
 * Carries a user status change for the user named in requestedUser: the new presence status, an
 * optional reason and optional meeting details, each written by Gson under its SerializedName key.
 * All fields are nullable and default to null, so a caller may send only the parts it sets.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.MeetingDetails
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceChangeReasons
import com.zenlabex.univerge3c.mclib.api.models.data.UserPresenceStatus
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper(value = "setUserStatusRequest")
public class SetUserStatusRequest : Serializable {
    /**
     * The meeting details to provide.
     */
    @Expose
    @SerializedName("meetingDetails")
    public var meetingDetails: MeetingDetails? = null

    /**
     * Typed as PresenceChangeReasons; with default Gson settings a null reason is left out of the
     * JSON.
     */
    @Expose
    @SerializedName("presenceChangeReason")
    public var presenceChangeReason: PresenceChangeReasons? = null

    /**
     * The username of the user that is changing the status for
     */
    @Expose
    @SerializedName("requestedUser")
    public var requestedUser: String? = null

    /**
     * The presence status to set to the user
     */
    @Expose
    @SerializedName("userPresence")
    public var userPresence: UserPresenceStatus? = null
}
