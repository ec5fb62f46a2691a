/*
 * Holds a call-control result and an error string for a use-connection request, each mapped by
 * Gson from result and errorInfo.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

/**
 * UseConnection response.
 *
 */
@Wrapper("useConnectionResponse")
class UseConnectionResponse: Serializable {

    @SerializedName("result")
    @Expose
    var result: CallControlResult? = null

    /**
     * Stays null unless the reply carries an errorInfo key.
     */
    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null
}
