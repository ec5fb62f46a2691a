package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Elements are nullable, so a JSON null inside textChatItems stays as a null entry that callers
 * must skip.
 */
@Wrapper("TextChatHistoryList")
data class TextChatHistoryList(
    /**
     * A list of the current IMP Text Chat session, with each element containing the messages received and sent with the
     * specified user on the main device
     */
    @Expose
    @SerializedName("textChatItems")
    var textChatItems: List<TextChatHistoryItem?>? = null

) : Serializable
