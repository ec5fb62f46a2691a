/*
 * Sends the removal request for a single participant through the group chat repository, then
 * passes the response on unchanged after logging its result name and storing it as the result
 * message.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveGroupChatParticipantResponse
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import io.reactivex.Flowable

/**
 * Removes one participant from a room; on success the room's participants are read again.
 */
class RemoveParticipantCall(private val dataModel: GroupChatDataModel, private val roomName: String,
                            private val participantID: String) : NetworkBoundResource<RemoveGroupChatParticipantResponse>() {
    override fun getApiFlowable(): Flowable<RemoveGroupChatParticipantResponse> {
        return dataModel.groupChatRepository.removeParticipants(roomName, arrayListOf(participantID))
                .map {
                    // A null result stores a null message.
                    setOnResultMessage(it.result?.name)
                    LogManager.d("GC - Removing $participantID from $roomName - ${it.result?.name}")
                    if (it.result == UserSessionResult.Success) {
                        // blockingFirst waits on the mapping thread until the participant list
                        // arrives; the list itself is discarded, and a failure there fails this
                        // call even though the removal went through.
                        dataModel.groupChatRepository.getParticipants(roomName).blockingFirst()
                    }
                    it
                }
    }
}
