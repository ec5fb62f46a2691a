/*
 * Creates a group chat room, invites the given participants, loads the room's participants, then
 * marks the room initialized and replays events queued for it before emitting the room name the
 * server returned. The three server calls run strictly in sequence through concatMap.
 * finalRoomName is state shared by the stages: it is set in the first stage and read in each later
 * one. The invitation result value overwrites the creation result message.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatInvitationResponse
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatParticipant

import io.reactivex.Flowable

class CreateChatRoomResource(private val dataModel: GroupChatDataModel,
                             private val roomName: String,
                             private val participants: ArrayList<String>) : NetworkBoundResource<String>() {
    /**
     * Stays empty if the server returns no room name. Every later stage then skips its server
     * call, and the stream emits an empty string.
     */
    var finalRoomName = ""
    override fun getApiFlowable(): Flowable<String> {
        return dataModel.groupChatRepository.createChatRoom(roomName, participants)
                .concatMap {
                    it.chatRoomName?.let { chatRoomName ->
                        finalRoomName = chatRoomName
                    }
                    setOnResultMessage(it.result?.value)
                    // With no room name or an empty participant list, no invitation is sent. A
                    // default GroupChatInvitationResponse continues the chain, and the next stage
                    // records whatever result value it carries.
                    if (finalRoomName.isNotEmpty() && participants.isNotEmpty()) {
                        dataModel.groupChatRepository.addParticipants(finalRoomName, participants)
                    } else {
                        Flowable.just(GroupChatInvitationResponse())
                    }
                }
                .concatMap {
                    setOnResultMessage(it.result?.value)
                    if (finalRoomName.isNotEmpty()) {
                        dataModel.groupChatRepository.getParticipants(finalRoomName)
                    } else {
                        Flowable.just(ArrayList<GroupChatParticipant>())
                    }
                }
                .map {
                    if (finalRoomName.isNotEmpty()) {
                        val room = dataModel.groupChatRepository.getChatRoom(finalRoomName)
                        room?.initialized = true
                        // Events that arrived for this room before it was initialized go to
                        // onGroupChatEvent in list order. They are then removed from missedEvents
                        // so they are not replayed again.
                        val messages = dataModel.missedEvents[finalRoomName]
                        if (messages != null) {
                            for (event in messages) {
                                dataModel.onGroupChatEvent(event)
                            }
                            dataModel.missedEvents.remove(finalRoomName)
                        }
                    }
                    finalRoomName
                }
    }
}
