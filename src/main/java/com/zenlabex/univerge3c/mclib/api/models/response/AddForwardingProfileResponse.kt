/*
 * Carries the decoded reply to adding a forwarding profile; keys the reply omits stay null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import java.io.Serializable

@Wrapper("addForwardingProfileResponse")
class AddForwardingProfileResponse : Serializable {
    /**
     * Kept as text: Gson's string adapter also accepts a JSON boolean or number here and stores it
     * as its literal, such as true.
     */
    @SerializedName("active")
    @Expose
    var active: String? = null

    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

    @SerializedName("result")
    @Expose
    var result: ForwardingResult? = null
}
