/*
 * Joins every locally stored chat room once the room list response arrives, and collects the join
 * responses. It first sets the resource's result message from the list response, then opens one
 * join request per stored room. It merges those requests with delivery on the IO scheduler. Each
 * join response's result value then overwrites the result message, and all responses are emitted
 * together as one ArrayList.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ListGroupChatRoomsResponse
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

import io.reactivex.Flowable

import org.reactivestreams.Publisher

internal class JoinRoomsAndCollect(
    private val resource: GroupChatRoomsResource,
    private val model: GroupChatDataModel
) :
    (ListGroupChatRoomsResponse) -> Publisher<out ArrayList<GroupChatRoomActionResponse>>
{
  override fun invoke(it: ListGroupChatRoomsResponse): Publisher<out ArrayList<GroupChatRoomActionResponse>>
  {
    resource.setOnResultMessage(it.result?.value)
    val chatRooms: ArrayList<GroupChatRoom> = model.groupChatRepository.getChatRooms()
    LogManager.d("GC - Retrieved ${chatRooms.size} groups")

    // Create joining chat room
    val joinStreams: ArrayList<Flowable<GroupChatRoomActionResponse>> = arrayListOf()
    if (chatRooms.size > 0)
    {
      for (room in chatRooms)
      {
        joinStreams.add(model.groupChatRepository.joinChatRoom(room.roomName,false))
      }
    }

    // flatMap merges the joins concurrently, so list order and the final result message may follow
    // arrival order rather than room order. With no rooms, an empty list is emitted.
    return Flowable.fromIterable(joinStreams)
        .flatMap(ObserveOnIoFlowable)
        .map(SetResultMessage(resource))
        .toList()
        .map(ToArrayList)
        .toFlowable()
  }
}
