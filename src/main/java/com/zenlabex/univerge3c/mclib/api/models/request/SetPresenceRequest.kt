package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@HeaderSession
@Wrapper(value = "setPresenceRequest")
public class SetPresenceRequest : Serializable {
    /**
     * The new status note for this user.
     */
    @Expose
    @SerializedName("note")
    public var note: String? = null

    /**
     * The user that is changing the presence
     */
    @Expose
    @SerializedName("requestingUser")
    public var requestingUser: UserId? = null

    /**
     * The presence state to set.
     */
    @Expose
    @SerializedName("state")
    public var state: PresenceState? = null

    /**
     * The user terminal identifying from which device the user pushes its presence.
     */
    @Expose
    @SerializedName("terminal")
    public var terminal: Address? = null
}
