/*
 * Holds the setHandsetForwardingResponse reply: Gson reads the errorInfo string and the
 * ForwardingResult from their JSON keys, and either stays null when its key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import java.io.Serializable

@Wrapper("setHandsetForwardingResponse")
class SetHandsetForwardingResponse : Serializable {

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    @Expose
    @SerializedName("result")
    var result: ForwardingResult? = null
}
