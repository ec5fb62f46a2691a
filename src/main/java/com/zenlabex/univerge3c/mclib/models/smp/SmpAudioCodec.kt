/*
 * Audio codecs, each carrying a string value equal to its name.
 */
package com.zenlabex.univerge3c.mclib.models.smp

enum class SmpAudioCodec(val value: String) {
    G7221("G7221"),
    G722("G722"),
    G711U("G711U"),
    G711A("G711A"),
    G729("G729"),
    OPUS("OPUS")
}
