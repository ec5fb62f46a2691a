/*
 * Carries the reply to a recent text chat history query: the result, an error text, the history
 * items, and the user and session they concern, all filled from the JSON keys named in each
 * @SerializedName.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.TextChatHistoryList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("recentTextChatHistoryResponse")
class RecentTextChatHistoryResponse: Serializable {

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    @Expose
    @SerializedName("result")
    var result: UserSessionResult? = null

    @Expose
    @SerializedName("textChatHistoryItems")
    var textChatHistoryItems: TextChatHistoryList? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    /**
     * Left null when the JSON has no userSessionId key, so check it before unboxing it to a
     * primitive long.
     */
    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
