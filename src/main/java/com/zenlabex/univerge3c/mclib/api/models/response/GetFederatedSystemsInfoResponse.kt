package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.FederatedSystemsList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

/**
 * Get federated systems info response
 */
@Wrapper("getFederatedSystemsInfoResponse")
class GetFederatedSystemsInfoResponse : Serializable {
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
    var result: UserSessionResult? = null

    /**
     * Get federatedSystems
     *
     * @return
     */
    /**
     * Set federatedSystems
     *
     * @param federatedSystems
     */
    @SerializedName("federatedSystems")
    @Expose
    var federatedSystems: FederatedSystemsList? = null
}
