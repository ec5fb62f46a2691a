package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * This class is used to describe the detailed presence status of the user.
 */


@Wrapper("UserPresenceStatus")
data class UserPresenceStatus (
    /**
     * The optional note attached to the presence state.
     */
    @Expose
    @SerializedName("presenceNote")
    var presenceNote: String? = null,

    /**
     * See {@link PresenceState PresenceState} for details.
     */
    @Expose
    @SerializedName("presenceState")
    var presenceState: PresenceState? = null,

    /**
     * The date and time this status was created.
     */
    @Expose
    @SerializedName("presenceUpdateTime")
    var presenceUpdateTime: Long? = null
): Serializable
