package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the user's group chat rooms and full history, step by step, then marks each room
 * initialized and replays queued events. concatMap keeps each stage waiting for the one before.
 */
class GroupChatRoomsResource(private val model: GroupChatDataModel) : NetworkBoundResource<ArrayList<GroupChatRoom>>() {
    override fun getApiFlowable(): Flowable<ArrayList<GroupChatRoom>> {
        return model.groupChatRepository.discoverGroupChatServices()
                .concatMap { discover ->
                    model.userInfoRepository.getUserProfile(discover)
                }.concatMap { profile ->
                    model.groupChatRepository.retrieveUserGroupChatRooms(profile.user.accountId)
                }.concatMap { rooms ->
                    model.groupChatRepository.initializeGroupChatData(rooms)
                }.concatMap { userIds ->
                    Flowable.fromIterable(userIds.map { userId ->
                        model.userInfoRepository.getUserDetails(userId!!)
                    }).flatMap {
                        // flatMap runs the detail lookups at once; only their completion matters
                        // here, and the results themselves are discarded.
                        it.observeOn(Schedulers.io())
                    }.toList().map {
                        val startTime = DateHelper.defaultStartOfDay
                        // Setting the time to 0 moves the start to the epoch, so history runs from
                        // the epoch to the start of today.
                        startTime.time = 0
                        val endTime = DateHelper.defaultStartOfDay
                        val chatRooms = model.groupChatRepository.chatRooms
                        chatRooms.forEach { room ->
                            room.historyStartTime = startTime
                            room.historyEndTime = endTime
                            // Cleared so that loaded history replaces the conversation instead of
                            // being appended to it.
                            room.conversation.clear()
                        }
                        chatRooms
                    }.toFlowable()
                }
                .concatMap { rooms ->
                    Flowable.fromIterable(rooms.map { room ->
                        model.groupChatRepository.getGroupChatHistory(room.roomName, room.historyStartTime, room.historyEndTime)
                    }).flatMap {
                        it.observeOn(Schedulers.io())
                    }.toList().map { historyListResponse ->
                        val chatRooms = model.groupChatRepository.chatRooms
                        chatRooms.forEachIndexed { index, room ->
                            val history = historyListResponse.elementAtOrNull(index)
                            // Failed history responses leave the room without messages and skip
                            // updateChatRoom.
                            if (history != null && history.result == UserSessionResult.Success) {
                                val updatedRoom = model.updateRoomHistory(room, history)
                                // end time of the history should be same as start time of next
                                updatedRoom.historyEndTime = updatedRoom.historyStartTime
                                model.groupChatRepository.updateChatRoom(updatedRoom)
                            }
                        }
                        model.groupChatRepository.chatRooms
                    }.toFlowable()
                }.map {
                    LogManager.d("GC - Updated ${it.size} rooms, looking for missed events")
                    // flag all rooms to be initialized, and process missed events
                    val chatRooms = model.groupChatRepository.chatRooms
                    // Queued events for each room are replayed in stored order, then removed so a
                    // later run won't apply them twice.
                    chatRooms.forEach { room ->
                        room.initialized = true
                        val missedEvents = model.missedEvents[room.roomName]
                        missedEvents?.let {
                            missedEvents.forEach { event -> model.onGroupChatEvent(event) }
                            model.missedEvents.remove(room.roomName)
                        }
                    }
                    it
                }
    }
}
