package com.zenlabex.univerge3c.mclib.ui.main

import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState

/**
 * Applies the given presence and DND state to the users view model, skipping null values
 */
class PresenceDndListener(private val activity: MainFrameActivity): (PresenceState?, Boolean?) -> Unit{
    override fun invoke(p1: PresenceState?, p2: Boolean?) {
        // A null argument leaves that value unchanged, so either can be updated alone; presence is
        // set first.
        p1?.let { presence ->
            activity.usersViewModel.setPresence(presence)
        }
        p2?.let { dnd ->
            activity.usersViewModel.setDnd(dnd)
        }
    }
}
