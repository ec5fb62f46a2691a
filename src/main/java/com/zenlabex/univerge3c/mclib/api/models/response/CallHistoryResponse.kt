/*
 * Pairs a call log list with its call history result; Gson fills each from its key and leaves it
 * null when the key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallHistoryResult
import com.zenlabex.univerge3c.mclib.api.models.data.CallLogList
import java.io.Serializable

@Wrapper("callHistoryResponse")
class CallHistoryResponse : Serializable {
    /**
     * Null when the key is missing, not an empty list, so callers must handle null before
     * iterating.
     */
    @SerializedName("history")
    @Expose
    var history: CallLogList? = null

    @SerializedName("result")
    @Expose
    var result: CallHistoryResult? = null
}
