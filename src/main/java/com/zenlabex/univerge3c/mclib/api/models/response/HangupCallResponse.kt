/*
 * Holds the single CallControlResult of a hangup reply, which Gson reads from the result key and
 * leaves null when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("hangupCallResponse")
class HangupCallResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: CallControlResult? = null
}
