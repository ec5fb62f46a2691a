/*
 * Pass-through map step for a room delete response. It logs the room name with the result name,
 * printed as null when there is no result, and returns the response unchanged.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

internal class DeleteRoomResultLogger(private val roomName: String) : (GroupChatRoomActionResponse) -> GroupChatRoomActionResponse
{
    override fun invoke(it: GroupChatRoomActionResponse): GroupChatRoomActionResponse
    {
        LogManager.d("GC - Delete ${roomName} - ${it.result?.name}")
        return it
    }
}
