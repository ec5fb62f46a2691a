package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * Get BuddyGroup names response
 */
@Wrapper("getBuddyGroupNamesResponse")
class GetBuddyGroupNamesResponse : Serializable {
    /**
     * Get userSessionId
     *
     * @return
     */
    /**
     * Set userSessionId
     *
     * @param userSessionId
     */
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

    /**
     * Get user
     *
     * @return
     */
    /**
     * Set user
     *
     * @param user
     */
    @SerializedName("user")
    @Expose
    var user: UserId? = null

    /**
     * Get result
     *
     * @return
     */
    /**
     * Set result
     *
     * @param result
     */
    @SerializedName("result")
    @Expose
    var result: BuddyListResult? = null

    /**
     * Get errorInfo
     *
     * @return
     */
    /**
     * Set errorInfo
     *
     * @param errorInfo
     */
    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

    /**
     * Get names
     *
     * @return
     */
    /**
     * Set names
     *
     * @param names
     */
    @SerializedName("names")
    @Expose
    var names: StringList? = null
}
