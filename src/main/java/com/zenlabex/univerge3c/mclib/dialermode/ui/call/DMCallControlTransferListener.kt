package com.zenlabex.univerge3c.mclib.dialermode.ui.call

import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo

/**
 * Callback that completes a transfer of the fragment's current call to the callId of the chosen
 * CallControlInfo.
 */
internal class DMCallControlTransferListener(private val fragment: DMCallControlFragment) : Function1<CallControlInfo, Unit> {
    override fun invoke(route: CallControlInfo) {
        fragment.ccVM.completeTransfer(fragment.identifier, route.callId)
    }
}
