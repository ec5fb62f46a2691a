package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * A user's presence information
 */
@Wrapper("BuddyUserStatus")
data class BuddyUserStatus(
    @Expose
    @SerializedName("userStatus")
    var userStatus: UserStatus? = null,
    @Expose
    @SerializedName("user")
    var user: UserId? = null
) : Serializable
