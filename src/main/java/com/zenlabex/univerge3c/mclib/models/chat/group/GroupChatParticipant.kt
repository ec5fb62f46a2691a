/*
 * Models one group chat participant and derives its permissions from the affiliation string. Three
 * role checks match that string ignoring case, and the right properties combine them. The display
 * name comes from userInfo, so it stays null until userInfo is attached.
 */
package com.zenlabex.univerge3c.mclib.models.chat.group

import com.zenlabex.univerge3c.mclib.api.models.data.RoomConfigurationTypes
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo

data class GroupChatParticipant (
    var identifier: String,
    var affiliation: String? = null,
    var role: String? = null,
    var isMyUser: Boolean = false) {

    val displayName: String?
        get() = userInfo?.displayName

    var userInfo: UserInfo? = null

    /**
     * Owners and admins may invite, and the same pair may remove.
     */
    val hasInviteRight: Boolean
        get() {
            return isOwner() || isAdmin()
        }

    val hasDeleteRight: Boolean
        get() {
            return isOwner()
        }

    /**
     * Only members and admins get this, so an owner affiliation yields false.
     */
    val hasExitRight: Boolean
        get() {
            return isMember() || isAdmin()
        }

    val hasRemoveRight: Boolean
        get() {
            return isOwner() || isAdmin()
        }

    fun isMember(): Boolean {
        // The local copy lets the compiler treat the mutable property as non-null after the
        // emptiness check.
        val affiliation = this.affiliation
        // Null or empty means no role; otherwise either the configuration value or the plain word
        // counts, so "MEMBER" matches.
        return if (affiliation.isNullOrEmpty()) false
        else affiliation.equals(RoomConfigurationTypes.MemberList.value, true) || affiliation.equals("member", true)
    }

    fun isOwner(): Boolean {
        val affiliation = this.affiliation
        return if (affiliation.isNullOrEmpty()) false
        else affiliation.equals(RoomConfigurationTypes.OwnerList.value, true) ||  affiliation.equals("owner", true)
    }

    fun isAdmin(): Boolean {
        val affiliation = this.affiliation
        return if (affiliation.isNullOrEmpty()) false
        else affiliation.equals(RoomConfigurationTypes.AdminList.value, true) || affiliation.equals("admin", true)
    }
}
