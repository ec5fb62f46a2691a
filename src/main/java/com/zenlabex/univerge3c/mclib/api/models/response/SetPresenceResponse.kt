/*
 * Holds the setPresenceResponse reply: one PresenceResult that Gson reads from the result key and
 * leaves null if the key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceResult
import java.io.Serializable

@Wrapper("setPresenceResponse")
class SetPresenceResponse : Serializable {

    @Expose
    @SerializedName("result")
    var result: PresenceResult? = null
}
