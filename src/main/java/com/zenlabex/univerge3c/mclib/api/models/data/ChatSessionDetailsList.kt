/*
 * Wraps the ChatSessionDetail messages found under the JSON key "chatSessionDetails"; the element
 * type is also Serializable, like this wrapper.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("ChatSessionDetailsList")
data class ChatSessionDetailsList(
        @Expose
        @SerializedName("chatSessionDetails")
        var chatSessionDetails: List<ChatSessionDetail>? = null) : Serializable
