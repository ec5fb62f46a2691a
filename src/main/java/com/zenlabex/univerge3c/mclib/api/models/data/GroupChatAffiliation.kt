/*
 * Affiliations of a group chat member, mapped by exact string. None and Invalid are real
 * constants, distinct from the null that Gson leaves for a missing or unmatched string.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class GroupChatAffiliation(val value: String) {
    @SerializedName("Owner")
    Owner("Owner"),
    @SerializedName("Outcast")
    Outcast("Outcast"),
    @SerializedName("Admin")
    Admin("Admin"),
    @SerializedName("None")
    None("None"),
    @SerializedName("Member")
    Member("Member"),
    @SerializedName("Invalid")
    Invalid("Invalid")
}
