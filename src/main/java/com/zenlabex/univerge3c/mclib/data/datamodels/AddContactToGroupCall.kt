/*
 * Handles the server's reply to adding a contact to a group. It records the result name on the
 * owning resource and starts monitoring the contact when its cached info lists a single group.
 * Otherwise it reports the failure through the callback, and it always passes the reply on
 * unchanged.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.response.AddUserBuddyListEntryResponse
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo

internal class AddContactToGroupCall(
    private val owner: AddContactToGroupResource,
    private val model: ContactGroupsDataModel,
    private val info: BaseInfo,
    private val callback: ((BuddyListResult) -> Unit)?
) : (AddUserBuddyListEntryResponse) -> AddUserBuddyListEntryResponse {
    override fun invoke(response: AddUserBuddyListEntryResponse): AddUserBuddyListEntryResponse {
        owner.setOnResultMessage(response.result?.name)
        if (response.result == BuddyListResult.Success) {
            val userInfo = model.getContactInfoRepository().getCachedInfo(info.identifier ?: "")
            userInfo?.run {
                // Monitoring starts only at exactly one group, so a contact already in other
                // groups is skipped. blockingFirst holds the stream until the monitoring call
                // emits.
                if (groups.size == 1) {
                    model.getMonitoringRepository()
                        .startMonitoringUsers(arrayListOf(identifier ?: ""))
                        .blockingFirst()
                }
            }
        } else {
            // Only non-success results reach the callback, and a null result reports nothing.
            val result = response.result
            if (result != null) {
                callback?.invoke(result)
            }
        }
        return response
    }
}
