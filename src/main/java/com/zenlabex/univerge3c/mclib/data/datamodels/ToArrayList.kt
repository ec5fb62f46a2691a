/*
 * Copies the list produced by toList into a new ArrayList, matching the ArrayList type the join
 * chain emits.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse

internal object ToArrayList : (List<GroupChatRoomActionResponse>) -> ArrayList<GroupChatRoomActionResponse>
{
    override fun invoke(it: List<GroupChatRoomActionResponse>): ArrayList<GroupChatRoomActionResponse>
    {
        return ArrayList(it)
    }
}
