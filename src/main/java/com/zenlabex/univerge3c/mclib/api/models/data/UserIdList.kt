package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * UserIdList
 * <pre>
 * List of user ids.
 * </pre>
 */
@Wrapper("UserIdList")
data class UserIdList(
    @SerializedName("UserId")
    @Expose
    var userId: List<UserId>? = null
) : Serializable
