/*
 * Named contact group whose identifier is its name, so renaming changes the identifier and an
 * empty name yields an empty one.
 */
package com.zenlabex.univerge3c.mclib.models.contacts.groups

import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import java.util.ArrayList

data class ContactsGroup(override var name: String = "",
                         override var contactsInfo: ArrayList<BaseInfo> = arrayListOf()) : BaseContactGroup() {
    override val identifier: String get() = name
}
