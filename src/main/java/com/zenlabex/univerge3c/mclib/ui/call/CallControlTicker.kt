package com.zenlabex.univerge3c.mclib.ui.call

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a tick every second, endlessly.
 */
internal suspend fun FlowCollector<Int>.ticker() {
    // The first tick is emitted at once, then one every 1000 ms. The loop ends only when the
    // collecting coroutine is cancelled.
    while (true) {
        emit(1)
        delay(1000L)
    }
}
