/*
 * Group model holding a combined contact list plus separate server and device lists, identified by
 * KEY.
 */
package com.zenlabex.univerge3c.mclib.models.contacts.groups

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import java.util.ArrayList

/**
 * Unlike the other groups, this is not a data class, so equality is by instance.
 */
class CombinedContactGroup(override var contactsInfo: ArrayList<BaseInfo> = arrayListOf()) : BaseContactGroup() {
    val nameResource = R.string.GROUP_CHAT_ALL_CONTACTS
    override var name = nameResource.toString()
    override val identifier: String get() = KEY

    var contactsInfoServer: ArrayList<BaseInfo> = arrayListOf()
    var contactsInfoDevice: ArrayList<BaseInfo> = arrayListOf()

    companion object {
        const val KEY = "COMBINED_CONTACTS_GROUP"
    }
}
