package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfile
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import java.io.Serializable

@Wrapper("getForwardingProfileResponse")
class GetForwardingProfileResponse : Serializable {
    /**
     * Get forwardingProfile
     *
     * @return
     */
    /**
     * Set forwardingProfile
     *
     * @param forwardingProfile
     */
    @Expose
    @SerializedName("forwardingProfile")
    var forwardingProfile: ForwardingProfile? = null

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
    @Expose
    @SerializedName("result")
    var result: ForwardingResult? = null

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
    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null
}
