/*
 * Holds a participant's status change in a group chat room as a Gson-mapped Serializable bean. Its
 * properties start null and stay null for missing keys.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.GroupChatAffiliation
import com.zenlabex.univerge3c.mclib.api.models.data.GroupChatRole
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("groupChatParticipantStatusEvent")
class GroupChatParticipantStatusEvent : Serializable {
    @Expose
    @SerializedName("affiliation")
    var affiliation: GroupChatAffiliation? = null

    /**
     * flag is a boxed Long that is passed through unchanged, and no code here reads or interprets
     * it.
     */
    @Expose
    @SerializedName("flag")
    var flag: Long? = null

    /**
     * The affected member is carried under "participant". This event has no "user" key, unlike the
     * other group chat events here.
     */
    @Expose
    @SerializedName("participant")
    var participant: UserId? = null

    @Expose
    @SerializedName("reason")
    var reason: String? = null

    @Expose
    @SerializedName("role")
    var role: GroupChatRole? = null

    @Expose
    @SerializedName("room")
    var room: String? = null

    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
