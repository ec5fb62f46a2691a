/*
 * Gson-mapped body for the getFederatedUserImageRequest wrapper, carrying one federatedDomain
 * string and the same three header annotations as GetFederatedSystemsInfoRequest.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@HeaderSession
@HeaderUserID
@HeaderUserSession
@Wrapper(value = "getFederatedUserImageRequest")
class GetFederatedUserImageRequest: Serializable {
    /**
     * The domain is sent as given; nothing here checks its format or whether it was set.
     */
    @SerializedName("federatedDomain")
    @Expose
    var federatedDomain: String? = null
}
