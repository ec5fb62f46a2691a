package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.models.events.GroupChatInviteEvent
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import io.reactivex.Flowable

/**
 * Answers a group chat invitation. An accepted invitation joins the room, reads its participants
 * and marks it initialized; a declined one leaves the rooms as they are. Both emit all rooms.
 */
internal class InvitationCall(
        private val accept: Boolean,
        private val model: GroupChatDataModel,
        private val event: GroupChatInviteEvent
) : NetworkBoundResource<ArrayList<GroupChatRoom>>() {
    override fun getApiFlowable(): Flowable<ArrayList<GroupChatRoom>> {
        val join = model.groupChatRepository.joinChatRoom(event.room!!, accept)
        return if (accept) {
            join.concatMap(GroupChatInvitationParticipantsMapper(model, event))
                    .map(GroupChatInvitationRoomsMapper(model, event))
        } else {
            join.map(GroupChatInvitationRoomsRefresher(model))
        }
    }
}
