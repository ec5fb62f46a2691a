/*
 * Holds the Int call value and the CallControlResult from the reply. Both are nullable types, so a
 * missing key reads as null rather than 0 or a default result.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("pickupCallResponse")
class PickupCallResponse : Serializable {
    @Expose
    @SerializedName("call")
    var call: Int? = null

    @Expose
    @SerializedName("result")
    var result: CallControlResult? = null
}
