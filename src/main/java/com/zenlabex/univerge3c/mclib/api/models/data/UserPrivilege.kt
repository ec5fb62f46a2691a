package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * This class specifies privilege data corresponding to a user.
 */


@Wrapper("UserPrivilege")
data class UserPrivilege (
    /**
     * See {@link Privilege Privilege} for details
     */
    @Expose
    @SerializedName("privilege")
    var privilege: Privilege? = null,

    /**
     * The string that uniquely identifies a user.
     */
    @Expose
    @SerializedName("user")
    var user: UserId? = null
): Serializable
