/*
 * Main-screen navigation. Construction registers one fragment per Primary under its tag, and later
 * calls map a Primary to its tag for the base manager. Tag changes come back out through
 * primaryChangedObservable as Primary values. Back presses on secondary screens return to Contacts
 * before the base handling runs.
 */
package com.zenlabex.univerge3c.mclib.navigation.main

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.navigation.base.BaseFlowManager
import com.zenlabex.univerge3c.mclib.ui.about.AboutFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.communication.CommunicationFragment
import com.zenlabex.univerge3c.mclib.ui.conference.ConferenceBridgeFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.ContactsFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.search.SearchFragment
import com.zenlabex.univerge3c.mclib.ui.dialpad.DialPadFragment
import com.zenlabex.univerge3c.mclib.ui.help.HelpFragment
import com.zenlabex.univerge3c.mclib.ui.history.CallHistoryFragment
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import com.zenlabex.univerge3c.mclib.ui.myprofile.MyProfileFragment
import com.zenlabex.univerge3c.mclib.ui.preferences.PreferenceCategoryFragment
import com.zenlabex.univerge3c.mclib.utils.SingletonHolder
import com.zenlabex.univerge3c.mclib.utils.extensions.getResourceBoolean

class MainFlowManager(activity: MainFrameActivity) : BaseFlowManager<MainFrameActivity>(activity), MainFlowControl {
    /**
     * Set by callers to hear primary changes; while null, changes are dropped.
     */
    var primaryChangedObservable: ((Primary) -> Unit)? = null

    /**
     * Each tag equals its constant's name, which the valueOf call in init relies on.
     */
    enum class Primary(val tag: String) {
        Contacts("Contacts"),
        DialPad("DialPad"),
        Communication("Communication"),
        History("History"),
        Conference("Conference"),
        Search("Search"),
        MyProfile("MyProfile"),
        Preferences("Preferences"),
        About("About"),
        Help("Help")
    }

    init {
        addPrimaryFragment(ContactsFragment.create(), Primary.Contacts.tag)
        addPrimaryFragment(DialPadFragment.create(), Primary.DialPad.tag)
        addPrimaryFragment(CommunicationFragment.create(), Primary.Communication.tag)
        addPrimaryFragment(CallHistoryFragment.create(), Primary.History.tag)
        addPrimaryFragment(ConferenceBridgeFragment.create(), Primary.Conference.tag)
        addPrimaryFragment(SearchFragment.create(), Primary.Search.tag)
        addPrimaryFragment(MyProfileFragment.create(), Primary.MyProfile.tag)
        addPrimaryFragment(PreferenceCategoryFragment.create(), Primary.Preferences.tag)
        addPrimaryFragment(AboutFragment.create(), Primary.About.tag)
        addPrimaryFragment(HelpFragment.create(), Primary.Help.tag)

        // valueOf matches constant names, so a reported tag maps back to its Primary; any string
        // that is not a constant name throws IllegalArgumentException.
        setPrimaryChangedListener { primaryChangedObservable?.invoke(Primary.valueOf(it)) }
    }

    /**
     * Falls back to Contacts when the current tag matches no Primary, so this is never null.
     */
    override val currentPrimary: Primary
        get() = Primary.values().find{ it.tag == getCurrentPrimaryTag() } ?: Primary.Contacts

    override fun clearPrimary(primary: Primary) = clearPrimaryDelayed(primary.tag)

    /**
     * Returns the root fragment only when the registered fragment is a SubToolbarFragment;
     * otherwise, or when the lookup yields null, returns null.
     */
    override fun getCurrentPrimary(primary: Primary): Fragment? {
        val primaryFragment = getPrimaryFragment(primary.tag)
        return (primaryFragment as? SubToolbarFragment)?.rootFragment
    }

    override fun attach(activity: AppCompatActivity) {
        bindActivity(activity, R.id.main_activity_content, R.id.nav_activity_detail_content)

        // Right-to-left layouts swap the slide directions; both cases use a 240L duration.
        if (activity.getResourceBoolean(R.bool.is_right_to_left)) {
            setAnimations(R.anim.fragment_slide_in_right, R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_right, 240L)
        } else {
            setAnimations(R.anim.fragment_slide_in_left, R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_left, 240L)
        }
    }

    override fun navigateTo(primary: Primary): Boolean {
        return navigateToPrimary(primary.tag)
    }

    override fun onBackPressed(): Boolean {
        // With no details open, back on MyProfile, Preferences, About, Help or Search goes to
        // Contacts and returns true; the other screens fall through to the base handling.
        if (!hasDetails() && listOf(
                        Primary.MyProfile, Primary.Preferences,
                        Primary.About, Primary.Help, Primary.Search
                ).contains(currentPrimary)) {
            navigateTo(MainFlowManager.Primary.Contacts)
            return true
        }

        return super.onBackPressed()
    }

    /**
     * The shared instance is typed as MainFlowControl, so holders see only the interface.
     */
    companion object : SingletonHolder<MainFlowControl, MainFrameActivity>(::MainFlowManager)
}
