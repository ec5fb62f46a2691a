package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * This class is used to describe the status of the user.
 */


@Wrapper("UserPresenceInfo")
data class UserPresenceInfo (
    /**
     * The user-specified string indicating the extended attributes of the user's availability.
     * For example: 'Busy working on the XYZ project' or 'Can only be reached on my cell phone until Friday'.
     */
    @Expose
    @SerializedName("note")
    var note: String? = null,

    /**
     * The service capabilities of the client indicated as an xml child node.
     */
    @Expose
    @SerializedName("capabilities")
    var capabilities: String? = null,

    /**
     * The presence state of the user.
     */
    @Expose
    @SerializedName("state")
    var state: PresenceState? = null,

    /**
     * The timestamp when the information is retrieved.
     */
    @Expose
    @SerializedName("time")
    var time: String? = null,

    /**
     * The presence information indicated as an xml child node.
     */
    @Expose
    @SerializedName("presence")
    var presence: String? = null
): Serializable
