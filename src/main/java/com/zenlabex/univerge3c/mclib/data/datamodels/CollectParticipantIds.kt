/*
 * Turns a batch of room join responses into the identifiers of participants whose user info is not
 * cached yet. It reads every chat room stored in the local repository and requests a participant
 * stream for each room. It merges those streams, with delivery moved to the IO scheduler. It
 * gathers all the participant lists into one list and hands it to UncachedParticipantIds.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatParticipant
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

import io.reactivex.Flowable

import org.reactivestreams.Publisher

internal class CollectParticipantIds(private val model: GroupChatDataModel) :
    (ArrayList<GroupChatRoomActionResponse>) -> Publisher<out ArrayList<String>>
{
    override fun invoke(it: ArrayList<GroupChatRoomActionResponse>): Publisher<out ArrayList<String>>
    {
        // Retrieve chat rooms and participants
        val chatRooms: ArrayList<GroupChatRoom> = model.groupChatRepository.getChatRooms()
        LogManager.d("GC - Joined ${chatRooms.size} rooms")
        val participantStreams: ArrayList<Flowable<ArrayList<GroupChatParticipant>>> = arrayListOf()
        for (room in chatRooms)
        {
            participantStreams.add(model.groupChatRepository.getParticipants(room.roomName))
        }

        // toList waits for every participant stream to complete before anything is emitted. With
        // no stored rooms, the result is an empty identifier list.
        return Flowable.fromIterable(participantStreams)
            .flatMap(ObserveOnIoParticipants)
            .toList()
            .map(UncachedParticipantIds(model))
            .toFlowable()
    }
}
