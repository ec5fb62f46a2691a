package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * UserId
 * <pre>
 * User identifier holding the username.
 * </pre>
 */
@Wrapper("UserId")
data class UserId(
    @SerializedName("username")
    @Expose
    var username: String? = null
) : Serializable
