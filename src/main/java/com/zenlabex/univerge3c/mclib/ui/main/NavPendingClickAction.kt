package com.zenlabex.univerge3c.mclib.ui.main

/**
 * For clicking the pending navigation item
 */
class NavPendingClickAction(private val activity: MainFrameActivity): () -> Unit {

    override fun invoke() {
        // Runs the attached click listener directly, as if the item were tapped.
        activity.navPending.callOnClick()
    }
}
