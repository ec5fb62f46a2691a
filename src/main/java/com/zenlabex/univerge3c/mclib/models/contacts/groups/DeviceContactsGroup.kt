/*
 * Group model for contacts from the device, identified by the constant KEY.
 */
package com.zenlabex.univerge3c.mclib.models.contacts.groups

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import java.util.ArrayList

data class DeviceContactsGroup(override var contactsInfo: ArrayList<BaseInfo> = arrayListOf()) : BaseContactGroup() {
    val nameResource = R.string.DEVICE_CONTACTS_GROUP_NAME
    /**
     * Starts empty; the display text is kept only as the resource id in nameResource.
     */
    override var name = ""
    override val identifier: String get() = KEY

    companion object {
        const val KEY = "DEVICE_CONTACTS_GROUP"
    }
}
