/*
 * Decodes the reply to a forwarding profile change: the active string, an error text and a
 * ForwardingResult. Each is left null when its JSON key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import java.io.Serializable

@Wrapper("modifyForwardingProfileResponse")
class ModifyForwardingProfileResponse : Serializable {
    @Expose
    @SerializedName("active")
    var active: String? = null

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    @Expose
    @SerializedName("result")
    var result: ForwardingResult? = null
}
