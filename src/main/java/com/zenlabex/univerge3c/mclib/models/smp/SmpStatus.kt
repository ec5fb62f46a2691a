/*
 * Connection states: not running, not connected, or connected via Wi-Fi or cellular.
 */
package com.zenlabex.univerge3c.mclib.models.smp

enum class SmpStatus {
    NOT_RUNNING,
    NOT_CONNECTED,
    CONNECTED_OVER_WIFI,
    CONNECTED_OVER_CELLULAR
}
