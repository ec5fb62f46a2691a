/*
 * Network-bound resource for leaving a group chat room. Its API stream sends the exit request for
 * roomName and runs each response through ExitRoomResultHandler, which records the result message
 * and clears local state on success.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom

import io.reactivex.Flowable

class ExitRoomResource (
    private val model: GroupChatDataModel,
    private val roomName: String,
    private val room: GroupChatRoom?
    ) : NetworkBoundResource<GroupChatRoomActionResponse>()
{

  override fun getApiFlowable(): Flowable<GroupChatRoomActionResponse>
  {
      return model.groupChatRepository.exitRoom(roomName)
          .map(ExitRoomResultHandler(this, roomName, model, room))
  }
}
