/*
 * Audio output routes for the soft phone, including an Unknown route.
 */
package com.zenlabex.univerge3c.mclib.models.smp

enum class SoftPhoneAudioRoute {
    Unknown,
    Earpiece,
    Speaker,
    Bluetooth,
    AnalogHeadset
}
