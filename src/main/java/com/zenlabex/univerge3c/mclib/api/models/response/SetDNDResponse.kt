/*
 * Holds the setDNDResponse reply: one ConfigResult that Gson reads from the result key, left null
 * when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigResult
import java.io.Serializable

@Wrapper("setDNDResponse")
class SetDNDResponse : Serializable {

    @Expose
    @SerializedName("result")
    var result: ConfigResult? = null
}
