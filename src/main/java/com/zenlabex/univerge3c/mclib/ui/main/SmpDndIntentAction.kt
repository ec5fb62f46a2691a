package com.zenlabex.univerge3c.mclib.ui.main

import com.zenlabex.univerge3c.mclib.utils.DndManager

/**
 * For requesting intent related to do not disturb. Used for start activity for result
 */
class SmpDndIntentAction(private val activity: MainFrameActivity): () -> Unit {

    override fun invoke() {
        // Request code 433 keeps this result apart from RequestDndIntentAction's 432.
        activity.startActivityForResult(DndManager.getDndIntent(), 433)
    }

}
