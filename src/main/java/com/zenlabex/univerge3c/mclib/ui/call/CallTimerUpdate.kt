package com.zenlabex.univerge3c.mclib.ui.call

/** Refreshes the displayed call duration on each tick. */
internal suspend fun CallControlFragment.updateCallTimer(value: Int) {
    // The tick value is not used. The display is refreshed from callDuration.
    updateTimeDisplay(getCallDuration())
}
