/*
 * Builds the cellular settings screen. onCreatePreferences sets the sub-toolbar title and back
 * button, then inflates the preference XML. onViewCreated then ties each dialing and voicemail
 * preference to a property of the shared PreferenceManager. Each one is loaded from the stored
 * value and shows that value as its summary. Its change listener writes the new value back and
 * refreshes the summary. Text entries open a numeric dialog, while list entries are stored as
 * integers.
 */
package com.zenlabex.univerge3c.mclib.ui.preferences.categories

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.PreferenceManager
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment

class CellularPreferenceFragment : BasePreferenceFragment() {

    /**
     * The getter reads ApplicationSettings.preferencesManager on every access instead of keeping
     * its own reference.
     */
    private val preferences: PreferenceManager
        get() = ApplicationSettings.preferencesManager

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // This keeps the same fragment instance across configuration changes such as rotation.
        retainInstance = true

        // Set the subToolbar title
        val subToolbar = getSubToolbar()
        // When getSubToolbar returns null, the title and back button are not set, but the
        // preferences still load.
        subToolbar?.apply {
            setTitle(R.string.SETTING_SECTION_CELLULAR)
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener {
                // The back button hands off to flowControl's onBackPressed; if flowControl returns
                // null, the tap does nothing.
                val fControl = flowControl()
                fControl?.onBackPressed()
            }
        }

        //Load the preferences from an XML resource
        this.addPreferencesFromResource(R.xml.cellular_preferences)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The divider color comes from the current theme's attribute, so it changes with the
        // active theme.
        this.setDivider(ColorDrawable(ThemeManager.getColorForAttr(R.attr.panelsDividerBorderColor)))

        //Set the preference value and its summary when changing the value
        val pilotAccessNumber = findPreference<Preference>(R.string.KEY_SETTINGSINFO_PILOTACCESSNUMBER) as EditTextPreference?
        pilotAccessNumber?.apply {
            // The editor dialog uses a number layout, which fits the digit strings stored for
            // these settings.
            dialogLayoutResource = R.layout.preference_edit_text_number
            // The editor and the summary both start from the stored value, so the row shows the
            // saved number before any edit.
            text = preferences.pilotAccessNumber
            summary = preferences.pilotAccessNumber
            // The listener saves to PreferenceManager first and then updates the summary.
            // Returning true accepts the change, so the preference's own value updates as well.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                val value = newValue.toString()
                preferences.pilotAccessNumber = value
                summary = newValue.toString()
                true
            }
        }

        val pauseSettings = findPreference<Preference>(R.string.KEY_SETTINGSINFO_PAUSESETTING) as ListPreference?
        pauseSettings?.apply {
            // The stored Int is turned into a string so it matches a list entry value. The summary
            // shows that raw value, not the entry's label.
            value = preferences.pauseCount.toString()
            summary = this.value
            // Integer.parseInt needs every entry value of this list to be a decimal integer. For
            // example, "3" is stored as 3, and a value that is not a number would throw.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                preferences.pauseCount = Integer.parseInt(newValue.toString())
                summary = newValue.toString()
                true
            }
        }

        val optionalDigit = findPreference<Preference>(R.string.KEY_SETTINGSINFO_OPTIONALDIGIT) as EditTextPreference?
        optionalDigit?.apply {
            dialogLayoutResource = R.layout.preference_edit_text_number
            text = preferences.optionalDigit
            summary = preferences.optionalDigit
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                preferences.optionalDigit = newValue.toString()
                summary = newValue.toString()
                true
            }
        }

        val vmAccessDigit = findPreference<Preference>(R.string.KEY_SETTINGSINFO_VMACCESSDIGIT) as EditTextPreference?
        vmAccessDigit?.apply {
            dialogLayoutResource = R.layout.preference_edit_text_number
            text = preferences.vmAccessDigit
            summary = preferences.vmAccessDigit
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                preferences.vmAccessDigit = newValue.toString()
                summary = newValue.toString()
                true
            }
        }

        val vmPauseLogin = findPreference<Preference>(R.string.KEY_SETTINGSINFO_VMPAUSEBEFORELOGIN) as ListPreference?
        vmPauseLogin?.apply {
            // This uses the same pattern as the pause setting above, backed by vmPauseBeforeLogin.
            value = preferences.vmPauseBeforeLogin.toString()
            summary = this.value
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                preferences.vmPauseBeforeLogin = Integer.parseInt(newValue.toString())
                summary = newValue.toString()
                true
            }
        }

        val vmLogin = findPreference<Preference>(R.string.KEY_SETTINGSINFO_VMLOGIN) as EditTextPreference?
        vmLogin?.apply {
            dialogLayoutResource = R.layout.preference_edit_text_number
            text = preferences.vmLogin
            summary = preferences.vmLogin
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                preferences.vmLogin = newValue.toString()
                summary = newValue.toString()
                true
            }
        }

        val vmPausePassword = findPreference<Preference>(R.string.KEY_SETTINGSINFO_VMPAUSEBEFOREPASS) as ListPreference?
        vmPausePassword?.apply {
            // This uses the same pattern as the pause setting above, backed by
            // vmPauseBeforePassword.
            value = preferences.vmPauseBeforePassword.toString()
            summary = this.value
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                preferences.vmPauseBeforePassword = Integer.parseInt(newValue.toString())
                summary = newValue.toString()
                true
            }
        }

        val vmPassword = findPreference<Preference>(R.string.KEY_SETTINGSINFO_VMPASSWORD) as EditTextPreference?
        vmPassword?.apply {
            // This uses the password variant of the numeric dialog layout, so the editor hides the
            // digits as they are typed.
            dialogLayoutResource = R.layout.preference_edit_text_number_password
            text = preferences.vmPassword
            // The regex "." swaps each character for an asterisk, so a stored "1234" shows as
            // "****". The stored value itself is not changed.
            summary = preferences.vmPassword.replace(".".toRegex(), "*")
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                preferences.vmPassword = newValue.toString()
                val password = newValue.toString()
                // The new password gets the same masking before it becomes the summary. The
                // unmasked string is saved above.
                summary = password.replace(".".toRegex(), "*")
                true
            }
        }
    }

    companion object {
        /**
         * This returns a new instance wrapped by SubToolbarFragment.create rather than the bare
         * fragment.
         */
        fun create(): Fragment {
            return SubToolbarFragment.create(CellularPreferenceFragment())
        }
    }
}
