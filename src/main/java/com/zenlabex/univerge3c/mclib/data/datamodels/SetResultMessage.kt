/*
 * Pass-through step that stores each room action response's result value as the resource's result
 * message. Later responses overwrite earlier ones, and a missing result stores null.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse

internal class SetResultMessage(private val resource: GroupChatRoomsResource) : (GroupChatRoomActionResponse) -> GroupChatRoomActionResponse
{
    override fun invoke(it: GroupChatRoomActionResponse): GroupChatRoomActionResponse
    {
        resource.setOnResultMessage(it.result?.value)

        return it
    }
}
