/*
 * Holds a server fault's code and message. Gson fills each field from its serialized key, and a
 * field stays null when its key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.utils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

/**
 * Response from the server when an error occurs
 */
@Wrapper("Fault")
open class McError {
    @SerializedName("faultcode")
    @Expose
    var faultCode: String? = null

    @SerializedName("faultstring")
    @Expose
    var faultString: String? = null
}
