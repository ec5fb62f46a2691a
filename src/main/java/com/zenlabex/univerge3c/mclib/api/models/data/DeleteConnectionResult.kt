/*
 * Gathers a result record for Gson: the requesting user, stream and session ids, a success flag,
 * error text, the terminal address and media statistics.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Because success is a Boolean?, a result that lacks that key reads as null, and callers must
 * treat null apart from false.
 */
@Wrapper("deleteConnectionResult")
data class DeleteConnectionResult(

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
        var terminal: Address? = null,

        @Expose
        @SerializedName("mediaStats")
        var mediaStats: MediaStats? = null,

        ) : Serializable
