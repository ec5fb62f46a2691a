/*
 * Drives fragment navigation inside the call activity; its companion builds instances from a
 * DMCallActivity through SingletonHolder. attach binds the call content container and passes -1
 * where the main-screen manager passes a detail container id. It also chooses slide animations by
 * layout direction. navigateToCallScreen then shows call control for one call identifier.
 */
package com.zenlabex.univerge3c.mclib.dialermode.navigation.call

import androidx.appcompat.app.AppCompatActivity
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.dialermode.ui.call.DMCallActivity
import com.zenlabex.univerge3c.mclib.dialermode.ui.call.DMCallControlFragment
import com.zenlabex.univerge3c.mclib.navigation.base.BaseFlowManager
import com.zenlabex.univerge3c.mclib.utils.SingletonHolder
import com.zenlabex.univerge3c.mclib.utils.extensions.getResourceBoolean

class DMCallFlowManager(activity : DMCallActivity) : BaseFlowManager<DMCallActivity>(activity) {

    companion object : SingletonHolder<DMCallFlowManager, DMCallActivity>(::DMCallFlowManager)

    override fun attach(activity: AppCompatActivity) {
        bindActivity(activity, R.id.call_activity_content, -1)
        if (activity.getResourceBoolean(R.bool.is_right_to_left)){
            setAnimations(R.anim.fragment_slide_in_right, R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_right, 240)
        } else {
            setAnimations(R.anim.fragment_slide_in_left, R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_left, 240)
        }
    }

    /**
     * Each call creates a new control fragment for identifier and registers it under the fixed tag
     * before navigating, so navigation targets that tag only after it has been added.
     */
    fun navigateToCallScreen(identifier: Int) {
        addPrimaryFragment(DMCallControlFragment.create(identifier, false), "CallControlScreen")
        navigateToPrimary("CallControlScreen")
    }
}
