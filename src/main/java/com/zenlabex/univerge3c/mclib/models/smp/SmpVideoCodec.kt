/*
 * Video codecs; H264 is the only entry, with a matching string value.
 */
package com.zenlabex.univerge3c.mclib.models.smp

enum class SmpVideoCodec(val value:String) {
    H264("H264")
}
