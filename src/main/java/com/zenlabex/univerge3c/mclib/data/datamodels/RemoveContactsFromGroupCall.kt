/*
 * After a successful removal, stops presence monitoring for removed contacts whose cached info now
 * lists no groups. Users contribute the identifier passed in and contact entries their IM address.
 * Other types and contacts without an address are skipped. A failed reply returns at once, leaving
 * monitoring as it was.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveUserBuddyListEntryResponse
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo

internal class RemoveContactsFromGroupCall(private val list: ArrayList<BaseInfo>,
                                           private val model: ContactGroupsDataModel
) : (RemoveUserBuddyListEntryResponse) -> RemoveUserBuddyListEntryResponse {
    override fun invoke(response: RemoveUserBuddyListEntryResponse): RemoveUserBuddyListEntryResponse {
        if (response.result != BuddyListResult.Success) {
            return response
        }

        // Collects the chat ids to stop, with duplicates in the list sent once.
        val impudentsSet = HashSet<String>()
        list.forEach { contact ->
            val userInfo = model.getContactInfoRepository().getCachedInfo(contact.identifier ?: "")
            userInfo?.run {
                // A contact still in some other group stays monitored.
                if (groups.isEmpty()) {
                    val freeChatId = when (this) {
                        is UserInfo -> contact.identifier
                        is ContactInfo -> {
                            if (!this.imAddress.isNullOrEmpty()) {
                                this.imAddress
                            } else {
                                // return@forEach skips only this contact and moves to the next.
                                return@forEach
                            }
                        }
                        else -> {
                            return@forEach
                        }
                    }
                    impudentsSet.add(freeChatId!!)
                }
            }
        }
        // The stop call runs only when something was collected, and it blocks until its first
        // emission.
        if (impudentsSet.isNotEmpty()) {
            model.getMonitoringRepository()
                .stopMonitoringUsers(impudentsSet.toList())
                .blockingFirst()
        }

        return response
    }
}
