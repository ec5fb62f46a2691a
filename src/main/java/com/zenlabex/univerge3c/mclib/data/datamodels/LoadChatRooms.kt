/*
 * Map step that returns the chat rooms currently held in the local repository, whatever user info
 * list it receives.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo

internal class LoadChatRooms(private val model: GroupChatDataModel) :
    (List<UserInfo>) -> ArrayList<GroupChatRoom>
{
  override fun invoke(it: List<UserInfo>): ArrayList<GroupChatRoom>
  {
    return model.groupChatRepository.getChatRooms()
  }
}
