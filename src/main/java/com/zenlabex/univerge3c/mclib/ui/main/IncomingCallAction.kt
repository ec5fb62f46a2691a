package com.zenlabex.univerge3c.mclib.ui.main

import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo

/**
 * Hands the id of the incoming call back to the activity
 */
class IncomingCallAction(private val activity: MainFrameActivity, private val info: CallControlInfo): () -> Unit {

    override fun invoke() {
        // The activity dismisses the call, identified only by its call id.
        activity.dismissCall(info.callId)
    }

}
