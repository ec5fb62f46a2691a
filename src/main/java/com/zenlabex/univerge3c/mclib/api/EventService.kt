/*
 * Retrofit interface that POSTs a FetchEventsRequest body to the relative path fetchEvents and
 * delivers the reply as an RxJava Flowable.
 */
package com.zenlabex.univerge3c.mclib.api

import com.zenlabex.univerge3c.mclib.api.models.request.FetchEventsRequest
import com.zenlabex.univerge3c.mclib.api.models.response.FetchEventsResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

interface EventService {

    @POST("fetchEvents")
    fun fetchEvents(@Body body: FetchEventsRequest): Flowable<FetchEventsResponse>

}
