/*
 * Builds the API stream for the rooms resource as stages: service discovery, the
 * GetChatRoomsAuthorizer, JoinRoomsAndCollect and CollectParticipantIds steps, loading each
 * participant's user details, then fetching and applying each room's history. The repository
 * behind model is the shared state: later stages read rooms back from it instead of trusting only
 * the upstream value, and history results are written into it.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the user's group chat rooms and their recent history, step by step, then marks each room
 * initialized and replays queued events. concatMap keeps each stage waiting for the one before.
 */
class GroupChatRoomsResource(private val model: GroupChatDataModel) : NetworkBoundResource<ArrayList<GroupChatRoom>>() {
    override fun getApiFlowable(): Flowable<ArrayList<GroupChatRoom>> {
        return model.groupChatRepository.discoverGroupChatServices()
                .concatMap(GetChatRoomsAuthorizer(model))
                .concatMap(JoinRoomsAndCollect(this, model))
                .concatMap(CollectParticipantIds(model))
                .concatMap { userIds ->
                    Flowable.fromIterable(userIds.map { userId ->
                        model.userInfoRepository.getUserDetails(userId)
                    }).flatMap(ObserveOnIoUsers).toList().map(LoadChatRooms(model)).map { chatRooms ->
                        chatRooms.forEach { room ->
                            room.conversation.clear()
                        }
                        // Passes the same room objects on, with emptied conversations, to the
                        // history stage.
                        chatRooms
                    }.toFlowable()
                }
                .concatMap { rooms ->
                    Flowable.fromIterable(rooms.map { room ->
                        model.groupChatRepository.getGroupChatHistory(room.roomName, room.historyStartTime, room.historyEndTime)
                    }).concatMapEager {
                        // concatMapEager subscribes to all history requests together but emits
                        // results in request order, which is what lets index i below pair with the
                        // i-th room.
                        it.observeOn(Schedulers.io())
                    }.toList().map { historyListResponse ->
                        val chatRooms = rooms
                        chatRooms.forEachIndexed { index, room ->
                            val history = historyListResponse.elementAtOrNull(index)
                            if (history != null && history.result == UserSessionResult.Success) {
                                val updatedRoom = model.updateRoomHistory(room, history)
                                // end time of the history should be same as start time of next
                                updatedRoom.historyEndTime = updatedRoom.historyStartTime
                                model.groupChatRepository.updateChatRoom(updatedRoom)
                            }
                        }
                        // Emits the repository's list rather than rooms, so it reflects the
                        // updateChatRoom calls above.
                        model.groupChatRepository.getChatRooms()
                    }.toFlowable()
                }.map {
                    LogManager.d("GC - Updated ${it.size} rooms, looking for missed events")
                    // flag all rooms to be initialized, and process missed events
                    val chatRooms = model.groupChatRepository.getChatRooms()
                    chatRooms.forEach { room ->
                        room.initialized = true
                        // Queued events replay in list order after the room is flagged
                        // initialized, and the queue is then removed so they cannot replay on a
                        // later run.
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
