/*
 * Writes each completed API call's response to Logcat at info level, with the endpoint as tag and
 * the local time before the body.
 */
package com.zenlabex.univerge3c.mclib.api

import android.util.Log

import com.zenlabex.univerge3c.mclib.api.base.ApiBuilder

import java.util.Date
import java.util.HashMap

object ApiManagerLogger : ApiBuilder.LogListener {
    override fun onCallCompleted(
        callEndpoint: String,
        headers: HashMap<String, String>?,
        request: String,
        response: String
    ) {
        if (headers != null) headers["Authorization"]
        val endPoint = callEndpoint.split("/").last()
        val date = Date()
        // The values are not zero-padded, so 9:05:03 prints as 9:5:3.
        val hours = date.hours
        val minutes = date.minutes
        val seconds = date.seconds
        val newResponse: String = response
        Log.i("[SRV] $endPoint", "\n$hours:$minutes:$seconds\n\n$newResponse\n\n\n")
    }

}
