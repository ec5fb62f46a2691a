/*
 * Wraps a call result as a status, an optional payload, an optional error and a message. The
 * companion factories build each state, and copyForType moves status and error onto a payload of
 * another type. Equality and hashing look only at status, error message text and data.
 */
package com.zenlabex.univerge3c.mclib.api.base

import com.zenlabex.univerge3c.mclib.api.converter.utils.McException

/**
 * This class is used to wrap responses so that the caller has access to the specific error or
 * success status of the call
 */
data class Resource<T> (
    var status: Status,
    var data: T?,
    var error: McException?,
    var message: String? = null
) {

    enum class Status {
        /**
         * None of the companion factories produces NOT_INITIALIZED, so it can only be set through
         * the constructor or the status field.
         */
        SUCCESS, ERROR, LOADING, NOT_INITIALIZED
    }

    companion object {
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null, null)
        fun <T> success(data: T?, message: String?=null): Resource<T> = Resource(Status.SUCCESS, data, null, message)
        fun <T> error(msg: String?, data: T?=null): Resource<T> = Resource(Status.ERROR, data, McException.localError(msg), null)
        fun <T> error(msg: McException?, data: T?=null): Resource<T> = Resource(Status.ERROR, data, msg, null)
    }

    /**
     * The message is not copied, so success(list, "ok").copyForType(count) has a null message.
     */
    fun <X> copyForType(data: X?): Resource<X> = Resource(status, data, error, null)

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other == null || Resource::class.java != other.javaClass) return false

        val resource = other as Resource<*>

        if(status != resource.status) return false
        // Errors are compared only by message text, so two exceptions with the same text are
        // equal, and a null error matches an error whose message is null.
        if((error?.message != null)) {
            if(error?.message != resource.error?.message) return false
        } else if (resource.error?.message != null) {
            return false
        }
        return data?.equals(resource.data) ?: (resource.data == null)
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // Uses the same fields as equals, so resources that are equal also hash equal.
        result = 31 * result + (error?.message?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return ("Resource{"
                + "status=" + status
                + ", message='" + error?.message + '\''
                + ", data=" + data + '}')
    }
}
