/*
 * Holds a decoded reply to a call request: an address, an Int call value and a call control
 * result. Each is null when the JSON lacks its key.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("makeCallResponse")
class MakeCallResponse : Serializable {
    @Expose
    @SerializedName("address")
    var address: Address? = null

    /**
     * A nullable Int, so a missing "call" key reads as null, not 0.
     */
    @Expose
    @SerializedName("call")
    var call: Int? = null

    @Expose
    @SerializedName("result")
    var result: CallControlResult? = null
}
