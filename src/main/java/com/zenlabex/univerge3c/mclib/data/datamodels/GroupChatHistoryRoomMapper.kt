/*
 * Turns a message log response into a GroupChatRoom for one room name: a new room with only that
 * name is passed, with the response, to the data model's updateRoomHistory, whose result is
 * returned.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.response.RetrieveMessageLogByCountResponse
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom

internal class GroupChatHistoryRoomMapper(
        private val model: GroupChatDataModel,
        private val roomName: String
) : (RetrieveMessageLogByCountResponse) -> GroupChatRoom {

    /**
     * Maps history response to GroupChatroom
     */
    override fun invoke(result: RetrieveMessageLogByCountResponse) = model.updateRoomHistory(GroupChatRoom(roomName), result)
}
