package com.zenlabex.univerge3c.mclib.dialermode.ui.call

/**
 * Runnable that makes the call control fragment refresh its shown time.
 */
internal class DMCallControlTimerAction(private val fragment: DMCallControlFragment) : Runnable {
    override fun run() {
        fragment.updateTimeDisplay()
    }
}
