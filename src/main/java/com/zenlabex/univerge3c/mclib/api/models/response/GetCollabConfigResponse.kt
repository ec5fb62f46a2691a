package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.SystemCollabDetails
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import java.io.Serializable

/**
 * Get collab config response
 */
@Wrapper("getCollabConfigResponse")
class GetCollabConfigResponse : Serializable {
    /**
     * Get collabDetails
     *
     * @return
     */
    /**
     * Set collabDetails
     *
     * @param collabDetails
     */
    @SerializedName("collabDetails")
    @Expose
    var collabDetails: SystemCollabDetails? = null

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
    var result: UserConfigResult? = null
}
