/*
 * Roles in a group chat, mapped by exact string. This enum and GroupChatAffiliation both define
 * None and Invalid, but as separate types their constants never interchange.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class GroupChatRole(val value: String) {
    @SerializedName("Moderator")
    Moderator("Moderator"),
    @SerializedName("Visitor")
    Visitor("Visitor"),
    @SerializedName("Participant")
    Participant("Participant"),
    @SerializedName("None")
    None("None"),
    @SerializedName("Invalid")
    Invalid("Invalid")
}
