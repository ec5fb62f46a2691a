package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class ChatSessionEndedReason(val value: String) {
    /**
     * The Chat session ended because the server got into a disconnected state
     */
    @SerializedName("ServerDisconnected")
    ServerDisconnected("ServerDisconnected"),

    /**
     * The Chat session ended normally.
     */
    @SerializedName("Normal")
    Normal("Normal")
}
