/*
 * flatMap step that moves delivery of each room's participant list stream onto the RxJava IO
 * scheduler. Downstream steps, such as collecting lists and cache lookups, then run on IO threads.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatParticipant

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import org.reactivestreams.Publisher

internal object ObserveOnIoParticipants : (Flowable<ArrayList<GroupChatParticipant>>) ->
    Publisher<out ArrayList<GroupChatParticipant>>
{
  override fun invoke(it: Flowable<ArrayList<GroupChatParticipant>>):
      Publisher<out ArrayList<GroupChatParticipant>>
  {
    return it.observeOn(Schedulers.io())
  }
}
