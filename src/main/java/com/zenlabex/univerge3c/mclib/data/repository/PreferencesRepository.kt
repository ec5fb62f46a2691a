/*
 * Exposes the app's stored settings as typed Kotlin properties over a PreferencesInteractor, with
 * keys and most defaults given as resource IDs. The first group of properties copies its stored
 * value into a backing field when the repository is built, then writes through on set, so later
 * reads come from memory. Most other properties go to storage on every get and set. A few values
 * are derived: a generated device ID, a JSON-encoded dialer address with an in-memory cache,
 * per-user voicemail keys built from the session's user ID, and codec keys built from a format
 * string. Other repositories are reached through getRepository.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import android.os.Build
import android.util.SparseArray
import com.google.gson.Gson
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.history.HistoryType
import com.zenlabex.univerge3c.mclib.models.smp.SMPAddressDetail
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.base.PreferencesInteractor
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.utils.LocaleManager
import java.util.UUID

/**
 * Receives the RepositoryProvider for the base class and the PreferencesInteractor behind every
 * property, both in one Pair.
 */
class PreferencesRepository(providers: Pair<RepositoryProvider, PreferencesInteractor>) : BaseRepository(providers.first) {

    /**
     * Assigned in the init block below, which runs before the property initializers that follow it
     * in declaration order; any initializer that reads pref must stay below that block.
     */
    private var pref: PreferencesInteractor

    /**
     * Prepended to a generated UUID by deviceId and stripped again by deviceIdUUID.
     */
    private val DROID_ID_PREFIX = "DROID-"

    init {
        pref = providers.second
    }

    /**
     * Holds the last value written through dialerAddress. It is null until the setter runs, so
     * reads before then decode the stored JSON each time.
     */
    private var dialerAddressCache: SMPAddressDetail? = null

    /**
     * Read once at construction and kept in the backing field. The setter updates the field and
     * persists, so a change written to storage by other code is not seen by this instance. The
     * next six properties follow the same pattern.
     */
    var displayLastNameFirst: Boolean = pref.getBoolean(R.string.KEY_SETTINGSINFO_DISPLAYNAME, R.bool.PREFERENCE_KEY_SETTINGSINFO_DISPLAYNAME)
        set(enable) {
            field = enable
            pref.putBoolean(R.string.KEY_SETTINGSINFO_DISPLAYNAME, enable)
        }

    var sortLastNameFirst: Boolean = pref.getBoolean(R.string.KEY_SETTINGSINFO_SORTNAME, R.bool.PREFERENCE_KEY_SETTINGSINFO_SORTNAME)
        set(enable) {
            field = enable
            pref.putBoolean(R.string.KEY_SETTINGSINFO_SORTNAME, enable)
        }

    var sortUsingPresence: Boolean = pref.getBoolean(R.string.KEY_SETTINGSINFO_SORTUSINGPRESENCE, R.bool.PREFERENCE_KEY_SETTINGSINFO_SORTUSINGPRESENCE)
        set(enable) {
            field = enable
            pref.putBoolean(R.string.KEY_SETTINGSINFO_SORTUSINGPRESENCE, enable)
        }

    /**
     * Stays false whenever LocaleManager reports that phonetic sorting is unused, whatever is
     * stored.
     */
    var sortUsingPhoneticNames: Boolean = pref.getBoolean(R.string.KEY_SETTINGSINFO_SORTUSINGPHONETICNAMES, R.bool.PREFERENCE_KEY_SETTINGSINFO_SORTUSINGPHONETICNAMES) && LocaleManager.isSortUsingPhoneticNamesUsed()
        set(enable) {
            field = (enable && LocaleManager.isSortUsingPhoneticNamesUsed())
            // Stores the requested value, not the combined one, so a true choice survives in
            // storage even while the field is false. A later instance reads it back and applies
            // the locale check again.
            pref.putBoolean(R.string.KEY_SETTINGSINFO_SORTUSINGPHONETICNAMES, enable)
        }

    var sortImConversationsByDate: Boolean = pref.getBoolean(R.string.KEY_SETTINGSINFO_SORTIMCONVERSATIONSBYDATE, R.bool.PREFERENCE_KEY_SETTINGSINFO_SORTIMCONVERSATIONSBYDATE)
        set(enable) {
            field = enable
            pref.putBoolean(R.string.KEY_SETTINGSINFO_SORTIMCONVERSATIONSBYDATE, enable)
        }

    var defaultDeviceModeAutomatic: Boolean = pref.getBoolean(R.string.KEY_USERINFO_DEFAULTDEVICEAUTOMATIC, R.bool.PREFERENCE_KEY_USERINFO_DEFAULTDEVICEAUTOMATIC)
        set(enabled) {
            field = enabled
            pref.putBoolean(R.string.KEY_USERINFO_DEFAULTDEVICEAUTOMATIC, enabled)
        }

    var isTraceLogSetting: Boolean = pref.getBoolean(R.string.KEY_TRACELOGSETTING, R.bool.PREFERENCE_KEY_TRACELOGSETTING)
        set(enable) {
            field = enable
            pref.putBoolean(R.string.KEY_TRACELOGSETTING, enable)
        }
    /**
     * Not persisted. It serves as the fallback for userSessionName and as the value its setter
     * refuses to store.
     */
    var defaultUserSessionName: String = ""

    /**
     * Model-name prefixes matched by isDeviceDeskPhone.
     */
    private val DEVICE_TYPE_STRING_UT880 = "UT880"
    private val DEVICE_TYPE_STRING_UT890 = "UT890"
    private val DEVICE_TYPE_STRING_UT900 = "UT900"
    private val DEVICE_TYPE_STRING_GT890 = "ITX-3370"

    /**
     * Returns true unconditionally.
     */
    fun enableToAccessLogCat(): Boolean = true

    /**
     * From here on most properties have no backing field: each get reads storage, so values
     * written elsewhere are seen at once. This one defaults to a literal true rather than a
     * resource.
     */
    var audioOptimizationsEnabled: Boolean
        get() = pref.getBoolean(R.string.KEY_MYSMP_SETTING_AUDIO_OPTIMIZATIONS, true)
        set(enable) {
            pref.putBoolean(R.string.KEY_MYSMP_SETTING_AUDIO_OPTIMIZATIONS, enable)
        }

    /**
     * Reports true only when rememberUser is also true. The setter stores the flag on its own, so
     * a stored true stays hidden until rememberUser is turned on.
     */
    var autoLogin: Boolean
        get() = rememberUser && pref.getBoolean(R.string.KEY_SETTINGSINFO_AUTOLOGIN, R.bool.PREFERENCE_KEY_SETTINGSINFO_AUTOLOGIN)
        set(enable) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_AUTOLOGIN, enable)
        }

    var backgroundImagePath: String
        get() = pref.getString(R.string.KEY_SETTINGSINFO_BACKGROUND_IMAGE_PATH, R.string.PREFERENCE_KEY_SETTINGSINFO_BACKGROUND_IMAGE_PATH)
        set(path) {
            pref.putString(R.string.KEY_SETTINGSINFO_BACKGROUND_IMAGE_PATH, path)
        }

    var backgroundImageScale: Int
        get() = pref.getInt(R.string.KEY_SETTINGSINFO_BACKGROUND_IMAGE_SCALE, R.integer.PREFERENCE_KEY_SETTINGSINFO_BACKGROUND_IMAGE_SCALE)
        set(scale) {
            pref.putInt(R.string.KEY_SETTINGSINFO_BACKGROUND_IMAGE_SCALE, scale)
        }

    var currentAppVersion: String
        get() = pref.getString(R.string.KEY_CURRENT_APP_VERSION, R.string.PREFERENCE_KEY_CURRENT_APP_VERSION)
        set(inVal) {
            pref.putString(R.string.KEY_CURRENT_APP_VERSION, inVal)
        }

    /**
     * Builds a new Address on each get and never returns null. When nothing has been stored, both
     * fields come from the resource defaults.
     */
    var defaultDevice: Address?
        get() = Address().apply {
            value = pref.getString(R.string.KEY_USERINFO_MYNUMBER_1, R.string.PREFERENCE_KEY_USERINFO_MYNUMBER_1)
            type = pref.getString(R.string.KEY_USERINFO_MYTYPE_1, R.string.PREFERENCE_KEY_USERINFO_MYTYPE_1)
        }
        set(device) {
            if (device == null) {
                // Null clears number and type together by writing empty strings in one call.
                pref.putString(R.string.KEY_USERINFO_MYNUMBER_1 to "", R.string.KEY_USERINFO_MYTYPE_1 to "")
            } else {
                // A non-null device must carry a non-null value and type. Otherwise the !!
                // operators throw NullPointerException while the pairs are built, before anything
                // is written.
                pref.putString(R.string.KEY_USERINFO_MYNUMBER_1 to device.value!!, R.string.KEY_USERINFO_MYTYPE_1 to device.type!!)
            }
        }

    var dialerAddress: SMPAddressDetail
        get() {
            // Falls back to the stored JSON without filling the cache
            val address = dialerAddressCache
                    ?: Gson().fromJson<SMPAddressDetail>(pref.getString(R.string.KEY_DIALER_SMP_ADDRESS, ""), SMPAddressDetail::class.java)
            // Gson returns null for an empty string, so with nothing stored the getter yields a
            // fresh SMPAddressDetail instead of null.
            return address ?: SMPAddressDetail()
        }
        set(value) {
            // Persists before updating the cache. Later gets return this same object from the
            // cache rather than a decoded copy.
            pref.putString(R.string.KEY_DIALER_SMP_ADDRESS, Gson().toJson(value))
            dialerAddressCache = value
        }

    val deviceId: String
        get() {
            // Created once: on the first read with an empty stored value, a new ID of the form
            // DROID- followed by a random UUID is generated and saved, so every later read returns
            // the same string.
            var id = pref.getString(R.string.KEY_INTERNALINFO_DEVICEID, R.string.PREFERENCE_KEY_INTERNALINFO_DEVICEID)
            if (id.isEmpty()) {
                id = String.format("%s%s", DROID_ID_PREFIX, UUID.randomUUID().toString())
                pref.putString(R.string.KEY_INTERNALINFO_DEVICEID, id)
            }
            return id
        }

    val deviceIdUUID: String
        get() {
            // Goes through deviceId, so this also creates the ID if none exists yet. For
            // DROID-1234 it returns 1234, and an ID without the prefix is returned unchanged.
            var id = deviceId
            if (id.startsWith(DROID_ID_PREFIX)) {
                id = id.substring(DROID_ID_PREFIX.length)
            }
            return id
        }

    var displayDeviceContacts: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_DISPLAY_DEVICE_CONTACTS, R.bool.PREFERENCE_KEY_SETTINGSINFO_DISPLAY_DEVICE_CONTACTS)
        set(enable) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_DISPLAY_DEVICE_CONTACTS, enable)
        }

    var encodingLevel: Int
        get() = pref.getInt(R.string.KEY_MYSMP_BITRATE_LEVEL, R.integer.PREFERENCE_KEY_MYSMP_BITRATE_LEVEL)
        set(level) {
            pref.putInt(R.string.KEY_MYSMP_BITRATE_LEVEL, level)
        }

    /**
     * The stored string is passed to HistoryType.valueOf, which throws IllegalArgumentException
     * when it matches no constant name. The default is HistoryType.ALL.value and the setter stores
     * type.value, so reads only succeed when those values equal constant names.
     */
    var filterByHistoryType: HistoryType
        get() = HistoryType.valueOf(pref.getString(R.string.KEY_HISTORYINFO_FILTERBYHISTORYTYPE, HistoryType.ALL.value))
        set(type) {
            pref.putString(R.string.KEY_HISTORYINFO_FILTERBYHISTORYTYPE, type.value)
        }

    var framerateLevel: Int
        get() = pref.getInt(R.string.KEY_MYSMP_FRAME_RATE_LEVEL, R.integer.PREFERENCE_KEY_MYSMP_FRAME_RATE_LEVEL)
        set(level) {
            pref.putInt(R.string.KEY_MYSMP_FRAME_RATE_LEVEL, level)
        }

    /**
     * Typed as nullable, yet the getter always supplies a default from getDefaultLong. A null
     * passed to the setter leaves the stored date unchanged.
     */
    var latestMissedCountReset: Long?
        get() = pref.getLong(R.string.KEY_LASTED_MISSEDCALLDATE,
                pref.getDefaultLong(R.integer.PREFERENCE_KEY_LASTED_MISSEDCALLDATE))
        set(inVal) {
            inVal?.let { pref.putLong(R.string.KEY_LASTED_MISSEDCALLDATE, it) }
        }

    var ledIncomingCall: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_LEDINCOMINGCALL, R.bool.PREFERENCE_KEY_SETTINGSINFO_LEDINCOMINGCALL)
        set(value) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_LEDINCOMINGCALL, value)
        }

    var ledMissedCall: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_LEDMISSEDCALL, R.bool.PREFERENCE_KEY_SETTINGSINFO_LEDMISSEDCALL)
        set(value) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_LEDMISSEDCALL, value)
        }

    var ledMissedCallColor: Int
        get() = pref.getInt(R.string.KEY_SETTINGSINFO_LEDMISSEDCALL_COLOR, R.integer.PREFERENCE_KEY_SETTINGSINFO_LEDMISSEDCALL_COLOR)
        set(value) {
            pref.putInt(R.string.KEY_SETTINGSINFO_LEDMISSEDCALL_COLOR, value)
        }

    var ledNewTextChat: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_LEDNEWTEXTCHAT, R.bool.PREFERENCE_KEY_SETTINGSINFO_LEDNEWTEXTCHAT)
        set(value) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_LEDNEWTEXTCHAT, value)
        }

    var ledNewTextChatColor: Int
        get() = pref.getInt(R.string.KEY_SETTINGSINFO_LEDNEWTEXTCHAT_COLOR, R.integer.PREFERENCE_KEY_SETTINGSINFO_LEDNEWTEXTCHAT_COLOR)
        set(value) {
            pref.putInt(R.string.KEY_SETTINGSINFO_LEDNEWTEXTCHAT_COLOR, value)
        }

    var ledNewVm: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_LEDNEWVM, R.bool.PREFERENCE_KEY_SETTINGSINFO_LEDNEWVM)
        set(value) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_LEDNEWVM, value)
        }

    var ledNotification: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_LED, R.bool.PREFERENCE_KEY_SETTINGSINFO_LED)
        set(value) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_LED, value)
        }

    // Keys: 1 = URL, 2 = user name, 3 = password
    val loginInfo: SparseArray<String>
        get() {
            // Built fresh on each call from three stored strings, so changes to the returned array
            // are not saved; setLoginInfo writes these values.
            val loginInfo = SparseArray<String>()
            loginInfo.put(1, pref.getString(R.string.KEY_USERINFO_URL, R.string.PREFERENCE_KEY_USERINFO_URL))
            loginInfo.put(2, pref.getString(R.string.KEY_USERINFO_NAME, R.string.PREFERENCE_KEY_USERINFO_NAME))
            loginInfo.put(3, pref.getString(R.string.KEY_USERINFO_PASSWORD, R.string.PREFERENCE_KEY_USERINFO_PASSWORD))
            return loginInfo
        }

    /**
     * Returns an empty string when unset. searchDomain, telephonyServerStatus and the two mTLS
     * values use the same literal default.
     */
    var manualTelephonyServerAddress: String
        get() = pref.getString(R.string.KEY_MANUAL_TELEPHONY_SERVER, "")
        set(serverAddress) {
            pref.putString(R.string.KEY_MANUAL_TELEPHONY_SERVER, serverAddress)
        }

    var micBoost: Int
        get() = pref.getInt(R.string.KEY_MYSMP_MIC_BOOST, R.integer.PREFERENCE_KEY_MYSMP_MIC_BOOST)
        set(value) {
            pref.putInt(R.string.KEY_MYSMP_MIC_BOOST, value)
        }

    var missedCallCount: Int
        get() = pref.getInt(R.string.KEY_MISSECCALL_COUNT, R.integer.PREFERENCE_KEY_MISSECCALL_COUNT)
        set(inVal) {
            pref.putInt(R.string.KEY_MISSECCALL_COUNT, inVal)
        }

    var missedCallPriority: Int
        get() = pref.getInt(R.string.KEY_SETTINGSINFO_MISSEDCALL_PRIORITY, R.integer.PREFERENCE_KEY_SETTINGSINFO_MISSEDCALL_PRIORITY)
        set(value) {
            pref.putInt(R.string.KEY_SETTINGSINFO_MISSEDCALL_PRIORITY, value)
        }

    var monitorUsersPresence: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_MONITOR_USERS_PRESENCE, R.bool.PREFERENCE_KEY_SETTINGSINFO_MONITOR_USERS_PRESENCE)
        set(enable) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_MONITOR_USERS_PRESENCE, enable)
        }

    var mtlsCertificatePassword: String
        get() = pref.getString(R.string.KEY_MTLS_CERT_PWD, "")
        set(password) {
            pref.putString(R.string.KEY_MTLS_CERT_PWD, password)
        }

    var mtlsSelectedCertificateAlias: String
        get() = pref.getString(R.string.KEY_MTLS_SELECTED_CERT_ALIAS, "")
        set(alias) {
            pref.putString(R.string.KEY_MTLS_SELECTED_CERT_ALIAS, alias)
        }

    var myDisplayName: String
        get() = pref.getString(R.string.KEY_USERINFO_DISPLAYNAME, R.string.PREFERENCE_KEY_USERINFO_DISPLAYNAME)
        set(value) {
            pref.putString(R.string.KEY_USERINFO_DISPLAYNAME, value)
        }

    var optionalDigit: String
        get() = pref.getString(R.string.KEY_SETTINGSINFO_OPTIONALDIGIT, R.string.PREFERENCE_KEY_SETTINGSINFO_OPTIONALDIGIT)
        set(value) {
            pref.putString(R.string.KEY_SETTINGSINFO_OPTIONALDIGIT, value)
        }

    var pauseCount: Int
        get() = pref.getInt(R.string.KEY_SETTINGSINFO_PAUSESETTING, R.integer.PREFERENCE_KEY_SETTINGSINFO_PAUSESETTING)
        set(value) {
            pref.putInt(R.string.KEY_SETTINGSINFO_PAUSESETTING, value)
        }

    var pilotAccessNumber: String
        get() = pref.getString(R.string.KEY_SETTINGSINFO_PILOTACCESSNUMBER, R.string.PREFERENCE_KEY_SETTINGSINFO_PILOTACCESSNUMBER)
        set(value) {
            pref.putString(R.string.KEY_SETTINGSINFO_PILOTACCESSNUMBER, value)
        }

    var provisioningPassword: String
        get() = pref.getString(R.string.KEY_SETTINGSINFO_PROVISIONING_PASSWORD, R.string.PREFERENCE_KEY_SETTINGSINFO_PROVISIONING_PASSWORD)
        set(password) {
            pref.putString(R.string.KEY_SETTINGSINFO_PROVISIONING_PASSWORD, password)
        }

    var rememberUser: Boolean
        get() = pref.getBoolean(R.string.KEY_USERINFO_REMEMBER_USER, R.bool.PREFERENCE_KEY_USERINFO_REMEMBER_USER)
        set(enable) {
            pref.putBoolean(R.string.KEY_USERINFO_REMEMBER_USER, enable)
        }

    var resolutionLevel: Int
        get() = pref.getInt(R.string.KEY_MYSMP_RESOLUTION_LEVEL, R.integer.PREFERENCE_KEY_MYSMP_RESOLUTION_LEVEL)
        set(level) {
            pref.putInt(R.string.KEY_MYSMP_RESOLUTION_LEVEL, level)
        }

    var searchDomain: String
        get() = pref.getString(R.string.KEY_SEARCH_DOMAIN, "")
        set(domain) {
            pref.putString(R.string.KEY_SEARCH_DOMAIN, domain)
        }

    /**
     * Null is stored as an empty string, so a read after setting null returns an empty string
     * rather than null.
     */
    var selectedSoftPhoneNumber: String?
        get() = pref.getString(R.string.KEY_MYSMP_MAC, R.string.PREFERENCE_KEY_MYSMP_MAC)
        set(smp) {
            if (smp == null) {
                pref.putString(R.string.KEY_MYSMP_MAC, "")
            } else {
                pref.putString(R.string.KEY_MYSMP_MAC, smp)
            }
        }

    var softPhoneLogLevel: Int
        get() = pref.getInt(R.string.KEY_MYSMP_LOG_LEVEL, R.integer.PREFERENCE_KEY_MYSMP_LOG_LEVEL)
        set(level) {
            pref.putInt(R.string.KEY_MYSMP_LOG_LEVEL, level)
        }

    var softPhoneMicrophoneLevel: Int
        get() = pref.getInt(R.string.KEY_MYSMP_MIC_LEVEL, R.integer.PREFERENCE_KEY_MYSMP_MIC_LEVEL)
        set(level) {
            pref.putInt(R.string.KEY_MYSMP_MIC_LEVEL, level)
        }

    /**
     * Falls back to the same default resource as softPhoneRingtoneUri.
     */
    var softPhoneRingtoneName: String
        get() = pref.getString(R.string.KEY_MYSMP_RINGTONE_NAME, R.string.PREFERENCE_KEY_MYSMP_RINGTONE)
        set(ringtone) {
            pref.putString(R.string.KEY_MYSMP_RINGTONE_NAME, ringtone)
        }

    var softPhoneRingtoneUri: String
        get() = pref.getString(R.string.KEY_MYSMP_RINGTONE, R.string.PREFERENCE_KEY_MYSMP_RINGTONE)
        set(ringtone) {
            pref.putString(R.string.KEY_MYSMP_RINGTONE, ringtone)
        }

    var speakerBoost: Int
        get() = pref.getInt(R.string.KEY_MYSMP_SPEAKER_BOOST, R.integer.PREFERENCE_KEY_MYSMP_SPEAKER_BOOST)
        set(value) {
            pref.putInt(R.string.KEY_MYSMP_SPEAKER_BOOST, value)
        }

    var statusBarIncomingCall: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_STSBARINCOMINGCALL, R.bool.PREFERENCE_KEY_SETTINGSINFO_STSBARINCOMINGCALL)
        set(value) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_STSBARINCOMINGCALL, value)
        }

    var statusBarMissedCall: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_STSBARMISSEDCALL, R.bool.PREFERENCE_KEY_SETTINGSINFO_STSBARMISSEDCALL)
        set(value) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_STSBARMISSEDCALL, value)
        }

    var statusBarNewTextChat: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_STSBARNEWTEXTCHAT, R.bool.PREFERENCE_KEY_SETTINGSINFO_STSBARNEWTEXTCHAT)
        set(value) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_STSBARNEWTEXTCHAT, value)
        }

    var statusBarNewVm: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_STSBARNEWVM, R.bool.PREFERENCE_KEY_SETTINGSINFO_STSBARNEWVM)
        set(value) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_STSBARNEWVM, value)
        }

    var statusBarNotification: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_STATUSBAR, R.bool.PREFERENCE_KEY_SETTINGSINFO_STATUSBAR)
        set(value) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_STATUSBAR, value)
        }

    var telephonyAutomaticProvisioningSIP: Boolean
        get() = pref.getBoolean(R.string.KEY_TELEPHONY_AUTOMATIC_PROVISIONING_SIP, R.bool.PREFERENCE_KEY_TELEPHONY_AUTOMATIC_PROVISIONING_SIP)
        set(automatic) {
            pref.putBoolean(R.string.KEY_TELEPHONY_AUTOMATIC_PROVISIONING_SIP, automatic)
        }

    var telephonyServerStatus: String
        get() = pref.getString(R.string.KEY_TELEPHONY_SERVER_STATUS, "")
        set(serverStatus) {
            pref.putString(R.string.KEY_TELEPHONY_SERVER_STATUS, serverStatus)
        }

    /**
     * Reads with getInteger and a literal default, the Blue theme's id, while the setter writes
     * with putInt under the same key.
     */
    var theme: Int
        get() = pref.getInteger(R.string.KEY_SETTINGS_THEME, ThemeManager.MCTheme.Blue.id)
        set(value) {
            pref.putInt(R.string.KEY_SETTINGS_THEME, value)
        }

    var traceLogFilterLevel: Int
        get() = pref.getInt(R.string.KEY_TRACELOG_FILTER_LEVEL, R.integer.PREFERENCE_KEY_TRACELOG_FILTER_LEVEL)
        set(value) {
            pref.putInt(R.string.KEY_TRACELOG_FILTER_LEVEL, value)
        }

    var traceLogFilterType: Int
        get() = pref.getInt(R.string.KEY_TRACELOG_FILTER_TYPE, R.integer.PREFERENCE_KEY_TRACELOG_FILTER_TYPE)
        set(value) {
            pref.putInt(R.string.KEY_TRACELOG_FILTER_TYPE, value)
        }

    var traceLogMaxLineLengthMultiplier: Int
        get() = pref.getInt(R.string.KEY_TRACELOG_MAX_LINE_LENGTH_MULTIPLIER, R.integer.PREFERENCE_KEY_TRACELOG_MAX_LINE_LENGTH_MULTIPLIER)
        set(inVal) {
            pref.putInt(R.string.KEY_TRACELOG_MAX_LINE_LENGTH_MULTIPLIER, inVal)
        }

    var traceLogMaxLinesMultiplier: Int
        get() = pref.getInt(R.string.KEY_TRACELOG_MAX_LINES_MULTIPLIER, R.integer.PREFERENCE_KEY_TRACELOG_MAX_LINES_MULTIPLIER)
        set(inVal) {
            pref.putInt(R.string.KEY_TRACELOG_MAX_LINES_MULTIPLIER, inVal)
        }

    var traceLogUserDefault: Int
        get() = pref.getInt(R.string.KEY_LOGCONFIG_USERDEFAULT, R.integer.PREFERENCE_KEY_LOGCONFIG_USERDEFAULT)
        set(inVal) {
            pref.putInt(R.string.KEY_LOGCONFIG_USERDEFAULT, inVal)
        }

    /**
     * Falls back to defaultUserSessionName as it stands when the getter is called.
     */
    var userSessionName: String
        get() = pref.getString(R.string.KEY_USERINFO_SESSIONNAME, defaultUserSessionName)
        set(inVal) {
            // Empty strings and the default name are ignored, leaving any earlier stored name in
            // place. The setter therefore cannot reset the value to the default.
            if (!inVal.isEmpty() && inVal != defaultUserSessionName) {
                pref.putString(R.string.KEY_USERINFO_SESSIONNAME, inVal)
            }
        }

    var vmAccessDigit: String
        get() = pref.getString(R.string.KEY_SETTINGSINFO_VMACCESSDIGIT, R.string.PREFERENCE_KEY_SETTINGSINFO_VMACCESSDIGIT)
        set(value) {
            pref.putString(R.string.KEY_SETTINGSINFO_VMACCESSDIGIT, value)
        }

    // The voicemail login and password are stored per user, keyed by "<key>_<userID>"
    var vmLogin: String
        get() {
            // The user ID is fetched from SessionRepository on every access.
            val userID = (getRepository(SessionRepository::class.java) as SessionRepository).userID
            // The key is the default string of the login key resource, an underscore, then the
            // user ID: for a key string K and user 42 it is K_42. With an empty ID the getter
            // reads K_, which the setter never writes, so the resource default is returned.
            val defaultLogin: String = String.format("%s_%s", pref.getDefaultString(R.string.KEY_SETTINGSINFO_VMLOGIN), userID)
            return pref.getString(defaultLogin, R.string.PREFERENCE_KEY_SETTINGSINFO_VMLOGIN)
        }
        set(value) {
            val userID = (getRepository(SessionRepository::class.java) as SessionRepository).userID
            // Writes are skipped when no user ID is known, so a value set at that point is
            // dropped.
            if (userID.isNotEmpty()) {
                val defaultLogin = String.format("%s_%s", pref.getDefaultString(R.string.KEY_SETTINGSINFO_VMLOGIN), userID)
                pref.putString(defaultLogin, value)
            }
        }

    var vmPassword: String
        get() {
            val userID = (getRepository(SessionRepository::class.java) as SessionRepository).userID
            // Uses the same key scheme as vmLogin, built from the password key resource.
            val defaultPassword = String.format("%s_%s", pref.getDefaultString(R.string.KEY_SETTINGSINFO_VMPASSWORD), userID)
            return pref.getString(defaultPassword, R.string.PREFERENCE_KEY_SETTINGSINFO_VMPASSWORD)
        }
        set(value) {
            val userID = (getRepository(SessionRepository::class.java) as SessionRepository).userID
            // As in vmLogin, nothing is saved without a user ID.
            if (userID.isNotEmpty()) {
                val defaultPassword = String.format("%s_%s", pref.getDefaultString(R.string.KEY_SETTINGSINFO_VMPASSWORD), userID)
                pref.putString(defaultPassword, value)
            }
        }

    var vmPauseBeforeLogin: Int
        get() = pref.getInt(R.string.KEY_SETTINGSINFO_VMPAUSEBEFORELOGIN, R.integer.PREFERENCE_KEY_SETTINGSINFO_VMPAUSEBEFORELOGIN)
        set(value) {
            pref.putInt(R.string.KEY_SETTINGSINFO_VMPAUSEBEFORELOGIN, value)
        }

    var vmPauseBeforePassword: Int
        get() = pref.getInt(R.string.KEY_SETTINGSINFO_VMPAUSEBEFOREPASS, R.integer.PREFERENCE_KEY_SETTINGSINFO_VMPAUSEBEFOREPASS)
        set(value) {
            pref.putInt(R.string.KEY_SETTINGSINFO_VMPAUSEBEFOREPASS, value)
        }

    var isApproveCall: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_APPROVECALL, R.bool.PREFERENCE_KEY_SETTINGSINFO_APPROVECALL)
        set(enable) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_APPROVECALL, enable)
        }

    var isAutoStart: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_AUTOSTART, R.bool.PREFERENCE_KEY_SETTINGSINFO_AUTOSTART)
        set(enable) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_AUTOSTART, enable)
        }

    var isBringToFront: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_BRINGTOFRONT, R.bool.PREFERENCE_KEY_SETTINGSINFO_BRINGTOFRONT)
        set(enable) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_BRINGTOFRONT, enable)
        }

    val isDeviceDeskPhone: Boolean
        get() {
            val modelName: String = Build.MODEL
            // Case-sensitive prefix match on Build.MODEL: any model name that starts with UT890,
            // for example, counts as a desk phone.
            return modelName.startsWith(DEVICE_TYPE_STRING_UT880)
                    || modelName.startsWith(DEVICE_TYPE_STRING_UT890)
                    || modelName.startsWith(DEVICE_TYPE_STRING_UT900)
                    || modelName.startsWith(DEVICE_TYPE_STRING_GT890)
        }

    var isEmptyLogsLogout: Boolean
        get() = pref.getBoolean(R.string.KEY_EMPTY_LOGS_LOGOUT, R.bool.PREFERENCE_KEY_EMPTY_LOGS_LOGOUT)
        set(enable) {
            pref.putBoolean(R.string.KEY_EMPTY_LOGS_LOGOUT, enable)
        }

    fun isSoftPhoneCodecEnabled(codec: String): Boolean {
        // The default string of the codec key resource is used as a format pattern, with the codec
        // name substituted into it. setSoftPhoneCodecEnabled builds the key the same way, and the
        // two must stay in step for a stored flag to be found.
        val key = String.format(pref.getDefaultString(R.string.KEY_MYSMP_CODEC_), codec)
        return pref.getBoolean(key, R.bool.PREFERENCE_KEY_MYSMP_CODEC_)
    }

    var isSoftPhoneEnabledOverCellular: Boolean
        get() {
            // Consults ApiRepository on every read.
            val supportsSoftPhone: Boolean = (getRepository(ApiRepository::class.java) as ApiRepository).supportsSoftPhone()
            // Without soft phone support or dialer mode, the result is false regardless of what is
            // stored.
            if (supportsSoftPhone || ApplicationSettings.getPreferencesManager().isDialerModeEnabled) {
                // Desk phones always report true; other devices use the stored flag.
                return if (!isDeviceDeskPhone) pref.getBoolean(R.string.KEY_MYSMP_CELLULAR, R.bool.PREFERENCE_KEY_MYSMP_CELLULAR) else true
            }
            return false
        }
        set(enable) {
            // Stores the flag even while the getter ignores it, so it takes effect on a non-desk
            // device once support or dialer mode is present.
            pref.putBoolean(R.string.KEY_MYSMP_CELLULAR, enable)
        }

    var isSoftPhoneHeadsetEnabled: Boolean
        get() = pref.getBoolean(R.string.KEY_MYSMP_HEADSET, R.bool.PREFERENCE_KEY_MYSMP_HEADSET)
        set(enable) {
            pref.putBoolean(R.string.KEY_MYSMP_HEADSET, enable)
        }

    /**
     * Defaults to a literal false, as isSoftPhoneVpnEnabled does.
     */
    var isSoftPhoneIPv6ModeSet: Boolean
        get() = pref.getBoolean(R.string.KEY_MYSMP_IPv6, false)
        set(value) {
            pref.putBoolean(R.string.KEY_MYSMP_IPv6, value)
        }

    var isSoftPhoneRegistrationChangeNotification: Boolean
        get() = pref.getBoolean(R.string.KEY_MYSMP_REGISTRATION_CHANGE_NOTIFICATION, R.bool.PREFERENCE_KEY_MYSMP_REGISTRATION_CHANGE_NOTIFICATION)
        set(enable) {
            pref.putBoolean(R.string.KEY_MYSMP_REGISTRATION_CHANGE_NOTIFICATION, enable)
        }

    /**
     * The default depends on the device, through softPhoneVoiceRecognitionDefault.
     */
    var isSoftPhoneUsingVoiceRecognition: Boolean
        get() = pref.getBoolean(R.string.KEY_MYSMP_SETTING_VOICE_RECOGNITION, softPhoneVoiceRecognitionDefault)
        set(enable) {
            pref.putBoolean(R.string.KEY_MYSMP_SETTING_VOICE_RECOGNITION, enable)
        }

    fun isSoftPhoneVideoCodecEnabled(codec: String): Boolean {
        // Keys come from the video codec format pattern, separate from the audio codec keys.
        // setSoftPhoneVideoCodecEnabled derives them the same way.
        val key = String.format(pref.getDefaultString(R.string.KEY_MYSMP_VIDEO_CODEC_), codec)
        return pref.getBoolean(key, R.bool.PREFERENCE_KEY_MYSMP_VIDEO_CODEC_)
    }

    var isSoftPhoneVpnEnabled: Boolean
        get() = pref.getBoolean(R.string.KEY_MYSMP_USE_VPN, false)
        set(value) {
            pref.putBoolean(R.string.KEY_MYSMP_USE_VPN, value)
        }

    var isVibrate: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_VIBRATE, R.bool.PREFERENCE_KEY_SETTINGSINFO_VIBRATE)
        set(enable) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_VIBRATE, enable)
        }

    var isVibrateIncomingCall: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_VIBRATEINCOMING, R.bool.PREFERENCE_KEY_SETTINGSINFO_VIBRATEINCOMING)
        set(enable) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_VIBRATEINCOMING, enable)
        }

    var isVibrateNewTextChat: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_VIBRATENEWTEXTCHAT, R.bool.PREFERENCE_KEY_SETTINGSINFO_VIBRATENEWTEXTCHAT)
        set(enable) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_VIBRATENEWTEXTCHAT, enable)
        }

    var isVibrateNewVm: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_VIBRATEUNREADVM, R.bool.PREFERENCE_KEY_SETTINGSINFO_VIBRATEUNREADVM)
        set(enable) {
            pref.putBoolean(R.string.KEY_SETTINGSINFO_VIBRATEUNREADVM, enable)
        }

    fun setLoginInfo(url: String?, userName: String?, password: String?) {
        // Nothing is written unless both url and userName are non-empty. Then all three values are
        // saved in one call, with a null password stored as an empty string.
        if (!url.isNullOrEmpty() && !userName.isNullOrEmpty()) {
            pref.putString(
                    R.string.KEY_USERINFO_URL to url!!,
                    R.string.KEY_USERINFO_NAME to userName!!,
                    R.string.KEY_USERINFO_PASSWORD to password.orEmpty())
        }
    }

    fun setSoftPhoneCodecEnabled(codec: String, enable: Boolean) {
        // Must derive its key exactly as isSoftPhoneCodecEnabled does.
        val key = String.format(pref.getDefaultString(R.string.KEY_MYSMP_CODEC_), codec)
        pref.putBoolean(key, enable)
    }

    fun setSoftPhoneVideoCodecEnabled(codec: String, enable: Boolean) {
        // Must derive its key exactly as isSoftPhoneVideoCodecEnabled does.
        val key = String.format(pref.getDefaultString(R.string.KEY_MYSMP_VIDEO_CODEC_), codec)
        pref.putBoolean(key, enable)
    }

    /**
     * Computed on each read with no backing field, so its place after the other initializers does
     * not matter. It is true only for one manufacturer and model pair.
     */
    private val softPhoneVoiceRecognitionDefault: Boolean
        get() = "LGE" == Build.MANUFACTURER && "Nexus 5" == Build.MODEL
}
