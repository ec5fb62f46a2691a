package com.zenlabex.univerge3c.mclib.ui.main

import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState

/**
 * Applies the given presence and DND state to the users view model, skipping null values
 */
class PresenceDndListener(private val activity: MainFrameActivity): (PresenceState?, Boolean?) -> Unit{
    override fun invoke(presenceState: PresenceState?, dndState: Boolean?) {
        // A null argument leaves that value unchanged, so either can be updated alone; presence is
        // set first.
        presenceState?.let { presence ->
            activity.usersViewModel.setPresence(presence)
        }
        dndState?.let { dnd ->
            activity.usersViewModel.setDnd(dnd)
        }
    }
}
