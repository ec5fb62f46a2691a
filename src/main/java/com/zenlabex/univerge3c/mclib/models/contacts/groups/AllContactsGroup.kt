/*
 * Group model for all contacts, identified by the constant KEY instead of by its name.
 */
package com.zenlabex.univerge3c.mclib.models.contacts.groups

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import java.util.ArrayList

data class AllContactsGroup(override var contactsInfo: ArrayList<BaseInfo> = arrayListOf()) : BaseContactGroup() {
    val nameResource = R.string.GROUP_CHAT_ALL_CONTACTS
    /**
     * Holds the resource id as digits, not its text, and stays outside the data class equals and
     * copy.
     */
    override var name = nameResource.toString()
    override val identifier: String get() = KEY

    companion object {
        const val KEY = "ALL_CONTACTS_GROUP"
    }
}
