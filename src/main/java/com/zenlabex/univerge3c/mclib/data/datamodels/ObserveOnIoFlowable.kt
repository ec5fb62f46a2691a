/*
 * flatMap step that moves delivery of each room action response stream onto the RxJava IO
 * scheduler. Downstream steps, such as result-message updates, then run on IO threads.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import org.reactivestreams.Publisher

internal object ObserveOnIoFlowable : (Flowable<GroupChatRoomActionResponse>) -> Publisher<out GroupChatRoomActionResponse>
{
        override fun invoke(it: Flowable<GroupChatRoomActionResponse>): Publisher<out GroupChatRoomActionResponse>
        {
            return it.observeOn(Schedulers.io())
        }
}
