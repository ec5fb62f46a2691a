/*
 * Extends the shared preference base with in-memory app state and with typed properties that read
 * and write the interactor's store. Most properties map one resource key to one stored value,
 * falling back to a resource or literal default. The voicemail login and password are instead
 * stored under keys built per user, from a base key plus the session user ID, or "DIALER" in
 * dialer mode. The history date filter is saved as a start/end pair plus an "all" flag. The
 * soft-phone getters combine the stored flag with the support that ApiRepository reports.
 */
package com.zenlabex.univerge3c.mclib.preferences

import android.os.Bundle
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.repository.ApiRepository
import com.zenlabex.univerge3c.mclib.data.repository.SessionRepository
import com.zenlabex.univerge3c.mclib.models.history.HistoryType
import com.zenlabex.univerge3c.mclib.preferences.base.PreferencesInteractor
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.history.filterLegacy.FilterByDate
import java.util.Calendar
import java.util.Date

class PreferenceManager(pref: PreferencesInteractor) :
    BasePreferenceManager(pref) {
    /**
     * This field and the others up to startPushNotification live only in memory and are never
     * written to pref, so each new instance starts from these initial values.
     */
    var currentPendingRequests: Int = 0
    var isLoggedIn = false

    /**
     * Reads false whenever isDeviceGT890 is true, whatever was assigned. The assigned value is
     * kept in the backing field and is returned again once that flag is false.
     */
    var isDeviceCellularCapable: Boolean = false
        get() = if (isDeviceGT890) false else field

    var shouldTryAutoLogin: Boolean = true

    // state variable of im session id
    var currentImSesisonId: String? = null
    // state variable of current group chat session id
    var currentGroupChatId: String? = null
    // number to call, if set
    var numberToCall: String? = null

    // tracks if SMP service is running
    var smpIsRunning: Boolean = false

    // push notification extras received at start
    var startPushNotification: Bundle? = null

    /**
     * Returns true unconditionally; no stored setting is consulted.
     */
    fun enableToAccessLogCat(): Boolean {
        return true
    }


    /**
     * Resets the cellular dialing settings to their resource defaults through each property's
     * setter. vmLogin and vmPassword go through the per-user setters below, so only the current
     * user's (or the dialer's) entry is reset, and nothing is reset when the user ID is empty.
     */
    fun clearCellularPreferences() {
        pilotAccessNumber = pref.getDefaultString(R.string.PREFERENCE_KEY_SETTINGSINFO_PILOTACCESSNUMBER)
        pauseCount = pref.getDefaultInt(R.integer.PREFERENCE_KEY_SETTINGSINFO_PAUSESETTING)
        optionalDigit = pref.getDefaultString(R.string.PREFERENCE_KEY_SETTINGSINFO_OPTIONALDIGIT)
        vmAccessDigit = pref.getDefaultString(R.string.PREFERENCE_KEY_SETTINGSINFO_VMACCESSDIGIT)
        vmPauseBeforeLogin = pref.getDefaultInt(R.integer.PREFERENCE_KEY_SETTINGSINFO_VMPAUSEBEFORELOGIN)
        vmLogin = pref.getDefaultString(R.string.PREFERENCE_KEY_SETTINGSINFO_VMLOGIN)
        vmPauseBeforePassword = pref.getDefaultInt(R.integer.PREFERENCE_KEY_SETTINGSINFO_VMPAUSEBEFOREPASS)
        vmPassword = pref.getDefaultString(R.string.PREFERENCE_KEY_SETTINGSINFO_VMPASSWORD)
    }


    var filterByDate: FilterByDate
        get() {
            // When no range is stored, the defaults span today in the device time zone, from
            // 00:00:00.000 to 23:59:59.999. For example, a read at 15:20 yields that whole
            // calendar day.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val todayStart = calendar.timeInMillis
            // The same calendar is reused, so only the time fields change and the date stays
            // today.
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            calendar[Calendar.MILLISECOND] = 999
            val todayEnd = calendar.timeInMillis
            val startTimeInMs =
                pref.getLong(R.string.KEY_HISTORYBYDATE_START, todayStart)
            val endTimeInMs = pref.getLong(R.string.KEY_HISTORYBYDATE_END, todayEnd)
            val startTime = Date()
            val endTime = Date()
            startTime.time = startTimeInMs
            endTime.time = endTimeInMs
            val fillterAll =
                pref.getBoolean(R.string.KEY_HISTORYBYDATE_ALL, R.bool.PREFERENCE_KEY_HISTORYBYDATE_ALL)
            val fillterByDate = FilterByDate()
            fillterByDate.setFilterAll(fillterAll)
            fillterByDate.setStartTime(startTime)
            fillterByDate.setEndTime(endTime)
            return fillterByDate
        }
        set(fillterByDate) {
            var startTime = fillterByDate.getStartTime()
            var endTime = fillterByDate.getEndTime()
            // Choosing "all" discards any range that was given, so the next read falls back to
            // today's bounds instead of the old dates.
            if (fillterByDate.getFlterAll()) {
                startTime = null
                endTime = null
            }
            pref.putBoolean(R.string.KEY_HISTORYBYDATE_ALL, fillterByDate.getFlterAll())
            // Both keys are removed together when either end is missing, so a half range is never
            // left stored.
            if (startTime == null || endTime == null) {
                pref.remove(R.string.KEY_HISTORYBYDATE_START)
                pref.remove(R.string.KEY_HISTORYBYDATE_END)
            } else {
                pref.putLong(R.string.KEY_HISTORYBYDATE_START, startTime.time)
                pref.putLong(R.string.KEY_HISTORYBYDATE_END, endTime.time)
            }
        }

    var filterByHistoryType: HistoryType
        get() {
            val type =
                pref.getString(R.string.KEY_HISTORYINFO_FILTERBYHISTORYTYPE, HistoryType.ALL.value)
            // Maps the stored string back to a HistoryType by comparing it with each value. An
            // unrecognised string, or a missing key, becomes ALL.
            return if (type == HistoryType.MISSED.value) {
                HistoryType.MISSED
            } else if (type == HistoryType.INCOMING.value) {
                HistoryType.INCOMING
            } else if (type == HistoryType.OUTGOING.value) {
                HistoryType.OUTGOING
            } else if (type == HistoryType.ALL.value) {
                HistoryType.ALL
            } else HistoryType.ALL
        }
        set(type) {
            pref.putString(R.string.KEY_HISTORYINFO_FILTERBYHISTORYTYPE, type.value)
        }

    var vmLogin: String
        get() {
            // Dialer mode uses the fixed "DIALER" suffix, so every user shares one entry.
            // Otherwise the entry is scoped to the session's user ID.
            val userID = if (isDialerModeEnabled)
                "DIALER"
            else
                DataManager.provideRepository(SessionRepository::class.java).userID
            // The key name is the base key resolved from resources, an underscore, then the user
            // ID. A missing entry falls back to the resource default.
            return pref.getString(
                java.lang.String.format(
                    "%s_%s",
                    pref.getDefaultString(R.string.KEY_SETTINGSINFO_VMLOGIN), userID
                ),
                R.string.PREFERENCE_KEY_SETTINGSINFO_VMLOGIN
            )
        }
        set(vmLogin) {
            val userID = if (isDialerModeEnabled)
                "DIALER"
            else
                DataManager.provideRepository(SessionRepository::class.java).userID
            // When the user ID is empty the write is skipped, so nothing is ever stored under a
            // key ending in a bare underscore.
            if (userID.isNotEmpty()) {

                pref.putString(
                    java.lang.String.format(
                        "%s_%s",
                        pref.getDefaultString(R.string.KEY_SETTINGSINFO_VMLOGIN), userID
                    ), vmLogin
                )
            }
        }

    var vmPassword: String
        get() {
            // Uses the same per-user key scheme and empty-ID rule as vmLogin, with its own base
            // key.
            val userID = if (isDialerModeEnabled)
                "DIALER"
            else
                DataManager.provideRepository(SessionRepository::class.java).userID
            return pref.getString(
                java.lang.String.format(
                    "%s_%s",
                    pref.getDefaultString(R.string.KEY_SETTINGSINFO_VMPASSWORD), userID
                ),
                R.string.PREFERENCE_KEY_SETTINGSINFO_VMPASSWORD
            )
        }
        set(vmPassword) {
            val userID = if (isDialerModeEnabled)
                "DIALER"
            else
                DataManager.provideRepository(SessionRepository::class.java).userID
            if (userID.isNotEmpty()) {
                pref.putString(
                    java.lang.String.format(
                        "%s_%s",
                        pref.getDefaultString(R.string.KEY_SETTINGSINFO_VMPASSWORD), userID
                    ), vmPassword
                )
            }
        }

    var selectedContactGroup: String
        get() {
            // Falls back to the literal ALL_CONTACTS_GROUP when nothing is stored.
            return pref.getString(R.string.KEY_SELECTED_CONTACT_GROUP, "ALL_CONTACTS_GROUP")
        }
        set(groupName) {
            pref.putString(R.string.KEY_SELECTED_CONTACT_GROUP, groupName)
        }

    // Theme
    var theme: Int
        get() = pref.getInteger(
            R.string.KEY_SETTINGS_THEME,
            ThemeManager.MCTheme.Blue.id
        )
        set(theme) {
            pref.putInt(R.string.KEY_SETTINGS_THEME, theme)
        }

    override var isSoftPhoneEnabled: Boolean
        set(softPhoneEnabled) {
            super.isSoftPhoneEnabled = softPhoneEnabled
        }
        get(){
            // The stored flag counts only while the API reports soft-phone support or dialer mode
            // is on. Dialer mode is read from ApplicationSettings.preferencesManager. The setter
            // writes the raw flag, so when support appears later, the flag takes effect again
            // without a new write.
            val supportsSoftPhone = DataManager.provideRepository(ApiRepository::class.java).supportsSoftPhone()
            return super.isSoftPhoneEnabled && (supportsSoftPhone || ApplicationSettings.preferencesManager.isDialerModeEnabled)
        }

    override var isSoftPhoneEnabledOverCellular: Boolean
        set(softPhoneEnableCellular) {
            super.isSoftPhoneEnabledOverCellular = softPhoneEnableCellular
        }
        get(){
            val apiRepository = DataManager.provideRepository(ApiRepository::class.java)

            // Without soft-phone support this returns false. With support, desk phones always get
            // true regardless of the stored flag, and other devices get the stored flag.
            return if(apiRepository.supportsSoftPhone()){
                if(isDeviceDeskPhone) true
                else{
                    super.isSoftPhoneEnabledOverCellular
                }
            }else false
        }
}
