package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Voice engine type
 */
enum class SpeechResource(private val value: String) {
    /** Voice synthesis */
    @SerializedName("SYNTH")
    SYNTH("SYNTH"),
    /** Voice recognition */
    @SerializedName("RECOG")
    RECOG("RECOG");

    /**
     * Wire text is uppercase; Gson matches names case-sensitively.
     */
    fun getValue(): String = value
}
