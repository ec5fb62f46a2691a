package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Enumeration describing collaboration roles.
 */

enum class CollabRoles(val value: String)
{

    /**
     * This role on a permanent meeting confers the basic rights of making a call and bridging in.
     */
    @SerializedName("User")
    User("User"),

    /**
     * This role on a room, gives rights to anonymous client to access that room only with bridge-in.
     */
    @SerializedName("Anonymous")
    Anonymous("Anonymous"),

    /**
     * This role on a permanent meeting confers the rights of the user to invite other users of the
     * site. Only users with admin role can invite other users.
     */
    @SerializedName("Admin")
    Admin("Admin")
}
