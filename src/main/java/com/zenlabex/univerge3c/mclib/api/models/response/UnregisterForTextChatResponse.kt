/*
 * Holds only the text-chat result under the key result, and the field stays null when the reply
 * omits it.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.TextChatResult
import java.io.Serializable

/**
 * UnregisterForTextChat response.
 *
 */
@Wrapper("unregisterForTextChatResponse")
class UnregisterForTextChatResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: TextChatResult? = null

}
