package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import java.io.Serializable

/**
 * Get call offering response
 */
@Wrapper("getCallOfferingResponse")
class GetCallOfferingResponse : Serializable {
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
    var requestedUser: String? = null

    /**
     * Get addresses
     *
     * @return
     */
    /**
     * Set addresses
     *
     * @param addresses
     */
    @SerializedName("addresses")
    @Expose
    var addresses: AddressList? = null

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
}
