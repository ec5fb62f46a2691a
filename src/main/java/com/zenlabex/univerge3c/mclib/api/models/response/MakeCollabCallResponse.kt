/*
 * Like MakeCallResponse but without the address. Only the Int call value and the call control
 * result are decoded, and each stays null if its JSON key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("makeCollabCallResponse")
class MakeCollabCallResponse : Serializable {
    @Expose
    @SerializedName("call")
    var call: Int? = null

    @Expose
    @SerializedName("result")
    var result: CallControlResult? = null
}
