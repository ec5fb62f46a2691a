/*
 * Holds a single chat message: its body, the sending user, the user it was exchanged with, and two
 * time fields, a Long count of seconds and a text form.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so an object missing any key still deserializes
 * with that field null; toUser is a Boolean, while fromUser is a string.
 */
@Wrapper("ChatSessionDetail")
data class ChatSessionDetail(
        @Expose
        @SerializedName("toUser")
        var toUser: Boolean? = null,

        @Expose
        @SerializedName("timeInSecs")
        var timeInSecs: Long? = null,

        @Expose
        @SerializedName("fromUser")
        var fromUser: String? = null,

        @Expose
        @SerializedName("timeOfMsg")
        var timeOfMsg: String? = null,

        @Expose
        @SerializedName("msgBody")
        var msgBody: String? = null,

        @Expose
        @SerializedName("withUser")
        var withUser: String? = null) : Serializable
