/*
 * Holds one chat history entry for Gson: a Boolean toUser flag, sender, message time and body.
 * timeOfMsg stays a raw string, so any date parsing happens elsewhere.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("TextChatHistoryDetail")
data class TextChatHistoryDetail(
    @Expose
    @SerializedName("toUser")
    var toUser: Boolean? = null,
    @Expose
    @SerializedName("fromUser")
    var fromUser: String? = null,
    @Expose
    @SerializedName("timeOfMsg")
    var timeOfMsg: String? = null,
    @Expose
    @SerializedName("msgBody")
    var msgBody: String? = null
): Serializable
