/*
 * Flattens the participant lists of all rooms and keeps only the identifiers for which
 * userInfoRepository returns no cached info.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatParticipant

internal class UncachedParticipantIds(private val model: GroupChatDataModel) :
    (List<ArrayList<GroupChatParticipant>>) -> ArrayList<String>
{
  override fun invoke(it: List<ArrayList<GroupChatParticipant>>): ArrayList<String>
  {
    // The set drops duplicates, so a participant in three rooms appears once. The order of the
    // returned list is not defined.
    val participantSet: MutableSet<String> = hashSetOf()
    for (participants in it)
    {
      for (p in participants)
      {
        val ui = model.userInfoRepository.getCachedInfo(p.identifier)
        if (ui == null)
        {
          participantSet.add(p.identifier)
        }
      }
    }

    return ArrayList(participantSet)
  }
}
