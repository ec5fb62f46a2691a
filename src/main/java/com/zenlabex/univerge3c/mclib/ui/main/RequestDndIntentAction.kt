package com.zenlabex.univerge3c.mclib.ui.main

import com.zenlabex.univerge3c.mclib.utils.DndManager

/**
 * For requesting intent related to do not disturb. Used for start activity for result
 */
class RequestDndIntentAction(private val activity: MainFrameActivity): () -> Unit {

    override fun invoke() {
        // Same intent as SmpDndIntentAction, but code 432 lets the result be told apart.
        activity.startActivityForResult(DndManager.getDndIntent(), 432)
    }

}
