/*
 * Callback that passes a chosen audio route to the fragment's view model for the call the fragment
 * currently shows.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui.call

import com.zenlabex.univerge3c.mclib.models.smp.SoftPhoneAudioRoute

internal class DMCallControlAudioRouteListener(private val fragment: DMCallControlFragment) : Function1<SoftPhoneAudioRoute, Unit> {
    override fun invoke(route: SoftPhoneAudioRoute) {
        fragment.ccVM.setAudioRoute(route, fragment.identifier)
    }
}
