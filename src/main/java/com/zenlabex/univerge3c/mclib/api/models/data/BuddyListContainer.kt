package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Represents the group/contact list.
 */
@Wrapper("BuddyListContainer")
data class BuddyListContainer (

    /**
     * Indicates the group list.
     */
    @SerializedName("buddyGroup")
    @Expose
    var buddyGroup: List<com.zenlabex.univerge3c.mclib.api.models.data.BuddyListGroup>? = null

) : Serializable
