/*
 * Wraps only a call-control result under the key result, the same CallControlResult type that the
 * transfer, unpark and use-connection replies use.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

/**
 * UnholdCall response.
 *
 */
@Wrapper("unholdCallResponse")
class UnholdCallResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: CallControlResult? = null
}
