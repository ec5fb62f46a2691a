package com.zenlabex.univerge3c.mclib.ui.call

import com.zenlabex.univerge3c.mclib.models.smp.SoftPhoneAudioRoute

/**
 * Class representing functional listener responsible for selecting audio route.
 *
 * @param fragment reference to call control fragment requesting this object
 */
internal class AudioRouteListener(private val fragment: CallControlFragment) : (SoftPhoneAudioRoute) -> Unit {
    override fun invoke(route: SoftPhoneAudioRoute) {
        // The route applies to the call identified by the fragment that created this listener.
        fragment.ccVM.setAudioRoute(route, fragment.identifier)
    }
}
