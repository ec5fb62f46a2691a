/*
 * Pairs a forwarding profile with the result of the lookup that produced it; both stay null when
 * Gson finds no matching key, so callers check them before reading.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfile
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import java.io.Serializable

@Wrapper("getObjectForwardingProfileResponse")
class GetObjectForwardingProfileResponse: Serializable {

    @SerializedName("forwardingProfile")
    @Expose
    var forwardingProfile: ForwardingProfile? = null

    @SerializedName("result")
    @Expose
    var result: ForwardingResult? = null

}
