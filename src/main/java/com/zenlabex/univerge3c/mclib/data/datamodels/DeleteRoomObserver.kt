/*
 * Callback for the outcome of a room delete request; its body is empty, so each received resource
 * is consumed without any effect.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse

internal object DeleteRoomObserver : (Resource<GroupChatRoomActionResponse>) -> Unit
{
    override fun invoke(it: Resource<GroupChatRoomActionResponse>)
    {
    }
}
