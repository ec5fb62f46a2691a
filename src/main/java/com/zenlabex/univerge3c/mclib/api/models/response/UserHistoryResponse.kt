/*
 * Holds a user history reply as a UserResult, a call log list under the key history, and an info
 * string, and each stays null when its key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallLogList
import com.zenlabex.univerge3c.mclib.api.models.data.UserResult
import java.io.Serializable

@Wrapper("userHistoryResponse")
class UserHistoryResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: UserResult? = null

    /**
     * A call log list that Gson decodes from the key history.
     */
    @Expose
    @SerializedName("history")
    var history: CallLogList? = null

    @Expose
    @SerializedName("info")
    var info: String? = null

}
