package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.HotDeskSessionResult
import java.io.Serializable

/**
 * End hot desk session response
 */
@Wrapper("endHotDeskSessionResponse")
class EndHotDeskSessionResponse : Serializable {
    /**
     * Get wsSession
     *
     * @return
     */
    /**
     * Set wsSession
     *
     * @param wsSession
     */
    @SerializedName("wsSession")
    @Expose
    var wsSession: String? = null

    /**
     * Get address
     *
     * @return
     */
    /**
     * Set address
     *
     * @param address
     */
    @SerializedName("address")
    @Expose
    var address: Address? = null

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
    var result: HotDeskSessionResult? = null
}
