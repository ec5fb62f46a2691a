/*
 * Holds the decoded reply to a join-calls request. Its only field is a CallControlResult read from
 * the JSON key "result", and it stays null when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("joinCallsResponse")
class JoinCallsResponse : Serializable {
    @Expose
    @SerializedName("result")
    var result: CallControlResult? = null
}
