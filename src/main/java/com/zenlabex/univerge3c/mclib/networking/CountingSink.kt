/*
 * Forwards each write to the wrapped sink, then adds its byte count to a running total and reports
 * that total with the body's content length.
 */
package com.zenlabex.univerge3c.mclib.networking

import okhttp3.RequestBody
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class CountingSink(sink: Sink, private val requestBody: RequestBody, private val onProgressUpdate: ProgressListener) : ForwardingSink(sink) {

    private var bytesWritten = 0L

    override fun write(source: Buffer, byteCount: Long) {
        super.write(source, byteCount)
        bytesWritten += byteCount
        onProgressUpdate.sendProgress(bytesWritten, requestBody.contentLength())
    }
}
