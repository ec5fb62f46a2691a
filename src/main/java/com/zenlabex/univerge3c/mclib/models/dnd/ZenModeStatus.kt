/*
 * Do-not-disturb modes, each paired with a fixed integer code.
 */
package com.zenlabex.univerge3c.mclib.models.dnd

enum class ZenModeStatus(val value: Int) {
    OFF(0),
    PriorityOnly(1),
    TotalSilence(2),
    AlarmsOnly(3)
}
