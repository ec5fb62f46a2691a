package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Each item holds the messages exchanged with one contact, conference or group IM, keyed by
 * withUser. Either field stays null when absent from the JSON.
 */
@Wrapper("TextChatHistoryItem")
data class TextChatHistoryItem(
    /**
     * List of messages sent and received in the current IMP Text Chat session for the specified contact, conference, or group IM
     */
    @Expose
    @SerializedName("textChatDetails")
    var textChatDetails: TextChatHistoryDetailList? = null,

    /**
     * Session IMP URI for the contact, conference, or group IM with which the main device has exchanged messages
     */
    @Expose
    @SerializedName("withUser")
    var withUser: String? = null

) : Serializable
