package com.zenlabex.univerge3c.mclib.utils

import com.zenlabex.univerge3c.mclib.app.MCApplication

import okhttp3.RequestBody

import okio.BufferedSink

/**
 * contentLength is not overridden, so OkHttp sees its default of -1 and sends the body without a
 * Content-Length header.
 */
fun stripRequestBodyLengthInformation(delegate: RequestBody): RequestBody {
    // Wrap the existing body so that it hides the Content-Length information
    return object : RequestBody() {
        override fun contentType() = delegate.contentType()

        override fun writeTo(sink: BufferedSink) {
            // Write the wrapped body into the sink
            delegate.writeTo(sink)
        }
    }
}

fun getDirectoryPathToImFiles(): String {
    return MCApplication.application.getExternalFilesDir(null)?.path +
            "/" + FileTransferMessageUtils.FILE_TRANSFER_DIR_NAME
}

/**
 * True as soon as any character is not a digit. An empty string returns false.
 */
fun String.notOnlyDigits(): Boolean {
    for (i in this) {
        if (!i.isDigit()) {
            return true
        }
    }
    return false
}
