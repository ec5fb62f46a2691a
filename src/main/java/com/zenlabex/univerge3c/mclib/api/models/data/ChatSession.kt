/*
 * Records one chat session as two raw strings from JSON: the session's start time and the user it
 * was held with.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("ChatSession")
data class ChatSession(
        @Expose
        @SerializedName("startTime")
        var startTime: String? = null,

        @Expose
        @SerializedName("withUser")
        var withUser: String? = null) : Serializable
