/*
 * Drives fragment navigation in the call activity as one shared instance from SingletonHolder.
 * attach binds the content container and picks slide animations mirrored for right-to-left
 * layouts. navigateToCallScreen registers a call-control fragment for a call identifier, then
 * shows it by tag.
 */
package com.zenlabex.univerge3c.mclib.navigation.call

import androidx.appcompat.app.AppCompatActivity
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.navigation.base.BaseFlowManager
import com.zenlabex.univerge3c.mclib.ui.call.CallActivity
import com.zenlabex.univerge3c.mclib.ui.call.CallControlFragment
import com.zenlabex.univerge3c.mclib.utils.SingletonHolder
import com.zenlabex.univerge3c.mclib.utils.extensions.getResourceBoolean

class CallFlowManager(activity: CallActivity) : BaseFlowManager<CallActivity>(activity) {
    companion object : SingletonHolder<CallFlowManager, CallActivity>(::CallFlowManager)

    override fun attach(activity: AppCompatActivity) {
        /**
         * Passes -1 where MainFlowManager passes a detail container id.
         */
        bindActivity(activity, R.id.call_activity_content, -1)

        if (activity.getResourceBoolean(R.bool.is_right_to_left)) {
            setAnimations(R.anim.fragment_slide_in_right, R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_right, 240L)
        } else {
            setAnimations(R.anim.fragment_slide_in_left, R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_left, 240L)
        }
    }

    fun navigateToCallScreen(identifier: Int) {
        // The tag registered here must match the one passed to navigateToPrimary below.
        addPrimaryFragment(CallControlFragment.create(identifier, false), "CallControlScreen")
        navigateToPrimary("CallControlScreen")
    }
}
