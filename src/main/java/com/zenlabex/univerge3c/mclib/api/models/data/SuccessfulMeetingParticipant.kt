/*
 * Carries one participant's PIN, email and URL as nullable strings, each under a JSON key equal to
 * its property name.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * All three fields default to null, so Kotlin also emits a no-argument constructor, which Java
 * callers and Gson can use.
 */
@Wrapper("SuccessfulMeetingParticipant")
data class SuccessfulMeetingParticipant(
    @Expose
    @SerializedName("PIN")
    var PIN: String? = null,

    @Expose
    @SerializedName("email")
    var email: String? = null,

    @Expose
    @SerializedName("URL")
    var URL: String? = null
) : Serializable
