/*
 * Network-bound resource that asks the groups repository to add a contact to the group with the
 * given id, then runs each reply through AddContactToGroupCall.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.response.AddUserBuddyListEntryResponse
import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo

import io.reactivex.Flowable

class AddContactToGroupResource(
    private val model: ContactGroupsDataModel,
    private val info: BaseInfo,
    private val groupId: String,
    private val callback: ((BuddyListResult) -> Unit)?
): NetworkBoundResource<AddUserBuddyListEntryResponse>() {

    /**
     * Passing this as owner lets the mapper record the result name through setOnResultMessage
     * before subscribers receive the reply.
     */
    override fun getApiFlowable(): Flowable<AddUserBuddyListEntryResponse> = model.getGroupsRepository().addGroupMember(info, groupId)
            .map(
                AddContactToGroupCall(
                    owner = this,
                    model = model,
                    info = info,
                    callback = callback
                )
            )
}
