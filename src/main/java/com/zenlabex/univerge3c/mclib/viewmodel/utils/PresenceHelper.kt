/*
 * Maps presence states to status dot drawables and label strings, and places the dot on a TextView
 * on the side that matches the layout direction.
 */
package com.zenlabex.univerge3c.mclib.viewmodel.utils

import android.widget.TextView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.utils.LocaleManager

object PresenceHelper {

    private fun getPresenceImage(presence: PresenceState?, isDND: Boolean?): Int {

        // A null presence shows grey even when DND is set; otherwise DND overrides every known
        // state.
        if (presence == null) {
            return R.drawable.presence_grey
        } else if (isDND != null && isDND) {
            return R.drawable.dnd
        }

        return when (presence) {
            PresenceState.Away,
            PresenceState.BeRightBack -> R.drawable.presence_yellow
            PresenceState.OnThePhone,
            PresenceState.OutToLunch,
            PresenceState.Busy,
            PresenceState.InAMeeting,
            PresenceState.OutOfOffice -> R.drawable.presence_red
            PresenceState.Unknown, PresenceState.Offline, PresenceState.Invisible -> R.drawable.presence_grey
            PresenceState.Online -> R.drawable.presence_green
        }
    }

    fun getPresenceDescription(presence: PresenceState?, forStatus: Boolean = false): Int {

        if (presence == null) {
            return R.string.PRESENCE_STATUS_UNKNOWN
        }

        return when (presence) {
            PresenceState.Away -> R.string.PRESENCE_STATUS_AWAY
            PresenceState.BeRightBack -> R.string.PRESENCE_STATUS_BERIGHTBACK
            PresenceState.OnThePhone -> R.string.PRESENCE_STATUS_ONTHEPHONE
            PresenceState.Unknown -> R.string.PRESENCE_STATUS_UNKNOWN
            PresenceState.OutToLunch -> R.string.PRESENCE_STATUS_OUTTOLUNCH
            PresenceState.Busy -> R.string.PRESENCE_STATUS_BUSY
            // With forStatus true, Offline is labelled as invisible instead of offline.
            PresenceState.Offline -> if (forStatus) R.string.PRESENCE_STATUS_INVISIBLE else R.string.PRESENCE_STATUS_OFFLINE
            PresenceState.InAMeeting -> R.string.PRESENCE_STATUS_INAMEETING
            PresenceState.Invisible -> R.string.PRESENCE_STATUS_INVISIBLE
            PresenceState.OutOfOffice -> R.string.PRESENCE_STATUS_OUTOFOFFICE
            PresenceState.Online -> R.string.PRESENCE_STATUS_ONLINE
        }
    }

    fun isOffline(presenceState: PresenceState?): Boolean {
        // Null, Unknown, Invisible and Offline all count as offline, as does any state whose value
        // is FederationPending; every other state, including Busy and Away, does not.
        return (presenceState == PresenceState.Invisible ||
                presenceState == PresenceState.Offline ||
                presenceState?.value == "FederationPending" ||
                presenceState == PresenceState.Unknown ||
                presenceState == null)
    }

    /**
     * isDND defaults to false, so callers that omit it get the plain presence color.
     */
    fun setPresenceImage(textView: TextView, presence: PresenceState?, isDND: Boolean? = false) {
        val isRtl = LocaleManager.isRtl()

        val presenceImage = getPresenceImage(presence, isDND)
        // In right-to-left layouts the drawable goes in the right slot and otherwise in the left,
        // so it always sits at the start of the text.
        if (isRtl) {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                presenceImage,
                0
            )
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                presenceImage,
                0,
                0,
                0
            )
        }
        // compoundDrawablePadding is in pixels, so the gap is 10 px whatever the screen density.
        textView.compoundDrawablePadding = 10
    }
}
