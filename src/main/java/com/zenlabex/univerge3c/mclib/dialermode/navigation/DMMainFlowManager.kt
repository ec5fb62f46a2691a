/*
 * Runs navigation for the dialer-mode main activity by mapping the DMPrimary enum onto
 * string-tagged primary fragments held by BaseFlowManager. Construction creates and registers one
 * fragment per enum value up front. It then forwards the base class's primary-change callbacks to
 * primaryChangedObservable as enum values. attach binds an activity's main and detail containers
 * and picks slide animations by layout direction. Navigation, clearing and current-screen lookups
 * translate between enum and tag and delegate to the base class, while back handling sends the
 * settings-style screens to Contacts.
 */
package com.zenlabex.univerge3c.mclib.dialermode.navigation

import androidx.appcompat.app.AppCompatActivity
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.dialermode.ui.DMCallHistoryFragment
import com.zenlabex.univerge3c.mclib.dialermode.ui.DMContactsFragment
import com.zenlabex.univerge3c.mclib.dialermode.ui.DMFavoritesFragment
import com.zenlabex.univerge3c.mclib.dialermode.ui.DMMainFrameActivity
import com.zenlabex.univerge3c.mclib.dialermode.ui.communication.DMCommunicationFragment
import com.zenlabex.univerge3c.mclib.dialermode.ui.dialpad.DMDialPadFragment
import com.zenlabex.univerge3c.mclib.navigation.base.BaseFlowManager
import com.zenlabex.univerge3c.mclib.ui.about.AboutFragment
import com.zenlabex.univerge3c.mclib.ui.help.HelpFragment
import com.zenlabex.univerge3c.mclib.ui.preferences.PreferenceCategoryFragment
import com.zenlabex.univerge3c.mclib.utils.SingletonHolder
import com.zenlabex.univerge3c.mclib.utils.extensions.getResourceBoolean

class DMMainFlowManager(activity : DMMainFrameActivity) : BaseFlowManager<DMMainFrameActivity>(activity),
    DMMainFlowControl {

    companion object : SingletonHolder<DMMainFlowControl, DMMainFrameActivity>(::DMMainFlowManager)

    /**
     * Each tag equals its constant's name, which lets DMPrimary.valueOf turn a tag back into a
     * constant in the change listener; keep them equal when adding values.
     */
    enum class DMPrimary(val tag: String) {
        Favorites("Favorites"),
        Contacts("Contacts"),
        DialPad("DialPad"),
        Communication("Communication"),
        History("History"),
        Preferences("Preferences"),
        About("About"),
        Help("Help")
    }

    /**
     * Optional single callback invoked with the new primary screen; assigning replaces any earlier
     * callback, and null silences notifications.
     */
    var primaryChangedObservable: ((DMPrimary)->Unit)? = null

    init {
        addPrimaryFragment(DMFavoritesFragment.create(), DMPrimary.Favorites.tag)
        addPrimaryFragment(DMContactsFragment.create(), DMPrimary.Contacts.tag)
        addPrimaryFragment(DMDialPadFragment.create(), DMPrimary.DialPad.tag)
        addPrimaryFragment(DMCommunicationFragment.create(), DMPrimary.Communication.tag)
        addPrimaryFragment(DMCallHistoryFragment.create(), DMPrimary.History.tag)
        addPrimaryFragment(PreferenceCategoryFragment.create(), DMPrimary.Preferences.tag)
        addPrimaryFragment(AboutFragment.create(), DMPrimary.About.tag)
        addPrimaryFragment(HelpFragment.create(),  DMPrimary.Help.tag)
        // Registered after all eight fragments; valueOf throws IllegalArgumentException for a tag
        // matching no constant name, e.g. a fragment added elsewhere under another tag.
        setPrimaryChangedListener { primaryTag ->
            primaryChangedObservable?.invoke(DMPrimary.valueOf(primaryTag))
        }
    }

    override fun attach(activity: AppCompatActivity) {
        bindActivity(activity, R.id.main_activity_content, R.id.nav_activity_detail_content)
		
        // Right-to-left layouts swap the two enter animations and use the right-hand exit, so
        // slides mirror the reading direction.
        if (activity.getResourceBoolean(R.bool.is_right_to_left)){
            setAnimations(R.anim.fragment_slide_in_right, R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_right, 240)
        } else {
            setAnimations(R.anim.fragment_slide_in_left, R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_left, 240)
        }
    }

    override fun clearPrimary(primary: DMPrimary){
        clearPrimaryDelayed(primary.tag)
    }

    override fun navigateTo(primary: DMPrimary): Boolean {
        return navigateToPrimary(primary.tag)
    }

    override val currentPrimary : DMPrimary get() {
        // Maps the base tag back to its enum; any tag outside the eight falls to the else branch
        // and reports Favorites.
        return when (getCurrentPrimaryTag()) {
            DMPrimary.Favorites.tag -> DMPrimary.Favorites
            DMPrimary.Contacts.tag -> DMPrimary.Contacts
            DMPrimary.DialPad.tag -> DMPrimary.DialPad
            DMPrimary.Communication.tag -> DMPrimary.Communication
            DMPrimary.History.tag -> DMPrimary.History
            DMPrimary.Preferences.tag -> DMPrimary.Preferences
            DMPrimary.About.tag -> DMPrimary.About
            DMPrimary.Help.tag -> DMPrimary.Help
            else -> DMPrimary.Favorites
        }
    }

    /**
     * Method to override the default behaviour of back button handling
     */
    override fun onBackPressed(): Boolean {
        // If on a primary screen, and there is no details screen open,
        // perform special navigation for backwards navigation where needed to avoid closing the app
        if (!hasDetails()) {
            // Example: on About with no detail open, back goes to Contacts and returns true so the
            // event is consumed; on DialPad it falls through to the base handling.
            when (currentPrimary) {
                DMPrimary.Preferences,
                DMPrimary.About,
                DMPrimary.Help -> {
                    navigateTo(DMPrimary.Contacts)
                    return true
                }
                else -> { }
            }
        }
        return super.onBackPressed()
    }
}
