/*
 * Holds the reply to a supervise-call request as two nullable Gson fields, result and call.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

/**
 * A missing key leaves its field null, and a call value outside Int range makes Gson fail the
 * parse.
 */
@Wrapper("superviseCallResponse")
class SuperviseCallResponse : Serializable {

    /**
     * Overall function result.
     */
    @SerializedName("result")
    @Expose
    var result: CallControlResult? = null

    /**
     * ID of the supervised call.
     */
    @SerializedName("call")
    @Expose
    var call: Int? = null
}
