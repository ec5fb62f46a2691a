/*
 * Receives the invited room's participants without reading them, flags that room as initialized
 * when the repository holds it, and returns the repository's full room list rather than just the
 * invited room.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.events.GroupChatInviteEvent
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatParticipant
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom

internal class GroupChatInvitationRoomsMapper(
        private val model: GroupChatDataModel,
        private val event: GroupChatInviteEvent
) : (ArrayList<GroupChatParticipant>) -> ArrayList<GroupChatRoom> {

    /**
     * Marks the invited room as initialized and returns all the rooms
     */
    override fun invoke(participants: ArrayList<GroupChatParticipant>): ArrayList<GroupChatRoom> {
        val room = model.groupChatRepository.getChatRoom(event.room!!)
        room?.initialized = true

        return model.groupChatRepository.getChatRooms()
    }

}
