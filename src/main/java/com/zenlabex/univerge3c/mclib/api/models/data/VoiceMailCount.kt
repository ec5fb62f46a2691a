package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Number of voice mail messages by status (read/unread/urgent) and the message waiting indicator.
 * @param unreadMessages Number indicating total unread messages.
 * @param readMessages Number indicating total read messages.
 * @param urgentMessages Number indicating total urgent messages.
 * @param MWI If true, tells user there are messages waiting in the voice mail box.
 *
 */
@Wrapper("VoiceMailCount")
data class VoiceMailCount(
    @Expose
    @SerializedName("unreadMessages")
    var unreadMessages: Long? = null,
    @Expose
    @SerializedName("readMessages")
    var readMessages: Long? = null,
    @Expose
    @SerializedName("urgentMessages")
    var urgentMessages: Long? = null,
    @Expose
    @SerializedName("MWI")
    var MWI: Boolean? = null
) : Serializable
