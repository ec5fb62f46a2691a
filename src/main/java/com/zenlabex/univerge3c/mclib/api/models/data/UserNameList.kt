package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * UserNameList
 * <pre>
 * List of user names.
 * </pre>
 */
@Wrapper("UserNameList")
data class UserNameList(
    @SerializedName("name")
    @Expose
    var name: List<String>? = null
) : Serializable
