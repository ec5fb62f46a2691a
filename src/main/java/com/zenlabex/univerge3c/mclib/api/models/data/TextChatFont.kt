/*
 * Describes a chat font as Gson maps it: a Long colour, an Int height, a name and three style
 * flags, each null when omitted.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Because all fields are var, equality and hash code change if one is edited while the object is a
 * map key.
 */
@Wrapper("TextChatFont")
data class TextChatFont(
    @Expose
    @SerializedName("color")
    var color: Long ? = null,
    @Expose
    @SerializedName("underline")
    var underline: Boolean? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("bold")
    var bold: Boolean? = null,
    @Expose
    @SerializedName("italic")
    var italic: Boolean? = null,
    @Expose
    @SerializedName("height")
    var height: Int? = null

): Serializable
