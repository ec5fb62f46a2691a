/*
 * Lists text chat states by their JSON text. Each constant's value equals its serialized name.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class TextChatState(val value: String) {

    @SerializedName("Active")
    Active("Active"),
    @SerializedName("Inactive")
    Inactive("Inactive"),
    @SerializedName("Composing")
    Composing("Composing"),
    @SerializedName("Gone")
    Gone("Gone"),
    @SerializedName("Paused")
    Paused("Paused")
}
