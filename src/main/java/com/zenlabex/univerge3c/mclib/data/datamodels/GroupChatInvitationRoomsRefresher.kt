/*
 * Maps any room action response, without reading it, to the repository's current full list of chat
 * rooms.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom

internal class GroupChatInvitationRoomsRefresher(private val model: GroupChatDataModel): (GroupChatRoomActionResponse) -> ArrayList<GroupChatRoom> {

    /**
     * Returns all the chat rooms
     */
    override fun invoke(response: GroupChatRoomActionResponse) = model.groupChatRepository.getChatRooms()
}
