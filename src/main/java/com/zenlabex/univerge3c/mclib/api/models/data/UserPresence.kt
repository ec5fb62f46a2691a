package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * This class specifies the presence information for a particular user.
 */


@Wrapper("UserPresence")
data class UserPresence (
    /**
     * URI, name display string
     */
    @Expose
    @SerializedName("displayName")
    var displayName: String? = null,

    /**
     * See {@link UserPresenceInfo UserPresenceInfo} for details.
     */
    @Expose
    @SerializedName("userPresence")
    var userPresence: UserPresenceInfo? = null,

    /**
     * The string that uniquely identifies a user
     */
    @Expose
    @SerializedName("user")
    var user: UserId? = null
): Serializable
