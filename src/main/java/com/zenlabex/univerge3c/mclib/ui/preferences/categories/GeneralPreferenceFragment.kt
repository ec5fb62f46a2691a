/*
 * Builds the general settings screen and keeps its widgets in step with stored values.
 * onCreatePreferences inflates one of two XML layouts depending on dialer mode, and onViewCreated
 * then runs a series of setup methods. Each setup method loads a stored value into its widget and
 * installs a listener that writes the widget's state back to PreferenceManager or
 * PreferencesViewModel. Contacts and camera permission requests come back through
 * onRequestPermissionsResult, keyed by request code. Background image picks from the gallery or
 * the camera come back through onActivityResult, and the imageURI field carries the camera output
 * location from the launch to the result, including across recreation through saved state.
 */
package com.zenlabex.univerge3c.mclib.ui.preferences.categories

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
import android.provider.Settings
import android.view.Gravity
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.PreferenceManager
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.themes.ThemeManager.MCTheme
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.preferences.CustomCheckBoxPreference
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.LocaleManager
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel

/**
 * Every setup method looks preferences up by key, so they need the tree inflated in
 * onCreatePreferences and can only run from onViewCreated onward.
 */
class GeneralPreferenceFragment : BasePreferenceFragment() {
    companion object {
        /**
         * Callers get the SubToolbarFragment wrapper, not this fragment itself, so the screen
         * always shows inside the sub toolbar host that onViewCreated configures through
         * getSubToolbar.
         */
        fun create(): Fragment {
            return SubToolbarFragment.create(GeneralPreferenceFragment())
        }
    }


    /**
     * Scoped to the hosting activity, so the same instance is shared with other fragments of that
     * activity. Contact, sort, vibrate and background scale changes are pushed through it.
     */
    private val preferenceVM: PreferencesViewModel by activityViewModels()
    /**
     * The two result codes are matched in onActivityResult and the two permission codes in
     * onRequestPermissionsResult, so each pair must keep distinct values.
     */
    private val SELECT_GALLERY_IMAGE_RESULT_CODE = 88
    private val SELECT_CAMERA_IMAGE_RESULT_CODE = 99
    private val CAMERA_PERMISSION_REQ_CODE = 342
    private val CONTACTS_PERMISSION_REQ_CODE = 332

    /**
     * Kept between starting the camera and its result, and across recreation through the saved
     * state. It is overwritten by every capture started from selectCameraImage.
     */
    var imageURI: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Brings back the camera output URI after recreation, so a capture result that arrives
        // later can still find where the image was written. Nothing changes when no state was
        // saved.
        savedInstanceState?.getParcelable<Uri>("imageURI")?.let { imageURI = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written even when no capture has been started; in that case a null URI is saved and read
        // back as nothing in onCreate.
        outState.putParcelable("imageURI", imageURI)
    }

    /**
     * Fetched from ApplicationSettings on every access rather than cached, so each read and write
     * goes to whatever manager ApplicationSettings returns at that moment.
     */
    private val preferences: PreferenceManager
        get() = ApplicationSettings.getPreferencesManager()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The dialer layout and the normal layout can hold different keys. For a key missing from
        // the inflated layout, findPreference returns null, and the ?.let and ?.apply guards in
        // the setup methods then skip that block.
        addPreferencesFromResource(
            if (ApplicationSettings.getPreferencesManager().isDialerModeEnabled) R.xml.general_preferences_dialer
            else R.xml.general_preferences
        )
    }

    /**
     * Wires the device contacts checkbox. It stores a new value only while both READ_CONTACTS and
     * WRITE_CONTACTS are granted, and otherwise asks for both at once.
     */
    private fun handleDeviceContactsPreference() {
        val devicePreference =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_DISPLAY_DEVICE_CONTACTS))
        devicePreference?.let { devicePref ->
            devicePref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                val readContactPermResult =
                    ContextCompat.checkSelfPermission(
                        devicePref.context,
                        Manifest.permission.READ_CONTACTS
                    )
                val writeContactPermResult =
                    ContextCompat.checkSelfPermission(
                        devicePref.context,
                        Manifest.permission.WRITE_CONTACTS
                    )

                if (readContactPermResult == PackageManager.PERMISSION_GRANTED &&
                    writeContactPermResult == PackageManager.PERMISSION_GRANTED
                ) {
                    // The stored flag is written before the view model is told, so anything
                    // reacting to deviceContactsEnabled sees the same value in preferences.
                    preferences.displayDeviceContacts = devicePref.isChecked
                    preferenceVM.deviceContactsEnabled(devicePref.isChecked)
                } else {
                    // The fragment's own requestPermissions is used, so the answer comes back to
                    // this fragment's onRequestPermissionsResult under
                    // CONTACTS_PERMISSION_REQ_CODE.
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS
                        ), CONTACTS_PERMISSION_REQ_CODE
                    )
                }

                // Returning true marks the click as handled.
                return@OnPreferenceClickListener true
            }

            // Sets the initial state. The box appears checked only when the stored flag is true
            // and both permissions are granted. For example, if the flag is stored true but
            // READ_CONTACTS was revoked in system settings, the box shows unchecked while the
            // stored flag stays true.
            val readContactPermResult =
                ContextCompat.checkSelfPermission(
                    devicePref.context,
                    Manifest.permission.READ_CONTACTS
                )
            val writeContactPermResult =
                ContextCompat.checkSelfPermission(
                    devicePref.context,
                    Manifest.permission.WRITE_CONTACTS
                )

            if (readContactPermResult == PackageManager.PERMISSION_GRANTED &&
                writeContactPermResult == PackageManager.PERMISSION_GRANTED
            ) {
                devicePref.isChecked = preferences.displayDeviceContacts
            } else {
                devicePref.isChecked = false

                if ((isDeniedForever(Manifest.permission.READ_CONTACTS) ||
                            isDeniedForever(Manifest.permission.WRITE_CONTACTS))
                ) {
                    // The setting stays enabled here; it is only disabled after a denied request.
                }
            }
        }
    }

    /**
     * The result is the negation of shouldShowRequestPermissionRationale. The platform also
     * returns false from that call for a permission that has not been requested yet, so this
     * method reports true in that case as well.
     */
    private fun isDeniedForever(permissionString: String): Boolean {
        return !ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            permissionString
        )
    }

    /**
     * Runs each time the screen comes back into view, for example after the user changes
     * permissions in system settings. It only ever sets the checkbox enabled; disabling happens in
     * onRequestPermissionsResult.
     */
    override fun onResume() {
        super.onResume()
        // Re-enable the setting when both permissions are granted or neither is denied forever.
        if ((!isDeniedForever(Manifest.permission.READ_CONTACTS) &&
                    !isDeniedForever(Manifest.permission.WRITE_CONTACTS)) ||
            (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)
        ) {
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_DISPLAY_DEVICE_CONTACTS))?.isEnabled =
                true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Both the contacts request and the camera request are answered here, and the request code
        // selects the branch. Any other code falls through with no effect.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Handles the answer to the request made from the contacts checkbox listener.
        if (requestCode == CONTACTS_PERMISSION_REQ_CODE) {
            val devicePreference =
                findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_DISPLAY_DEVICE_CONTACTS))

            if (devicePreference != null) {
                // Only the first entry is examined. That entry belongs to READ_CONTACTS, because
                // it is first in the array passed to requestPermissions.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    // After a grant, the box is first synced to the stored flag. If the flag was
                    // off, the box is then turned on and stored, because the user tapped in order
                    // to enable the setting. Example: flag false, then box false, then box true,
                    // then flag true, then the view model is notified with true.
                    devicePreference.isChecked = preferences.displayDeviceContacts

                    if (!devicePreference.isChecked) {
                        devicePreference.isChecked = true
                        preferences.displayDeviceContacts = devicePreference.isChecked
                        preferenceVM.deviceContactsEnabled(devicePreference.isChecked)
                    }
                } else {
                    // A refusal always leaves the box unchecked. The stored flag is not changed
                    // here.
                    devicePreference.isChecked = false

                    // Disable the setting if either permission is denied forever.
                    if ((isDeniedForever(Manifest.permission.READ_CONTACTS) ||
                                isDeniedForever(Manifest.permission.WRITE_CONTACTS))
                    ) {
                        // Stays disabled until onResume finds both permissions granted or
                        // neither reported as denied forever.
                        devicePreference.isEnabled = false
                    }
                }
            }
        } else if (requestCode == CAMERA_PERMISSION_REQ_CODE) {
            // A grant restarts the capture, which now passes the permission check in
            // selectCameraImage. A refusal leaves everything as it was.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectCameraImage()
            }
        }
    }

    /**
     * Each block below follows the same pattern: the stored value is loaded into the checkbox, and
     * a click listener copies the box's checked state back into PreferenceManager.
     */
    private fun setupGeneralPreferences() {
        //Contacts
        handleDeviceContactsPreference()


        // Display name as
        val nameAsPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_DISPLAYNAME))

        // The name display order also triggers onSortUpdated, so listens to that event can refresh
        // lists whose names are shown in that order.
        nameAsPref?.let { namePref ->
            namePref.isChecked = preferences.displayLastNameFirst
            namePref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                preferences.displayLastNameFirst = namePref.isChecked
                preferenceVM.onSortUpdated()
                return@OnPreferenceClickListener true
            }
        }

        // Sort name as
        val sortNameAsPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_SORTNAME))

        sortNameAsPref?.let { sortNamePref ->
            sortNamePref.isChecked = preferences.sortLastNameFirst
            sortNamePref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                preferences.sortLastNameFirst = sortNamePref.isChecked
                preferenceVM.onSortUpdated()
                return@OnPreferenceClickListener true
            }
        }

        // Sort using Phonetic Names
        val sortPhoneticNamePref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_SORTUSINGPHONETICNAMES))

        sortPhoneticNamePref?.let { sortPhoneticName ->
            if (LocaleManager.isSortUsingPhoneticNamesUsed()) {
                sortPhoneticName.isChecked = preferences.sortUsingPhoneticNames
                sortPhoneticName.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    preferences.sortUsingPhoneticNames = sortPhoneticName.isChecked
                    preferenceVM.onSortUpdated()
                    return@OnPreferenceClickListener true
                }
            } else {
                // prevent preference from adding problems: physically uncheck it if it was checked
                preferences.sortUsingPhoneticNames = false
                // and hide it from the screen
                sortPhoneticName.isVisible = false
            }
        }

        // Sort using presence
        val sortPresenceNamePref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_SORTUSINGPRESENCE))

        // Like the name options, presence sorting notifies the view model through onSortUpdated
        // after it is stored.
        sortPresenceNamePref?.let { sortPresenceName ->
            sortPresenceName.isChecked = preferences.sortUsingPresence
            sortPresenceName.onPreferenceClickListener = Preference.OnPreferenceClickListener {

                preferences.sortUsingPresence = sortPresenceName.isChecked
                preferenceVM.onSortUpdated()
                return@OnPreferenceClickListener true
            }
        }

        // Sort Instant Message conversations by date
        val sortMessageTime =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_SORTIMCONVERSATIONSBYDATE))

        // Unlike the name and presence sort options, this one is only stored; the view model is
        // not notified.
        sortMessageTime?.let { sortMessageTimePref ->
            sortMessageTimePref.isChecked = preferences.sortImConversationsByDate
            sortMessageTimePref.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.sortImConversationsByDate = sortMessageTimePref.isChecked
                    return@OnPreferenceClickListener true
                }
        }

        // Autostart
        val autostartPreference =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_AUTOSTART))

        // Autostart and empty logs at logout are only stored here. No other call reacts to them on
        // this screen.
        autostartPreference?.let { autostartPref ->
            autostartPref.isChecked = preferences.isAutoStart
            autostartPref.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.isAutoStart = autostartPref.isChecked
                    return@OnPreferenceClickListener true
                }
        }

        // Empty Logs at Logout
        val emptyLogsPreference =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_EMPTY_LOGS_LOGOUT))
        emptyLogsPreference?.let { emptyLogsPref ->
            emptyLogsPref.isChecked = preferences.isEmptyLogsLogout
            emptyLogsPref.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.isEmptyLogsLogout = emptyLogsPref.isChecked
                    return@OnPreferenceClickListener true
                }
        }

        // Theme preference
        val themePreference =
            findPreference<ListPreference>(getString(R.string.KEY_SETTINGS_THEME))

        // The theme list is built here rather than from XML. Entries and entry values use the same
        // order (Dark, Light, Blue), because ListPreference pairs them by index.
        themePreference?.let { themePref ->
            var manager = ThemeManager
            // The summary shows the theme currently active in ThemeManager, not the stored number.
            themePref.summary = getString(manager.theme.nameID)
            themePref.entries = arrayOf(
                getString(MCTheme.Dark.nameID),
                getString(MCTheme.Light.nameID),
                getString(MCTheme.Blue.nameID)
            )
            themePref.entryValues = arrayOf(
                MCTheme.Dark.id.toString(),
                MCTheme.Light.id.toString(),
                MCTheme.Blue.id.toString()
            )
            // Selects the row whose value string equals the current theme id, so the dialog opens
            // with that row marked.
            themePref.value = manager.theme.id.toString()

            // newValue is one of the entry value strings, that is, a theme id as text. It is
            // parsed to an Int both for storage and for getThemeByID.
            themePref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                preferences.theme = newValue.toString().toInt()

                manager.theme = manager.getThemeByID(newValue.toString().toInt())

                themePref.summary = getString(manager.theme.nameID)

                // The settings screen is popped first, and then the activity is recreated so the
                // new theme applies to every view.
                flowControl()?.onBackPressed()
                activity?.recreate()

                return@OnPreferenceChangeListener true
            }
        }

    }

    /**
     * Auto login and monitoring of users' presence are plain stored flags, each loaded into its
     * checkbox and written back on click.
     */
    private fun setupUserPreferences() {
        val autoLoginPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_AUTOLOGIN))

        autoLoginPref?.let { autoLoginPreferences ->
            autoLoginPreferences.isChecked = preferences.autoLogin
            autoLoginPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.autoLogin = autoLoginPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }

        // Monitor users presence
        val userMonitorPrefs =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_MONITOR_USERS_PRESENCE))

        userMonitorPrefs?.let { userMonitorPref ->
            userMonitorPref.isChecked = preferences.monitorUsersPresence
            userMonitorPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                preferences.monitorUsersPresence = userMonitorPref.isChecked
                return@OnPreferenceClickListener true
            }
        }
    }

    /**
     * Call approval and bring to front follow the same load-and-write-back pattern, using
     * PreferenceManager only.
     */
    private fun setupCallPreferences() {

        // Approve call
        val approveCallPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_APPROVECALL))

        approveCallPref?.let { approveCallPreferences ->
            approveCallPreferences.isChecked = preferences.isApproveCall
            approveCallPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.isApproveCall = approveCallPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }

        // Bring to front
        val bringToFrontPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_BRINGTOFRONT))

        bringToFrontPref?.let { bringToFrontPreferences ->
            bringToFrontPreferences.isChecked = preferences.isBringToFront
            bringToFrontPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.isBringToFront = bringToFrontPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }

    }

    /**
     * The status bar master setting is a SwitchPreference, and the per-event options are
     * checkboxes. This method reads and writes each one on its own, with no link between them.
     */
    private fun setupStatusBarPreferences() {
        // Status Bar
        val sbNotificationPref =
            findPreference<SwitchPreference>(getString(R.string.KEY_SETTINGSINFO_STATUSBAR))
        sbNotificationPref?.let { sbNotificationPreferences ->
            sbNotificationPreferences.isChecked = preferences.statusBarNotification
            sbNotificationPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.statusBarNotification = sbNotificationPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }

        // StatusBar incoming call
        val sbIncomingCallPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_STSBARINCOMINGCALL))
        sbIncomingCallPref?.let { incomingCallPreferences ->
            incomingCallPreferences.isChecked = preferences.statusBarIncomingCall
            incomingCallPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.statusBarIncomingCall = incomingCallPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }


        // StatusBar missed call
        val sbMissedCallPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_STSBARMISSEDCALL))
        sbMissedCallPref?.let { missedCallPreferences ->
            missedCallPreferences.isChecked = preferences.statusBarMissedCall
            missedCallPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.statusBarMissedCall = missedCallPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }

        // StatusBar new text chat
        val sbNewTextChatPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_STSBARNEWTEXTCHAT))
        sbNewTextChatPref?.let { newTextChatPreferences ->
            newTextChatPreferences.isChecked = preferences.statusBarNewTextChat
            newTextChatPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.statusBarNewTextChat = newTextChatPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }

        // StatusBar New VM
        val sbNewVoicemailPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_STSBARNEWVM))
        sbNewVoicemailPref?.let { newVoicemailPreferences ->
            newVoicemailPreferences.isChecked = preferences.statusBarNewVm
            newVoicemailPreferences.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                preferences.statusBarNewVm = newVoicemailPreferences.isChecked
                return@OnPreferenceClickListener true
            }
        }
    }

    /**
     * The master vibrate switch and the incoming call option are read and written through
     * PreferencesViewModel. The text chat and voicemail options use PreferenceManager directly.
     */
    private fun setupVibratePreferences() {
        // Vibrate
        val vibratePref =
            findPreference<SwitchPreference>(getString(R.string.KEY_SETTINGSINFO_VIBRATE))

        vibratePref?.let { vibratePreferences ->
            vibratePreferences.isChecked = preferenceVM.vibrateEnabled
            vibratePreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferenceVM.setVibrateEnabled(vibratePreferences.isChecked)
                    return@OnPreferenceClickListener true
                }
        }

        // Vibrate incoming call
        val vibrateIncomingCallPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_VIBRATEINCOMING))

        vibrateIncomingCallPref?.let { vibrateIncomingCallPreferences ->
            vibrateIncomingCallPreferences.isChecked = preferenceVM.vibrateIncomingCall
            vibrateIncomingCallPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferenceVM.setVibrateIncomingCall(vibrateIncomingCallPreferences.isChecked)
                    return@OnPreferenceClickListener true
                }
        }

        // Vibrate new text chat
        val vibrateNewTextChatPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_VIBRATENEWTEXTCHAT))

        vibrateNewTextChatPref?.let { vibrateNewTextChatPreferences ->
            vibrateNewTextChatPreferences.isChecked = preferences.isVibrateNewTextChat
            vibrateNewTextChatPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.isVibrateNewTextChat = vibrateNewTextChatPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }

        // Vibrate unread voicemail
        val vibrateUnreadVoicemailPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_VIBRATEUNREADVM))

        vibrateUnreadVoicemailPref?.let { vibrateUnreadVoicemailPreferences ->
            vibrateUnreadVoicemailPreferences.isChecked = preferences.isVibrateNewVm
            vibrateUnreadVoicemailPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.isVibrateNewVm = vibrateUnreadVoicemailPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }
    }

    /**
     * The LED master switch and its four per-event options are each stored on their own in
     * PreferenceManager.
     */
    private fun setupLedPreferences() {
        // LED
        val ledNotificationPref =
            findPreference<SwitchPreference>(getString(R.string.KEY_SETTINGSINFO_LED))

        ledNotificationPref?.let { ledNotificationPreferences ->
            ledNotificationPreferences.isChecked = preferences.ledNotification
            ledNotificationPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.ledNotification = ledNotificationPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }

        // LED incoming call
        val ledIncomingCallPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_LEDINCOMINGCALL))
        ledIncomingCallPref?.let { ledIncomingCallPreferences ->
            ledIncomingCallPreferences.isChecked = preferences.ledIncomingCall
            ledIncomingCallPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.ledIncomingCall = ledIncomingCallPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }

        // LED missed Call
        val ledMissedCallPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_LEDMISSEDCALL))
        ledMissedCallPref?.let { ledMissedCallPreferences ->
            ledMissedCallPreferences.isChecked = preferences.ledMissedCall
            ledMissedCallPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.ledMissedCall = ledMissedCallPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }

        // LED new text chat
        val ledNewTextChatPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_LEDNEWTEXTCHAT))
        ledNewTextChatPref?.let { ledNewTextChatPreferences ->
            ledNewTextChatPreferences.isChecked = preferences.ledNewTextChat
            ledNewTextChatPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.ledNewTextChat = ledNewTextChatPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }

        // LED new VM
        val ledNewVmPref =
            findPreference<CustomCheckBoxPreference>(getString(R.string.KEY_SETTINGSINFO_LEDNEWVM))
        ledNewVmPref?.let { ledNewVmPreferences ->
            ledNewVmPreferences.isChecked = preferences.ledNewVm
            ledNewVmPreferences.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    preferences.ledNewVm = ledNewVmPreferences.isChecked
                    return@OnPreferenceClickListener true
                }
        }
    }

    /**
     * An empty backgroundImagePath means the default image. Any non-empty path makes the summary
     * say a user-selected image is in use.
     */
    private fun setupBackgroundImagePreferences() {
        findPreference<Preference>(getString(R.string.KEY_SETTINGSINFO_BACKGROUND_IMAGE_PATH))?.apply {
            summary =
                if (preferences.backgroundImagePath.isNotEmpty()) {
                    getString(R.string.BACKGROUND_IMAGE_USER_SELECTED)
                } else {
                    getString(R.string.BACKGROUND_IMAGE_DEFAULT)
                }

            // The option dialog calls back with the string resource id of the chosen entry, and
            // the when block maps it to the gallery, camera or reset action. Any other id does
            // nothing.
            onPreferenceClickListener = Preference.OnPreferenceClickListener { pref ->
                AlertManager.with(pref.context)
                    .optionSelectRequest(
                        R.string.SELECT_BACKGROUND_IMAGE_TITLE,
                        arrayListOf(
                            R.string.SELECT_GALLERY_IMAGE_TITLE,
                            R.string.SELECT_CAMERA_IMAGE_TITLE,
                            R.string.SELECT_RESET_IMAGE_TITLE
                        )
                    ) {
                        when (it) {
                            R.string.SELECT_GALLERY_IMAGE_TITLE -> selectGalleryImage()
                            R.string.SELECT_CAMERA_IMAGE_TITLE -> selectCameraImage()
                            R.string.SELECT_RESET_IMAGE_TITLE -> resetImageToDefault()
                        }
                    }
                return@OnPreferenceClickListener true
            }
        }

        findPreference<ListPreference>(getString(R.string.KEY_SETTINGSINFO_BACKGROUND_IMAGE_SCALE))?.apply {
            // Display names, indexed in parallel with imageModesValuesArray. The two arrays must
            // keep the same length and order.
            val imageModesArray = arrayOf(
                getString(R.string.IMAGE_MODE_SCALE_TO_FILL),
                getString(R.string.IMAGE_MODE_TOP),
                getString(R.string.IMAGE_MODE_TOP_LEFT),
                getString(R.string.IMAGE_MODE_TOP_RIGHT),
                getString(R.string.IMAGE_MODE_CENTER),
                getString(R.string.IMAGE_MODE_LEFT),
                getString(R.string.IMAGE_MODE_RIGHT),
                getString(R.string.IMAGE_MODE_BOTTOM),
                getString(R.string.IMAGE_MODE_BOTTOM_LEFT),
                getString(R.string.IMAGE_MODE_BOTTOM_RIGHT)
            )

            // Gravity bit combinations stored as decimal strings. For example, START or TOP is
            // 8388611 or 48, which is 8388659, stored as "8388659".
            val imageModesValuesArray =
                arrayOf(
                    Gravity.FILL.toString(),
                    Gravity.TOP.toString(),
                    (Gravity.START or Gravity.TOP).toString(),
                    (Gravity.END or Gravity.TOP).toString(),
                    Gravity.CENTER.toString(),
                    (Gravity.START or Gravity.CENTER_VERTICAL).toString(),
                    (Gravity.END or Gravity.CENTER_VERTICAL).toString(),
                    Gravity.BOTTOM.toString(),
                    (Gravity.START or Gravity.BOTTOM).toString(),
                    (Gravity.END or Gravity.BOTTOM).toString()
                )

            entries = imageModesArray
            entryValues = imageModesValuesArray

            // The stored Int becomes the selected value in text form. Example: a stored 48
            // (Gravity.TOP) gives "48", index 1, and the summary IMAGE_MODE_TOP. A stored number
            // not in the array gives index -1 and an empty summary.
            value = preferences.backgroundImageScale.toString()

            val index = imageModesValuesArray.indexOf(value.toString())

            summary = if (index >= 0) imageModesArray[index] else ""

            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                val newGravity = newValue.toString().toInt()
                preferences.backgroundImageScale = newGravity

                val index = imageModesValuesArray.indexOf(newValue.toString())

                summary = if (index >= 0) imageModesArray[index] else ""
                // The stored value is read back and published, so the view model receives the
                // exact value in preferences.
                preferenceVM.setBackgroundImageScaleObservable(preferences.backgroundImageScale)
                return@OnPreferenceChangeListener true
            }
        }
    }

    /**
     * Also called from onActivityResult when an OK result carries no image. Clearing the path to
     * empty is what setupBackgroundImagePreferences reads as the default.
     */
    internal fun resetImageToDefault() {
        preferences.backgroundImagePath = ""
        findPreference<Preference>(getString(R.string.KEY_SETTINGSINFO_BACKGROUND_IMAGE_PATH))?.apply {
            summary = getString(R.string.BACKGROUND_IMAGE_DEFAULT)
        }
    }

    /**
     * Called from the option dialog and again after the camera permission is granted. The image is
     * named from the current time in milliseconds plus ".jpg", so each capture gets a new title.
     */
    internal fun selectCameraImage() {
        val cameraImageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val imageName = System.currentTimeMillis().toString() + ".jpg"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, imageName)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // Start the camera if permission is granted, otherwise request it first.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // A new MediaStore entry is created for each capture started. insert returns null
            // when the fragment has no activity, and EXTRA_OUTPUT then carries null.
            imageURI = activity?.contentResolver?.insert(EXTERNAL_CONTENT_URI, values)
            // The camera app writes the photo to this URI, which is why onActivityResult uses
            // imageURI instead of the returned intent's data.
            cameraImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageURI)
            startActivityForResult(
                cameraImageIntent,
                SELECT_CAMERA_IMAGE_RESULT_CODE
            )
        } else {
            // Request camera permission
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQ_CODE
            )
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT with the persistable grant flag lets onActivityResult take a lasting
     * read permission, so the stored URI can still be opened later.
     */
    internal fun selectGalleryImage() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)

        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.type = "image/*"
        startActivityForResult(
            Intent.createChooser(intent, "Select picture"),
            SELECT_GALLERY_IMAGE_RESULT_CODE
        )
    }

    /**
     * ACTION_APP_NOTIFICATION_SETTINGS with EXTRA_APP_PACKAGE opens the system notification page
     * for this package; the annotation marks the API level this targets.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun setupNotificationPreference() {
        val preference =
            findPreference<Preference>(getString(R.string.KEY_SETTINGSINFO_NOTIFICATIONS))

        preference?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                }

                startActivity(intent)

                return@OnPreferenceClickListener true
            }
        }
    }

    /**
     * Runs after onCreatePreferences, so every findPreference in the setup calls can see the
     * inflated tree.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getSubToolbar()?.apply {
            setTitle(R.string.SETTING_SECTION_GENERAL)
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener {
                // The toolbar back button uses the same flowControl path as the theme change
                // listener.
                flowControl()?.onBackPressed()
            }
        }

        // Set panel divider
        val colorWrapDrawable =
            ColorDrawable(ThemeManager.getColorForAttr(R.attr.panelsDividerBorderColor))
        // The divider color comes from the current theme attribute, so it follows the theme in use
        // after a recreate.
        setDivider(colorWrapDrawable)


        // Device contacts handling runs inside setupGeneralPreferences, so the initial checked
        // state is set before onResume may enable the box.
        setupGeneralPreferences()
        setupUserPreferences()
        setupCallPreferences()
        setupStatusBarPreferences()
        setupVibratePreferences()
        setupLedPreferences()
        setupBackgroundImagePreferences()
        setupNotificationPreference()
    }

    /**
     * Handles gallery and camera results. An OK result stores the image URI, or resets to the
     * default when there is none. A non-OK camera result removes the MediaStore entry created for
     * that capture.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Activity.RESULT_OK == resultCode) {
            val selectedImage =
                when (requestCode) {
                    SELECT_GALLERY_IMAGE_RESULT_CODE -> {
                        // A gallery result without a data URI yields null, which leads to the
                        // default image through resetImageToDefault below.
                        data?.data?.also { uri ->
                            activity?.apply {
                                // Takes the persistable read grant so the stored path stays
                                // readable after this activity goes away.
                                this.contentResolver?.takePersistableUriPermission(
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                            }
                        }
                    }
                    // The URI was created in selectCameraImage before launch, and the camera
                    // result intent is not consulted.
                    SELECT_CAMERA_IMAGE_RESULT_CODE -> imageURI
                    else -> null
                }

            // Store the selected image, or fall back to the default one.
            selectedImage?.let { image ->
                preferences.backgroundImagePath = image.toString()

                findPreference<Preference>(getString(R.string.KEY_SETTINGSINFO_BACKGROUND_IMAGE_PATH))?.let {
                    it.summary = getString(R.string.BACKGROUND_IMAGE_USER_SELECTED)
                }
            } ?: resetImageToDefault()
        } else if (requestCode == SELECT_CAMERA_IMAGE_RESULT_CODE) {
            // On cancel or failure, the MediaStore row inserted for this capture is deleted. A
            // non-OK gallery result changes nothing.
            imageURI?.let { activity?.contentResolver?.delete(it, null, null) }
        }
    }
}
