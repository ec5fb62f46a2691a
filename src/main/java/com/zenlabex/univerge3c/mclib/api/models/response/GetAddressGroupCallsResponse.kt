package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallInfoList
import com.zenlabex.univerge3c.mclib.api.models.data.MonitoringResult
import com.zenlabex.univerge3c.mclib.api.models.data.MonitoringResultList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * Get address group calls response
 */
@Wrapper("getAddressGroupCallsResponse")
class GetAddressGroupCallsResponse : Serializable {
    /**
     * Get addressGroup
     *
     * @return
     */
    /**
     * Set addressGroup
     *
     * @param addressGroup
     */
    @SerializedName("addressGroup")
    @Expose
    var addressGroup: String? = null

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
    var result: MonitoringResult? = null

    /**
     * Get resultList
     *
     * @return
     */
    /**
     * Set resultList
     *
     * @param resultList
     */
    @SerializedName("resultList")
    @Expose
    var resultList: MonitoringResultList? = null

    /**
     * Get calls
     *
     * @return
     */
    /**
     * Set calls
     *
     * @param calls
     */
    @SerializedName("calls")
    @Expose
    var calls: CallInfoList? = null
}
