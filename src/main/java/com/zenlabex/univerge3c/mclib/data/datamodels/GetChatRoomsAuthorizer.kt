/*
 * Decides whether to request the group chat room list, based on how many strings it receives
 * (logged as discovered services). With one or more, it returns the repository's list request.
 * With none, it emits an empty ListGroupChatRoomsResponse, so the chain goes on without a request.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.models.response.ListGroupChatRoomsResponse
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

import io.reactivex.Flowable

import org.reactivestreams.Publisher

internal class GetChatRoomsAuthorizer(private val model: GroupChatDataModel) : (ArrayList<String>) -> Publisher<out ListGroupChatRoomsResponse>
{
    override fun invoke(it: ArrayList<String>): Publisher<out ListGroupChatRoomsResponse>
    {
        LogManager.d("GC - Discovered ${it.size} services")
        if (it.size > 0)
        {
            return model.groupChatRepository.retrieveGroupChatList()
        }

        return Flowable.just(ListGroupChatRoomsResponse())
    }
}
