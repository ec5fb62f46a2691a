/*
 * Describes a user's changed presence. Gson reads each value from its own JSON key and leaves it
 * null when the key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.UserPresence
import java.io.Serializable

/**
 * This event is sent to notify client that a user's presence had changed.
 */
@Wrapper(value = "presenceChangedEvent")
class PresenceChangedEvent : Serializable {

    @SerializedName("address")
    @Expose
    var address: Address? = null

    @SerializedName("capabilities")
    @Expose
    var capabilities: String? = null

    /**
     * Boxed, so null means the key was absent, not false.
     */
    @SerializedName("dnd")
    @Expose
    var dnd: Boolean? = null

    @SerializedName("note")
    @Expose
    var note: String? = null

    /**
     * This string and the typed state field are read separately; neither is derived from the other
     * here.
     */
    @SerializedName("presence")
    @Expose
    var presence: String? = null

    @SerializedName("state")
    @Expose
    var state: PresenceState? = null

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

    @SerializedName("time")
    @Expose
    var time: String? = null

    @SerializedName("user")
    @Expose
    var user: UserPresence? = null

}
