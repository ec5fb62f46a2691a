/*
 * Checks that three preference categories write through to the stored settings. The drawer opens
 * the preferences, each category is tapped by its title and its fragment is found, and one
 * preference is changed by tapping its title. The value read from
 * ApplicationSettings.preferencesManager must follow each change. Back returns to the category
 * list between steps. Finally the general category is opened again, and its sort switch must show
 * the changed value.
 */
package com.zenlabex.univerge3c.mclib.ui.preferences

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.UiSession
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import com.zenlabex.univerge3c.mclib.ui.preferences.categories.CellularPreferenceFragment
import com.zenlabex.univerge3c.mclib.ui.preferences.categories.GeneralPreferenceFragment
import com.zenlabex.univerge3c.mclib.ui.preferences.categories.SoftPhonePreferenceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings from the main screen's drawer: a general, a softphone and a cellular setting changed and kept. */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    private val ui = UiSession()

    /**
     * Searches the fragment tree depth first and returns the first match in list order, or null.
     * At each fragment, a visible instance of cls is taken; otherwise that fragment's child
     * fragments are searched.
     */
    private fun find(fm: FragmentManager, cls: Class<*>): Fragment? = fm.fragments.firstNotNullOfOrNull {
        if (cls.isInstance(it) && it.isVisible) it else find(it.childFragmentManager, cls)
    }

    /**
     * Waits for the category title, taps it and polls until a visible fragment of cls appears. The
     * assert passes only once screen has been set, so the !! on return holds.
     */
    private fun <T : PreferenceFragmentCompat> open(main: MainFrameActivity, category: Int, cls: Class<T>): T {
        assertTrue(ui.waitFor { ui.find(main.window.decorView, main.getString(category)) != null })
        ui.tap(main, main.getString(category))
        var screen: T? = null
        assertTrue(ui.waitFor { cls.cast(find(main.supportFragmentManager, cls))?.also { screen = it } != null })
        return screen!!
    }

    @Test
    fun settingsChangeAndPersist() {
        val server = ui.server
        try {
            val main = ui.mainFrame("alice", "alice123")
            val prefs = ApplicationSettings.preferencesManager
            ui.drawer(main, R.id.nav_preference)

            val general = open(main, R.string.SETTING_SECTION_GENERAL, GeneralPreferenceFragment::class.java)
            val sort = general.findPreference<TwoStatePreference>(main.getString(R.string.KEY_SETTINGSINFO_SORTNAME))!!
            val sorted = sort.isChecked
            ui.tap(main, sort.title.toString())
            assertNotEquals(sorted, prefs.sortLastNameFirst == sorted)
            // onBackPressed leaves the category so that the next open can tap another title.
            @Suppress("DEPRECATION") main.onBackPressed()

            val softphone = open(main, R.string.SETTING_SECTION_SOFTPHONE, SoftPhonePreferenceFragment::class.java)
            val cellularData = softphone.findPreference<TwoStatePreference>(main.getString(R.string.KEY_MYSMP_CELLULAR))!!
            val overCellular = prefs.isSoftPhoneEnabledOverCellular
            ui.tap(main, cellularData.title.toString())
            // Tapping the softphone switch's title must flip the stored over-cellular flag.
            assertEquals(!overCellular, prefs.isSoftPhoneEnabledOverCellular)
            @Suppress("DEPRECATION") main.onBackPressed()

            val cellular = open(main, R.string.SETTING_SECTION_CELLULAR, CellularPreferenceFragment::class.java)
            val pilot = cellular.findPreference<EditTextPreference>(main.getString(R.string.KEY_SETTINGSINFO_PILOTACCESSNUMBER))!!
            ui.tap(main, pilot.title.toString())
            // The edit dialog is titled with the preference title; the number typed there must be
            // stored as the pilot access number.
            ui.confirm(pilot.title.toString(), "0312345678")
            assertEquals("0312345678", prefs.pilotAccessNumber)
            @Suppress("DEPRECATION") main.onBackPressed()

            // shown again as kept
            val again = open(main, R.string.SETTING_SECTION_GENERAL, GeneralPreferenceFragment::class.java)
            // A newly shown general fragment must read the flipped value, so the change was stored
            // and not just held by the earlier fragment.
            assertEquals(!sorted, again.findPreference<TwoStatePreference>(main.getString(R.string.KEY_SETTINGSINFO_SORTNAME))!!.isChecked)
        } finally {
            server.stop()
        }
    }
}
