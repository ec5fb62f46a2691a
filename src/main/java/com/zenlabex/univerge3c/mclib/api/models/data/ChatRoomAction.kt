package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class ChatRoomAction(val value: String) {
    /**
     * Destroy the room
     */
    @SerializedName("Destroy")
    Destroy("Destroy"),

    /**
     * Join the room
     */
    @SerializedName("Join")
    Join("Join"),

    /**
     * Exit the room
     */
    @SerializedName("Exit")
    Exit("Exit")
}
