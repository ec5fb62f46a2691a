/*
 * Handles a room exit response. It stores the result name on the resource as its result message
 * and logs it. On Success, it adds a left-room message for the current user and removes the room
 * from the local repository. The response is returned unchanged.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

internal class ExitRoomResultHandler(
  private val resource: ExitRoomResource,
  private val roomName: String,
  private val model: GroupChatDataModel,
  private val room: GroupChatRoom?

) :
  (GroupChatRoomActionResponse) -> GroupChatRoomActionResponse
{
  override fun invoke(it: GroupChatRoomActionResponse): GroupChatRoomActionResponse
  {
    resource.setOnResultMessage(it.result?.name)
    LogManager.d("GC - Exit $roomName - ${it.result?.name}")

    // Remove local room
    if (it.result == UserSessionResult.Success)
    {
      // Emit left participant
      val myDetails = model.userInfoRepository.getMyUserDetails()
      // Identifiers are compared ignoring case. If room is null, has no participants, or lacks the
      // current user, exited is null. In that case no left message is added, but the room is still
      // removed.
      val exited = room?.participants?.firstOrNull { it.identifier.equals(myDetails?.identifier, true) }
      if (exited != null)
      {
        model.addGroupUserJoinedLeftMessage(
          roomName = room!!.roomName,
          identifier = exited.identifier,
          participant = exited,
          joined = false)
      }
      model.groupChatRepository.removeChatRoom(roomName)
    }

    return it
  }
}
