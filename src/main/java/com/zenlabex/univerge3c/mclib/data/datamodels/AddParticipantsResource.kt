/*
 * Invites a list of users to a group chat room and, when the server reports success, refreshes
 * that room's participant list before passing the invitation response on. As a
 * NetworkBoundResource it supplies only the API stream, and it records the result name as the
 * resource's result message.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatInvitationResponse
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

import io.reactivex.Flowable

class AddParticipantsResource(private val dataModel: GroupChatDataModel, private val roomName: String,
                              private val participants: ArrayList<String>) : NetworkBoundResource<GroupChatInvitationResponse>() {
    override fun getApiFlowable(): Flowable<GroupChatInvitationResponse> {
        return dataModel.groupChatRepository.addParticipants(roomName, participants)
                .map {
                    setOnResultMessage(it.result?.name)
                    LogManager.d("GC - Ininting to $roomName - ${it.result?.name}")
                    if (it.result == UserSessionResult.Success) {
                        //After group chat invitation result is success.. then we get participants from server for
                        //that room
                        dataModel.groupChatRepository.getParticipants(roomName).blockingFirst()
                    }
                    it
                }
    }
}
