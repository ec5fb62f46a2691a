/*
 * Maps a call-history filter type to the string resource for its label.
 */
package com.zenlabex.univerge3c.mclib.viewmodel.utils

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.history.HistoryType

object HistoryHelper {

    fun getHistoryType(type: HistoryType): Int {

        return when (type) {
            HistoryType.OUTGOING -> R.string.FILTERBY_OUTGOINGCALL_LABEL
            // ALL returns 0, which is not a resource id, so callers must check for it before
            // looking it up.
            HistoryType.ALL -> 0
            HistoryType.INCOMING -> R.string.FILTERBY_INCOMINGCALL_LABEL
            HistoryType.MISSED -> R.string.FILTERBY_MISSEDCALL_LABEL
        }
    }
}
