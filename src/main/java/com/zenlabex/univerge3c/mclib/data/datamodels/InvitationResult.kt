package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.events.GroupChatInviteEvent
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom

/**
 * Posts the rooms after an invitation was answered, and the invited room once it is joined.
 */
internal class InvitationResult(
        private val event: GroupChatInviteEvent,
        private val model: GroupChatDataModel
) : (Resource<ArrayList<GroupChatRoom>>) -> Unit {
    override fun invoke(result: Resource<ArrayList<GroupChatRoom>>) {
        if (result.status == Resource.Status.LOADING) return
        model.chatRoomsObservable.postValue(result)
        if (result.status == Resource.Status.SUCCESS) {
            event.room?.let { model.refreshChatRoom(it) }
        }
    }
}
