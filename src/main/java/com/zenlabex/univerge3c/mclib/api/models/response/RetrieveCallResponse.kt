/*
 * Holds just the call control result of a retrieve call request; parsing leaves it null when the
 * reply carries no result key.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("retrieveCallResponse")
class RetrieveCallResponse:Serializable {
    @Expose
    @SerializedName("result")
    var result: CallControlResult? = null
}
