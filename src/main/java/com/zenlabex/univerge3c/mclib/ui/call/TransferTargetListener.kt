package com.zenlabex.univerge3c.mclib.ui.call

import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo

/**
 * Class representing functional listener responsible for confirming selected call as the target of attended transfer.
 *
 * @param fragment reference to call control fragment requesting this object
 */
internal class TransferTargetListener(private val fragment: CallControlFragment) : (CallControlInfo) -> Unit {
    override fun invoke(ccInfo: CallControlInfo) {
        // The fragment's call is transferred to the call chosen by the user.
        fragment.ccVM.completeTransfer(fragment.identifier, ccInfo.callId)
    }
}
