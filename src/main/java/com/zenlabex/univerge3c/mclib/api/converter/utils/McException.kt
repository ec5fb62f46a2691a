package com.zenlabex.univerge3c.mclib.api.converter.utils

import com.zenlabex.univerge3c.mclib.api.utils.McError
import java.io.IOException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Exception for failed API calls.
 *
 * @param message message describing this exception
 * @param url request url where the exception occurred
 * @param response the HTTP response that for [Kind.HTTP] exceptions holds relevant data
 * @param kind the type of the exception
 * @param exception the exception itself for network and unexpected exceptions
 * @param retrofit retrofit used to perform the failed API call
 */
class McException(
    message: String?,
    /** The request URL which produced the error.  */
    val url: String?,
    /** Response object containing status code, headers, body, etc.  */
    val response: Response<*>?,
    /** The event kind which triggered this error.  */
    val kind: Kind,
    /** The exception.  */
    exception: Throwable?,
    /** Retrofit object used to perform the failed API call.  */
    val retrofit: Retrofit?
) : RuntimeException(message, exception) {

    /**
     * Exception types.
     */
    enum class Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    /**
     * @return error body as [McError] type, null if error body isn't
     * present or can not be mapped as [McError]
     * @throws IOException if the error body can not be read
     */
    @Throws(IOException::class)
    fun getAsMcError(): McError? {
        return getErrorBodyAs(McError::class.java)
    }

    // Converts the error body with the retrofit converter; null if there is no body or no converter.
    @Throws(IOException::class)
    private fun <T> getErrorBodyAs(cls: Class<T>): T? {
        if (response?.errorBody() == null) {
            return null
        }
        // No annotations are passed, so the converter is chosen by the target type alone.
        val converter = retrofit?.responseBodyConverter<T>(cls, arrayOfNulls(0))
        // The early return above covers a missing error body before the !! is reached.
        return converter?.convert(response.errorBody()!!)
    }

    /**
     * Only httpError sets url, response and retrofit, so getAsMcError returns null for every other
     * kind.
     */
    companion object {
        fun httpError(url: String, response: Response<*>, retrofit: Retrofit?): McException {
            // The message is the status code and reason phrase, e.g. 404 with "Not Found" gives
            // "404 Not Found".
            val message = response.code().toString() + " " + response.message()
            return McException(message, url, response, Kind.HTTP, null, retrofit)
        }

        /**
         * Unlike unexpectedError, this carries no cause, and the given string becomes the message.
         */
        fun localError(exception: String?): McException {
            return McException(exception, null, null, Kind.UNEXPECTED, null, null)
        }

        fun networkError(exception: IOException): McException {
            // Keeps the IOException as the cause; its message may be null.
            return McException(exception.message, null, null, Kind.NETWORK, exception, null)
        }

        fun unexpectedError(exception: Throwable): McException {
            return McException(exception.message, null, null, Kind.UNEXPECTED, exception, null)
        }
    }
}
