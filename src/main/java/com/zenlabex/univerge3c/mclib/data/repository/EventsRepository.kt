/*
 * Builds event-fetch requests from the current session and returns the server's events as a plain
 * list. Each request carries a running count of events already received, and every non-empty batch
 * advances that count, linking successive fetches.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.api.base.ApiBuilder
import com.zenlabex.univerge3c.mclib.api.models.events.Event
import com.zenlabex.univerge3c.mclib.api.models.request.FetchEventsRequest
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import io.reactivex.Flowable

internal class EventsRepository(repositoryProvider: RepositoryProvider) : BaseRepository(repositoryProvider) {

    private val timeoutInSeconds = 85
    /**
     * Sent as received. It starts at 0 and grows by each batch size: after a first reply with 3
     * events, the next request sends 3.
     */
    @Volatile private var numberOfEventsRetrieved: Long = 0

    /**
     * Looked up from the provider on every access, so the session current at call time is used.
     */
    private val sessionRepository: SessionRepository
        get() = getRepository(SessionRepository::class.java)

    fun getEvents(listener: ApiBuilder.LogListener): Flowable<List<Event>> {
        val fetchEventsRequest = FetchEventsRequest()
        fetchEventsRequest.session = sessionRepository.session
        fetchEventsRequest.timeout = timeoutInSeconds.toLong()
        fetchEventsRequest.received = numberOfEventsRetrieved

        return eventService.fetchEvents(fetchEventsRequest)
            .map {
                val response: List<Event>
                // A reply with no events wrapper or no event list maps to an empty list and leaves
                // the counter unchanged.
                if (it.events != null && it.events!!.event != null) {
                    response = it.events!!.event!!
                    numberOfEventsRetrieved += response.size
                    return@map response
                }
                response = ArrayList()
                return@map response
            }
    }

}
