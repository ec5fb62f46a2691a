/*
 * Carries the "textChatItems" JSON array of history entries as a mutable list, which is null
 * rather than empty when the key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("TextChatHistoryDetailList")
data class TextChatHistoryDetailList(
    @Expose
    @SerializedName("textChatItems")
    var textChatItems: MutableList<TextChatHistoryDetail>? = null
): Serializable
