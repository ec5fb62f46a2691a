/*
 * Wraps an OkHttp request body so its bytes pass through a counting sink that reports upload
 * progress; content type and length are passed through unchanged.
 */
package com.zenlabex.univerge3c.mclib.networking

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer

class CountingRequestBody(private val requestBody: RequestBody,
                                   private val onProgressUpdate: ProgressListener): RequestBody() {

    override fun contentLength(): Long = requestBody.contentLength()

    override fun contentType(): MediaType? = requestBody.contentType()

    override fun writeTo(sink: BufferedSink) {
        val countingSink = CountingSink(sink, this, onProgressUpdate).buffer()
        requestBody.writeTo(countingSink)
        // Flushing pushes the bytes still held in the buffer through the counter.
        countingSink.flush()
    }
}
