/*
 * Used after the room action for an invitation: the response is not read, and the stream switches
 * to the repository's participant list for the invited room; event.room must be non-null, or the
 * !! throws.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.events.GroupChatInviteEvent
import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatParticipant

import org.reactivestreams.Publisher

internal class GroupChatInvitationParticipantsMapper(
    private val model: GroupChatDataModel,
    private val event: GroupChatInviteEvent
    ) : (GroupChatRoomActionResponse) -> Publisher<out ArrayList<GroupChatParticipant>> {

/**
 * Invoked after adding account to the chat, fetches the room's participants
 */
    override fun invoke(response: GroupChatRoomActionResponse) =
            model.groupChatRepository.getParticipants(event.room!!)
}
