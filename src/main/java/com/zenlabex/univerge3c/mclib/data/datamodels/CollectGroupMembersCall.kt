/*
 * Starts presence monitoring for the members of all groups, then returns the group list it was
 * given untouched. Each member is resolved through the contact info cache. User entries contribute
 * their identifier and contact entries their IM address, and entries without one are skipped.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseContactGroup
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo

import io.reactivex.schedulers.Schedulers

internal class CollectGroupMembersCall(
    private val model: ContactGroupsDataModel
) : (ArrayList<BaseContactGroup>) -> ArrayList<BaseContactGroup> {
    override fun invoke(response: ArrayList<BaseContactGroup>): ArrayList<BaseContactGroup> {
        // As a set, it sends a member that appears in several groups only once.
        val membersIds = HashSet<String>()

        model.getGroupsRepository().getAllGroupMembers().forEach { buddy ->
            val buddyInfo = model.getContactInfoRepository().getCachedInfo(buddy)
            if (buddyInfo is UserInfo && !buddyInfo.identifier.isNullOrEmpty()) {
                membersIds.add(buddyInfo.identifier!!)
            }
            if (buddyInfo is ContactInfo && !buddyInfo.imAddress.isNullOrEmpty()) {
                membersIds.add(buddyInfo.imAddress!!)
            }
        }

        // Nothing waits on this subscription, so the group list is returned without waiting for
        // the monitoring call.
        model.getMonitoringRepository().startMonitoringUsers(membersIds.toList())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()

        return response
    }
}
