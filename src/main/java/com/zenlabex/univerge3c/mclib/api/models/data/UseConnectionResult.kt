/*
 * Holds the reply to a use-connection request: the requesting user, the stream and session
 * identifiers, the terminal address, and a success flag with optional error text.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Every field is nullable, so a missing success reads as null rather than false. Compare it with
 * true explicitly.
 */
@Wrapper("useConnectionResult")
data class UseConnectionResult(
    @Expose
    @SerializedName("requestingUser")
    var requestingUser: UserId? = null,

    @Expose
    @SerializedName("streamId")
    var streamId: String? = null,

    @Expose
    @SerializedName("session")
    var session: String? = null,

    @Expose
    @SerializedName("success")
    var success: Boolean? = null,

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null,

    @Expose
    @SerializedName("terminal")
    var terminal: Address? = null

): Serializable
