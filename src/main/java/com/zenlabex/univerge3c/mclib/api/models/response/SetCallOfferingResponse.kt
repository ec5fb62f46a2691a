/*
 * Holds the setCallOfferingResponse reply; Gson sets each nullable field from its named JSON key
 * and leaves fields for absent keys null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import java.io.Serializable

@Wrapper("setCallOfferingResponse")
class SetCallOfferingResponse : Serializable {

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    /**
     * Plain String, so this key must arrive as a JSON string, not an object.
     */
    @Expose
    @SerializedName("requestedUser")
    var requestedUser: String? = null

    @Expose
    @SerializedName("result")
    var result: UserConfigResult? = null
}
