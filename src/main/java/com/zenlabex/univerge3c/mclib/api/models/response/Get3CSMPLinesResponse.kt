package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.SMPDetailList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

/**
 * Get 3C SMP lines response
 */
@Wrapper("get3CSMPLinesResponse")
class Get3CSMPLinesResponse : Serializable {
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
     * Get requestingUser
     *
     * @return
     */
    /**
     * Set requestingUser
     *
     * @param requestingUser
     */
    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null

    /**
     * Get requestedUser
     *
     * @return
     */
    /**
     * Set requestedUser
     *
     * @param requestedUser
     */
    @SerializedName("requestedUser")
    @Expose
    var requestedUser: UserId? = null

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
    var result: UserSessionResult? = null

    /**
     * Get smpDetails
     *
     * @return
     */
    /**
     * Set smpDetails
     *
     * @param smpDetails
     */
    @SerializedName("smpDetails")
    @Expose
    var smpDetails: SMPDetailList? = null
}
