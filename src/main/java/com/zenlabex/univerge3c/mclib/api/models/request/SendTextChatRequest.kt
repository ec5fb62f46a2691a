/*
 * Describes a text chat message: a target Address, a display name, a font, the text itself and a
 * Long thread value. Unlike SendUserTextChatRequest it has no chatSessionId, and it carries only
 * @HeaderSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.TextChatFont

import java.io.Serializable

@Wrapper("sendTextChatRequest")
@HeaderSession
class SendTextChatRequest : Serializable {
    @SerializedName("address")
    @Expose
    var address: Address? = null

    @SerializedName("displayName")
    @Expose
    var displayName: String? = null

    /**
     * A TextChatFont object, serialized through that model's own Gson mapping.
     */
    @SerializedName("font")
    @Expose
    var font: TextChatFont? = null

    @SerializedName("text")
    @Expose
    var text: String? = null

    @SerializedName("thread")
    @Expose
    var thread: Long? = null
}
