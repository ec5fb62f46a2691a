/*
 * Pairs a user's call log list with the result of the call-history request; Gson leaves either one
 * null when its JSON key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallHistoryResult
import com.zenlabex.univerge3c.mclib.api.models.data.CallLogList
import java.io.Serializable

@Wrapper("getUserCallHistoryResponse")
class GetUserCallHistoryResponse: Serializable {

    @SerializedName("history")
    @Expose
    var history: CallLogList? = null

    @SerializedName("result")
    @Expose
    var result: CallHistoryResult? = null

}
