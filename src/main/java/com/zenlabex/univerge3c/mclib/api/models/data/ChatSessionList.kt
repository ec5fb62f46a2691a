/*
 * Wraps the ChatSession entries under the JSON key "chatSessions"; the list is null, not empty,
 * when that key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("ChatSessionList")
data class ChatSessionList(
        @Expose
        @SerializedName("chatSessions")
        var chatSessions: List<ChatSession>? = null) : Serializable
