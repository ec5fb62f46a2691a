/*
 * Decoded reply to deleting a forwarding profile, holding an active flag, an error text and a
 * forwarding result, each filled by Gson from its key.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import java.io.Serializable

@Wrapper("deleteForwardingProfileResponse")
class DeleteForwardingProfileResponse : Serializable {

    /**
     * Typed as String, so Gson also accepts a JSON boolean or number here and stores its text;
     * true becomes "true".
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
