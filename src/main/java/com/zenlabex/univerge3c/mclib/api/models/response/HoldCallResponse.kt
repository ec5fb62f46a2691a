/*
 * Wraps the CallControlResult returned for a hold request. Gson fills result from its JSON key and
 * leaves it null if the key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("holdCallResponse")
class HoldCallResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: CallControlResult? = null
}
