/*
 * Handles the result of a history request for one room in one of two modes: with isHistory set it
 * only forwards the resource, delayed, to the room's history observable; otherwise it merges the
 * fetched messages ahead of the stored room's conversation, posts that room and refreshes the room
 * list.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatMessage
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.models.chat.group.SystemMessageType
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper

import java.util.Date

internal class GroupChatHistoryResultHandler(
        private val isHistory: Boolean,
        private val model: GroupChatDataModel,
        private val roomName: String,
        private val startDate: Date,
        private val endDate: Date
) : (Resource<GroupChatRoom>) -> Unit {

    override fun invoke(resource: Resource<GroupChatRoom>) {
        if (isHistory) {
            // The map may have no entry for roomName; the safe call then drops the result without
            // posting.
            val historyResult = (model.chatRoomHistoryObservableMap[roomName] as MutableDataObservable<Resource<GroupChatRoom>?>?)
            historyResult?.postValueDelayed(resource)
        } else {
            val existingRoom = model.groupChatRepository.getChatRoom(roomName)
            if (resource.status == Resource.Status.SUCCESS && existingRoom != null) {
                // add all of the existing conversation after the new history entries
                val existingConversation = ArrayList(existingRoom.conversation)
                val conversation = resource.data?.conversation ?: arrayListOf<GroupChatMessage>()
                existingRoom.conversation.clear()
                existingRoom.conversation.addAll(conversation)
                existingRoom.conversation.addAll(existingConversation)

                // The notice goes in at index 0, so an empty fetch with existing [c, d] gives
                // [notice, c, d].
                if (conversation.isEmpty()) {
                    // if there is no history, let the user know
                    val message = GroupChatMessage(null, null, isSystem = true, systemType = SystemMessageType.NoHistory)
                    message.historyStartDate = DateHelper.formatForChat(startDate)
                    message.historyEndDate = DateHelper.formatForChat(endDate)
                    existingRoom.conversation.add(0, message)
                }
                // Sets the window's end to its start, the same step GroupChatRoomsResource takes
                // after loading history.
                existingRoom.historyEndTime = existingRoom.historyStartTime
                existingRoom.loadedMoreHistory = true
            }
            // Reached on every non-history result, even a failure or an unknown room, so listeners
            // get existingRoom, possibly null, through copyForType.
            val historyResult = (model.chatRoomObservableMap[roomName] as MutableDataObservable<Resource<GroupChatRoom?>>?)
            historyResult?.postValue(resource.copyForType(existingRoom))
            model.refreshRooms()
        }
    }

}
