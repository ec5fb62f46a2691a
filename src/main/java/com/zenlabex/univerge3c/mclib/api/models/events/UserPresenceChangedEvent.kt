/*
 * Carries a presence change for Gson, mapping seven nullable keys; presence and
 * aggregateTerminalPresence share the PresenceState type but are filled from separate keys, so one
 * may be set while the other is null.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.MeetingDetails
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("userPresenceChangedEvent")
class UserPresenceChangedEvent : Serializable {
    @SerializedName("aggregateTerminalPresence")
    @Expose
    var aggregateTerminalPresence: PresenceState? = null

    @SerializedName("meetingDetails")
    @Expose
    var meetingDetails: MeetingDetails? = null

    @SerializedName("presence")
    @Expose
    var presence: PresenceState? = null

    @SerializedName("presenceNote")
    @Expose
    var presenceNote: String? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

    /**
     * Kept as a plain String, unlike user, which is a UserId; the two are read independently, so
     * either may be null while the other is set.
     */
    @SerializedName("userWhosPresenceChanged")
    @Expose
    var userWhosPresenceChanged: String? = null

}
