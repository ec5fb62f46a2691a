/*
 * Carries the decoded reply to adding an object forwarding profile; any absent key leaves its
 * property null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import java.io.Serializable

@Wrapper("addObjectForwardingProfileResponse")
class AddObjectForwardingProfileResponse : Serializable {
    /**
     * Gson reads a boolean or number into this String as its literal text, so compare it as text,
     * never as a flag.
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
