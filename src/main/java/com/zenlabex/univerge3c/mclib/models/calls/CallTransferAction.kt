/*
 * Lists the transfer choices.
 */
package com.zenlabex.univerge3c.mclib.models.calls

import com.zenlabex.univerge3c.mclib.R

/**
 * Each choice carries the Android string resource id used as its title.
 */
enum class CallTransferAction(val titleResID: Int) {
    Blind(R.string.CALLCONTROL_BLINDTRANSFER),
    Attended(R.string.CALLCONTROL_ATTENDEDTRANSFER),
    ConferenceBridge(R.string.CALLCONTROL_SENDTOCONFERENCE),
    CompleteTransfer(R.string.CALLCONTROL_COMPLETETRANSFER)
}
