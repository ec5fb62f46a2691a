/*
 * Exposes app settings as typed Kotlin properties, each backed by one key in the
 * `PreferencesInteractor` held in `pref`. Most getters call `pref` on every read, and most setters
 * write straight through. A few properties with initializers read `pref` once at construction,
 * keep the value in a backing field, and update both the field and `pref` on set. Some values are
 * derived rather than stored: `autoLogin` depends on `rememberUser`, `deviceId` is created on
 * first read, and the device checks look at `Build.MODEL`. The codec flags use keys built at
 * runtime from a template string plus a codec name.
 */
package com.zenlabex.univerge3c.mclib.preferences

import android.os.Build
import android.text.TextUtils
import android.util.SparseArray
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.preferences.base.PreferencesInteractor
import com.zenlabex.univerge3c.mclib.ui.chat.transferfiles.SortDirection
import com.zenlabex.univerge3c.mclib.ui.chat.transferfiles.SortOrder
import com.zenlabex.univerge3c.mclib.utils.LocaleManager
import java.util.Date
import java.util.UUID

/**
 * `pref` is the only store this class uses. Members marked `open` can be overridden by subclasses,
 * and other members that read them, such as `telephonyServerAddress` in its own setter, will then
 * see the overridden behaviour.
 */
open class BasePreferenceManager constructor(val pref:PreferencesInteractor) {

    /**
     * Prefix put on generated device ids; `deviceIdUUID` removes it again.
     */
    private val DROID_ID_PREFIX = "DROID-"

    /**
     * Model-name prefixes tested against `Build.MODEL` by `isDeviceDeskPhone`; the GT890 constant
     * is also used alone by `isDeviceGT890`.
     */
    private val DEVICE_TYPE_STRING_UT880 = "UT880"
    private val DEVICE_TYPE_STRING_UT890 = "UT890"
    private val DEVICE_TYPE_STRING_UT900 = "UT900"
    private val DEVICE_TYPE_STRING_GT890 = "ITX-3370"

    /**
     * Reads as false whenever `rememberUser` is false, whatever is stored. The setter writes even
     * then, so a stored true comes back into effect as soon as `rememberUser` turns true again.
     */
    var autoLogin: Boolean
        get() {
            return if (rememberUser)
                pref.getBoolean(R.string.KEY_SETTINGSINFO_AUTOLOGIN, R.bool.PREFERENCE_KEY_SETTINGSINFO_AUTOLOGIN)
            else false
        }
        set(enable) = pref.putBoolean(R.string.KEY_SETTINGSINFO_AUTOLOGIN, enable)

    /**
     * No caching happens here or in the other plain get/set pairs: every read calls `pref`, so a
     * write through `pref` is visible on the next read.
     */
    var backgroundImagePath: String
        get() = pref.getString(R.string.KEY_SETTINGSINFO_BACKGROUND_IMAGE_PATH, R.string.PREFERENCE_KEY_SETTINGSINFO_BACKGROUND_IMAGE_PATH)
        set(path) = pref.putString(R.string.KEY_SETTINGSINFO_BACKGROUND_IMAGE_PATH, path)

    var backgroundImageScale: Int
        get() = pref.getInt(R.string.KEY_SETTINGSINFO_BACKGROUND_IMAGE_SCALE, R.integer.PREFERENCE_KEY_SETTINGSINFO_BACKGROUND_IMAGE_SCALE)
        set(scale) = pref.putInt(R.string.KEY_SETTINGSINFO_BACKGROUND_IMAGE_SCALE, scale)
    var currentAppVersion: String
        get() = pref.getString(R.string.KEY_CURRENT_APP_VERSION, R.string.PREFERENCE_KEY_CURRENT_APP_VERSION)
        set(inVal) = pref.putString(R.string.KEY_CURRENT_APP_VERSION, inVal)


    /**
     * Declared nullable, but the getter never returns null. When nothing is stored, it returns an
     * object built from the four defaults.
     */
    var defaultDevice: AddressPreference?
        get() {
            // A new object is built on every read. Changing its fields stores nothing until the
            // object is assigned back to `defaultDevice`.
            val device = AddressPreference()
            device.displayName = pref.getString(R.string.KEY_USERINFO_MYDISPLAYNAME_1, R.string.PREFERENCE_KEY_USERINFO_MYDISPLAYNAME_1)
            device.number = pref.getString(R.string.KEY_USERINFO_MYNUMBER_1, R.string.PREFERENCE_KEY_USERINFO_MYNUMBER_1)
            device.type = pref.getString(R.string.KEY_USERINFO_MYTYPE_1, R.string.PREFERENCE_KEY_USERINFO_MYTYPE_1)
            device.userId = pref.getString(R.string.KEY_USERINFO_MYUSERID_1, R.string.PREFERENCE_KEY_USERINFO_MYUSERID_1)
            return device
        }
        set(device) {
            // Assigning null clears the four keys by writing empty strings in a single multi-pair
            // `putString` call. `macAddress` is never written in either branch.
            if (device == null)
                pref.putString(R.string.KEY_USERINFO_MYDISPLAYNAME_1 to "", R.string.KEY_USERINFO_MYNUMBER_1 to "", R.string.KEY_USERINFO_MYTYPE_1 to "", R.string.KEY_USERINFO_MYUSERID_1 to "")
            else
                pref.putString(R.string.KEY_USERINFO_MYDISPLAYNAME_1 to device.displayName, R.string.KEY_USERINFO_MYNUMBER_1 to device.number, R.string.KEY_USERINFO_MYTYPE_1 to device.type, R.string.KEY_USERINFO_MYUSERID_1 to device.userId)
    }

    /**
     * Initialized from `pref` once, when the manager is constructed. Later reads return the cached
     * field, so a value written to the key by any other path is not seen by this instance.
     */
    var defaultDeviceModeAutomatic: Boolean = pref.getBoolean(R.string.KEY_USERINFO_DEFAULTDEVICEAUTOMATIC, R.bool.PREFERENCE_KEY_USERINFO_DEFAULTDEVICEAUTOMATIC)
        set(enabled) {
            field = enabled
            pref.putBoolean(R.string.KEY_USERINFO_DEFAULTDEVICEAUTOMATIC, enabled)
        }

    // A device id is generated and stored on first use.
    val deviceId:String get() {
        // An empty result, whether stored or the default, is treated as "no id yet".
        var deviceId : String = pref.getString(R.string.KEY_INTERNALINFO_DEVICEID, R.string.PREFERENCE_KEY_INTERNALINFO_DEVICEID)
        if (deviceId.isEmpty()) {
            // Produces a value such as `DROID-` followed by the 36-character text form of a random
            // UUID.
            deviceId = String.format("%s%s", DROID_ID_PREFIX, UUID.randomUUID().toString())
            // Stored right away, so later reads return this same id instead of generating a new
            // one.
            pref.putString(R.string.KEY_INTERNALINFO_DEVICEID, deviceId)
        }

        return deviceId
    }

    /**
     * Keys read with a literal `""` fallback, like this one, read as empty until something is
     * written to them.
     */
    var deviceToken : String
        get() = pref.getString(R.string.KEY_DEVICEINFO_TOKEN, "")
        set(enabled) = pref.putString(R.string.KEY_DEVICEINFO_TOKEN, enabled)

    /**
     * Only the fallback depends on the device. Desk phones, and devices with dialer mode enabled,
     * use the GT890 default resource. Once a value is stored, the stored value wins on every
     * device.
     */
    open var displayDeviceContacts: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_DISPLAY_DEVICE_CONTACTS, if (!isDeviceDeskPhone && !isDialerModeEnabled) R.bool.PREFERENCE_KEY_SETTINGSINFO_DISPLAY_DEVICE_CONTACTS else R.bool.PREFERENCE_KEY_SETTINGSINFO_DISPLAY_DEVICE_CONTACTS_GT890)
        set(enable) = pref.putBoolean(R.string.KEY_SETTINGSINFO_DISPLAY_DEVICE_CONTACTS, enable)

    val deviceIdUUID: String
        get() {
            // Reading `deviceId` here can itself create and store an id on first use.
            return deviceId.let {
                // `DROID-1234` yields `1234`. An id stored without the prefix is returned
                // unchanged.
                if (it.startsWith(DROID_ID_PREFIX)) it.substringAfter( DROID_ID_PREFIX)
                else it
            }
        }


    /**
     * Cached at construction like `defaultDeviceModeAutomatic`: the setter updates both the field
     * and `pref`, and reads never return to `pref`.
     */
    var displayLastNameFirst: Boolean = pref.getBoolean(R.string.KEY_SETTINGSINFO_DISPLAYNAME, R.bool.PREFERENCE_KEY_SETTINGSINFO_DISPLAYNAME)
        set(enable) {
            field = enable
            pref.putBoolean(R.string.KEY_SETTINGSINFO_DISPLAYNAME, enable)
        }

    /**
     * Kept as text; no parsing or range check is done here. The same holds for
     * `fileTransferTimeOut`.
     */
    var fileTransferFileMaxSize: String
        get() = pref.getString(R.string.KEY_FT_MAX_FILE_SIZE, "")
        set(size) = pref.putString(R.string.KEY_FT_MAX_FILE_SIZE, size)

    var fileTransferHttpsPutEnabled: Boolean
        get() = pref.getBoolean(R.string.KEY_FT_HTTPS_PUT_ENABLED, false)
        set(enabled) = pref.putBoolean(R.string.KEY_FT_HTTPS_PUT_ENABLED, enabled)

    var fileTransferPass: String
        get() = pref.getString(R.string.KEY_FT_PASS, "")
        set(pass) = pref.putString(R.string.KEY_FT_PASS, pass)

    var fileTransferTimeOut: String
        get() = pref.getString(R.string.KEY_FT_TIME_OUT, "")
        set(timeOut) = pref.putString(R.string.KEY_FT_TIME_OUT, timeOut)

    var fileTransferUserId: String
        get() = pref.getString(R.string.KEY_FT_USER_ID, "")
        set(userId) = pref.putString(R.string.KEY_FT_USER_ID, userId)

    var lastedMissedCallDate: Date?
        get() {
            // The fallback is fetched with `getDefaultLong` on every read and passed as the
            // default for the key.
            val missedCallDate = pref.getLong(R.string.KEY_LASTED_MISSEDCALLDATE,
                    pref.getDefaultLong(R.integer.PREFERENCE_KEY_LASTED_MISSEDCALLDATE))
            // 0 stands for "no date": a stored or default value of 0L reads as null, and any other
            // value becomes a `Date` of those epoch milliseconds.
            return if (missedCallDate == 0L) null else Date(missedCallDate)
        }
        set(inVal) {
            // Assigning null writes nothing, so a date stored earlier cannot be cleared through
            // this setter.
            if (inVal != null)
                pref.putLong(R.string.KEY_LASTED_MISSEDCALLDATE, inVal.time)
        }

    /**
     * Returns a fresh copy on each read. Writing into it does not change `pref`; use
     * `setLoginInfo` for that.
     */
    val loginInfo: SparseArray<String> get() {
        val loginInfo = SparseArray<String>()

        // Fixed slots: 1 is the URL, 2 the user name and 3 the password. Callers index by these
        // numbers.
        loginInfo.put(1, pref.getString(R.string.KEY_USERINFO_URL, R.string.PREFERENCE_KEY_USERINFO_URL))
        loginInfo.put(2, pref.getString(R.string.KEY_USERINFO_NAME, R.string.PREFERENCE_KEY_USERINFO_NAME))
        loginInfo.put(3, pref.getString(R.string.KEY_USERINFO_PASSWORD, R.string.PREFERENCE_KEY_USERINFO_PASSWORD))

        return loginInfo
    }

    /**
     * Separate key from `telephonyServerAddress`. Unlike that setter, this one writes even when
     * the value is unchanged.
     */
    var manualTelephonyServerAddress : String
        get() = pref.getString(R.string.KEY_MANUAL_TELEPHONY_SERVER, "")
        set(serverAddress) = pref.putString(R.string.KEY_MANUAL_TELEPHONY_SERVER, serverAddress)

    var missedCallCount: Int
        get() = pref.getInt(R.string.KEY_MISSECCALL_COUNT, R.integer.PREFERENCE_KEY_MISSECCALL_COUNT)
        set(inVal) = pref.putInt(R.string.KEY_MISSECCALL_COUNT, inVal)

    var missedCallPriority: Int
        get() = pref.getInt(R.string.KEY_SETTINGSINFO_MISSEDCALL_PRIORITY, R.integer.PREFERENCE_KEY_SETTINGSINFO_MISSEDCALL_PRIORITY)
        set(value) = pref.putInt(R.string.KEY_SETTINGSINFO_MISSEDCALL_PRIORITY, value)

    /**
     * `open`, so a subclass may replace how presence monitoring is read and stored.
     */
    open var monitorUsersPresence: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_MONITOR_USERS_PRESENCE, R.bool.PREFERENCE_KEY_SETTINGSINFO_MONITOR_USERS_PRESENCE)
        set(enable) = pref.putBoolean(R.string.KEY_SETTINGSINFO_MONITOR_USERS_PRESENCE, enable)

    var mtlsCertificatePassword : String
        get() =  pref.getString(R.string.KEY_MTLS_CERT_PWD, "")
        set(password) = pref.putString(R.string.KEY_MTLS_CERT_PWD, password)

    var mtlsSelectedCertificateAlias : String
        get() =  pref.getString(R.string.KEY_MTLS_SELECTED_CERT_ALIAS, "")
        set(alias) = pref.putString(R.string.KEY_MTLS_SELECTED_CERT_ALIAS, alias)

    var myDisplayName: String
        get() = pref.getString(R.string.KEY_USERINFO_DISPLAYNAME, R.string.PREFERENCE_KEY_USERINFO_DISPLAYNAME)
        set(value) = pref.putString(R.string.KEY_USERINFO_DISPLAYNAME, value)

    var optionalDigit: String
        get() = pref.getString(R.string.KEY_SETTINGSINFO_OPTIONALDIGIT, R.string.PREFERENCE_KEY_SETTINGSINFO_OPTIONALDIGIT)
        set(value) = pref.putString(R.string.KEY_SETTINGSINFO_OPTIONALDIGIT, value)


    var pauseCount: Int
        get() = pref.getInt(R.string.KEY_SETTINGSINFO_PAUSESETTING, R.integer.PREFERENCE_KEY_SETTINGSINFO_PAUSESETTING)
        set(value) = pref.putInt(R.string.KEY_SETTINGSINFO_PAUSESETTING, value)

    var pilotAccessNumber: String
        get() = pref.getString(R.string.KEY_SETTINGSINFO_PILOTACCESSNUMBER, R.string.PREFERENCE_KEY_SETTINGSINFO_PILOTACCESSNUMBER)
        set(value) = pref.putString(R.string.KEY_SETTINGSINFO_PILOTACCESSNUMBER, value)

    /**
     * False until something writes true to this key.
     */
    var preferencesMigrated : Boolean
        get() = pref.getBoolean(R.string.KEY_PREFERENCES_MIGRATED, false)
        set(enabled) = pref.putBoolean(R.string.KEY_PREFERENCES_MIGRATED, enabled)

    var provisioningPassword: String
        get() = pref.getString(R.string.KEY_SETTINGSINFO_PROVISIONING_PASSWORD, R.string.PREFERENCE_KEY_SETTINGSINFO_PROVISIONING_PASSWORD)
        set(password) = pref.putString(R.string.KEY_SETTINGSINFO_PROVISIONING_PASSWORD, password)

    var pushNotificationsEnabled: Boolean
        get() = pref.getBoolean(R.string.KEY_DEVICEINFO_PUSH_NOTIFICATIONS_ENABLED, R.bool.PREFERENCE_KEY_TELEPHONY_MODE_ALLOWED)
        set(enabled) = pref.putBoolean(R.string.KEY_DEVICEINFO_PUSH_NOTIFICATIONS_ENABLED, enabled)

    /**
     * Besides its own value, this gates `autoLogin`.
     */
    var rememberUser: Boolean
        get() = pref.getBoolean(R.string.KEY_USERINFO_REMEMBER_USER, R.bool.PREFERENCE_KEY_USERINFO_REMEMBER_USER)
        set(enable) = pref.putBoolean(R.string.KEY_USERINFO_REMEMBER_USER, enable)

    /**
     * No default is kept for this key in this class; the caller chooses the fallback on each call.
     */
    fun getSoftPhoneReregistrationExpiry(defaultExpiry: Long): Long {
        return pref.getLong(R.string.KEY_MYSMP_SETTING_REGISTRATION_EXPIRY, defaultExpiry)
    }

    /**
     * Pairs with `getSoftPhoneReregistrationExpiry`, which reads the same key.
     */
    fun setSoftPhoneReregistrationExpiry(expiry: Long) {
        pref.putLong(R.string.KEY_MYSMP_SETTING_REGISTRATION_EXPIRY, expiry)
    }

    /**
     * Reads through `getInteger` with a literal fallback of 3, while the setter uses `putInt`.
     */
    var softPhoneReregistrationTimeoutMultiplier: Int
        get() = pref.getInteger(R.string.KEY_MYSMP_SETTING_REGISTRATION_TIMEOUT_MULTIPLIER, 3)
        set(multiplier) = pref.putInt(R.string.KEY_MYSMP_SETTING_REGISTRATION_TIMEOUT_MULTIPLIER, multiplier)

    var searchDomain: String
        get() = pref.getString(R.string.KEY_SEARCH_DOMAIN, "")
        set(domain) = pref.putString(R.string.KEY_SEARCH_DOMAIN, domain)
    var smpRestrictionSavedNumber: String
        get() = pref.getString(R.string.KEY_SMP_RESTRICTION_SAVED_NUMBER, "")
        set(number) = pref.putString(R.string.KEY_SMP_RESTRICTION_SAVED_NUMBER, number)

    var smpRestrictionWasApplied: Boolean
        get() = pref.getBoolean(R.string.KEY_SMP_RESTRICTION_WAS_APPLIED, false)
        set(enable) = pref.putBoolean(R.string.KEY_SMP_RESTRICTION_WAS_APPLIED, enable)

    var softPhoneLogLevel: Int
        get() = pref.getInt(R.string.KEY_MYSMP_LOG_LEVEL, R.integer.PREFERENCE_KEY_MYSMP_LOG_LEVEL)
        set(level) = pref.putInt(R.string.KEY_MYSMP_LOG_LEVEL, level)

    var softPhoneMicrophoneLevel: Int
        get() = pref.getInt(R.string.KEY_MYSMP_MIC_LEVEL, R.integer.PREFERENCE_KEY_MYSMP_MIC_LEVEL)
        set(level) = pref.putInt(R.string.KEY_MYSMP_MIC_LEVEL, level)

    var softPhoneRingtoneUri: String
        get() = pref.getString(R.string.KEY_MYSMP_RINGTONE, R.string.PREFERENCE_KEY_MYSMP_RINGTONE)
        set(ringtone) = pref.putString(R.string.KEY_MYSMP_RINGTONE, ringtone)

    /**
     * True only when the manufacturer is exactly "LGE" and the model is exactly "Nexus 5".
     * Otherwise false. Used only as the fallback for `isSoftPhoneUsingVoiceRecognition`.
     */
    private val softPhoneVoiceRecognitionDefault: Boolean
        get() = "LGE" == Build.MANUFACTURER && "Nexus 5" == Build.MODEL

    /**
     * Stores the enum constant's name, so a value written by the setter reads back through
     * `valueOf`. `valueOf` throws `IllegalArgumentException` if the stored text is not an exact
     * `SortOrder` name. "ByName" is used when nothing is stored.
     */
    internal var sortBy: SortOrder
        get() = SortOrder.valueOf(pref.getString(R.string.KEY_SORT_BY, "ByName"))
        set(order) {
            pref.putString(R.string.KEY_SORT_BY, order.name)
        }

    /**
     * Same name round trip as `sortBy`, falling back to "Asc". Any stored text that is not a
     * `SortDirection` name makes the getter throw.
     */
    internal var sortDirection: SortDirection
        get() = SortDirection.valueOf(pref.getString(R.string.KEY_SORT_DIRECTION, "Asc"))
        set(direction) {
            pref.putString(R.string.KEY_SORT_DIRECTION, direction.name)
        }

    var statusBarIncomingCall: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_STSBARINCOMINGCALL, R.bool.PREFERENCE_KEY_SETTINGSINFO_STSBARINCOMINGCALL)
        set(value) = pref.putBoolean(R.string.KEY_SETTINGSINFO_STSBARINCOMINGCALL, value)

    var statusBarMissedCall: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_STSBARMISSEDCALL, R.bool.PREFERENCE_KEY_SETTINGSINFO_STSBARMISSEDCALL)
        set(value) = pref.putBoolean(R.string.KEY_SETTINGSINFO_STSBARMISSEDCALL, value)

    var statusBarNewTextChat: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_STSBARNEWTEXTCHAT, R.bool.PREFERENCE_KEY_SETTINGSINFO_STSBARNEWTEXTCHAT)
        set(value) = pref.putBoolean(R.string.KEY_SETTINGSINFO_STSBARNEWTEXTCHAT, value)

    var statusBarNewVm: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_STSBARNEWVM, R.bool.PREFERENCE_KEY_SETTINGSINFO_STSBARNEWVM)
        set(value) = pref.putBoolean(R.string.KEY_SETTINGSINFO_STSBARNEWVM, value)

    var statusBarNotification: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_STATUSBAR, R.bool.PREFERENCE_KEY_SETTINGSINFO_STATUSBAR)
        set(value) = pref.putBoolean(R.string.KEY_SETTINGSINFO_STATUSBAR, value)

    open var telephonyAutomaticProvisioningSIP: Boolean
        get() = pref.getBoolean(R.string.KEY_TELEPHONY_AUTOMATIC_PROVISIONING_SIP, R.bool.PREFERENCE_KEY_TELEPHONY_AUTOMATIC_PROVISIONING_SIP)
        set(automatic) = pref.putBoolean(R.string.KEY_TELEPHONY_AUTOMATIC_PROVISIONING_SIP, automatic)

    open var telephonyAutomaticProvisioningServer: Boolean
        get() = pref.getBoolean(R.string.KEY_TELEPHONY_AUTOMATIC_PROVISIONING_SERVER, R.bool.PREFERENCE_KEY_TELEPHONY_AUTOMATIC_PROVISIONING_SERVER)
        set(automaticProvisioning) = pref.putBoolean(R.string.KEY_TELEPHONY_AUTOMATIC_PROVISIONING_SERVER, automaticProvisioning)

    /**
     * The address is plain text with an empty default.
     */
    open var telephonyServerAddress: String
        get() = pref.getString(R.string.KEY_TELEPHONY_SERVER, "")
        set(serverAddress) {
            // Compares with the current value, read through the possibly overridden getter, and
            // skips the write when they match. `TextUtils.equals` treats two nulls as equal and a
            // null against a string as different.
            if (!TextUtils.equals(telephonyServerAddress, serverAddress)) {
                pref.putString(R.string.KEY_TELEPHONY_SERVER, serverAddress)
            }
        }

    /**
     * Writes on every assignment, even when the value is unchanged.
     */
    open var telephonyServerStatus: String
        get() = pref.getString(R.string.KEY_TELEPHONY_SERVER_STATUS, "")
        set(serverStatus) {
            pref.putString(R.string.KEY_TELEPHONY_SERVER_STATUS, serverStatus)
        }

    var traceLogFilterLevel: Int
        get() = pref.getInt(R.string.KEY_TRACELOG_FILTER_LEVEL, R.integer.PREFERENCE_KEY_TRACELOG_FILTER_LEVEL)
        set(value) = pref.putInt(R.string.KEY_TRACELOG_FILTER_LEVEL, value)

    var traceLogFilterType: Int
        get() = pref.getInt(R.string.KEY_TRACELOG_FILTER_TYPE, R.integer.PREFERENCE_KEY_TRACELOG_FILTER_TYPE)
        set(value) = pref.putInt(R.string.KEY_TRACELOG_FILTER_TYPE, value)

    var traceLogMaxLineLengthMultiplier: Int
        get() = pref.getInt(R.string.KEY_TRACELOG_MAX_LINE_LENGTH_MULTIPLIER, R.integer.PREFERENCE_KEY_TRACELOG_MAX_LINE_LENGTH_MULTIPLIER)
        set(inVal) = pref.putInt(R.string.KEY_TRACELOG_MAX_LINE_LENGTH_MULTIPLIER, inVal)

    var traceLogMaxLinesMultiplier: Int
        get() = pref.getInt(R.string.KEY_TRACELOG_MAX_LINES_MULTIPLIER, R.integer.PREFERENCE_KEY_TRACELOG_MAX_LINES_MULTIPLIER)
        set(inVal) = pref.putInt(R.string.KEY_TRACELOG_MAX_LINES_MULTIPLIER, inVal)

    /**
     * Each trace-log value is a plain int whose default comes from an integer resource id. No
     * range is checked here.
     */
    var traceLogUserDefault: Int
        get() = pref.getInt(R.string.KEY_LOGCONFIG_USERDEFAULT, R.integer.PREFERENCE_KEY_LOGCONFIG_USERDEFAULT)
        set(inVal) = pref.putInt(R.string.KEY_LOGCONFIG_USERDEFAULT, inVal)

    var vmAccessDigit: String
        get() = pref.getString(R.string.KEY_SETTINGSINFO_VMACCESSDIGIT, R.string.PREFERENCE_KEY_SETTINGSINFO_VMACCESSDIGIT)
        set(value) = pref.putString(R.string.KEY_SETTINGSINFO_VMACCESSDIGIT, value)

    var vmPauseBeforeLogin: Int
        get() = pref.getInt(R.string.KEY_SETTINGSINFO_VMPAUSEBEFORELOGIN, R.integer.PREFERENCE_KEY_SETTINGSINFO_VMPAUSEBEFORELOGIN)
        set(value) = pref.putInt(R.string.KEY_SETTINGSINFO_VMPAUSEBEFORELOGIN, value)

    var vmPauseBeforePassword: Int
        get() = pref.getInt(R.string.KEY_SETTINGSINFO_VMPAUSEBEFOREPASS, R.integer.PREFERENCE_KEY_SETTINGSINFO_VMPAUSEBEFOREPASS)
        set(value) = pref.putInt(R.string.KEY_SETTINGSINFO_VMPAUSEBEFOREPASS, value)

    var isApproveCall: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_APPROVECALL, R.bool.PREFERENCE_KEY_SETTINGSINFO_APPROVECALL)
        set(enable) = pref.putBoolean(R.string.KEY_SETTINGSINFO_APPROVECALL, enable)

    var isAutoStart: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_AUTOSTART, R.bool.PREFERENCE_KEY_SETTINGSINFO_AUTOSTART)
        set(enable) = pref.putBoolean(R.string.KEY_SETTINGSINFO_AUTOSTART, enable)

    var isBringToFront: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_BRINGTOFRONT, R.bool.PREFERENCE_KEY_SETTINGSINFO_BRINGTOFRONT)
        set(enable) = pref.putBoolean(R.string.KEY_SETTINGSINFO_BRINGTOFRONT, enable)

    // Desk phones are recognised by their model name prefix.
    val isDeviceDeskPhone: Boolean
        get() {
            // `Build.MODEL` is read on every call. `startsWith` is case-sensitive, so a model such
            // as "UT890 xyz" matches but "ut890" does not.
            val s = android.os.Build.MODEL

            return with(s) {
                s.startsWith(DEVICE_TYPE_STRING_UT880)
                        || s.startsWith(DEVICE_TYPE_STRING_UT890)
                        || s.startsWith(DEVICE_TYPE_STRING_UT900)
                        || s.startsWith(DEVICE_TYPE_STRING_GT890)
            }
        }

    /**
     * True for a subset of the models for which `isDeviceDeskPhone` is true.
     */
    val isDeviceGT890: Boolean
        get() {
            val s = android.os.Build.MODEL
            return with(s) {
                s.startsWith(DEVICE_TYPE_STRING_GT890)
            }
        }

    var isDialerModeAllowed: Boolean
        get() = pref.getBoolean(R.string.KEY_TELEPHONY_MODE_ALLOWED, R.bool.PREFERENCE_KEY_TELEPHONY_MODE_ALLOWED)
        set(enabled) = pref.putBoolean(R.string.KEY_TELEPHONY_MODE_ALLOWED, enabled)

    /**
     * Besides its own use, this feeds the fallback for `displayDeviceContacts`.
     */
    var isDialerModeEnabled: Boolean
        get() = pref.getBoolean(R.string.KEY_TELEPHONY_MODE_ENABLED, R.bool.PREFERENCE_KEY_TELEPHONY_MODE_ENABLED)
        set(enabled) = pref.putBoolean(R.string.KEY_TELEPHONY_MODE_ENABLED, enabled)

    var isEmptyLogsLogout: Boolean
        get() = pref.getBoolean(R.string.KEY_EMPTY_LOGS_LOGOUT, R.bool.PREFERENCE_KEY_EMPTY_LOGS_LOGOUT)
        set(enable) = pref.putBoolean(R.string.KEY_EMPTY_LOGS_LOGOUT, enable)

    /**
     * Cached at construction and `open`. The setter keeps the field and `pref` in step.
     */
    open var isTraceLogSetting: Boolean = pref.getBoolean(R.string.KEY_TRACELOGSETTING, R.bool.PREFERENCE_KEY_TRACELOGSETTING)
        set(enable) {
            field = enable
            pref.putBoolean(R.string.KEY_TRACELOGSETTING, enable)
        }

    fun isSoftPhoneCodecEnabled(codec: String): Boolean {
        // The key is not fixed. The template from `getDefaultString` is formatted with the codec
        // name, so each codec gets its own boolean key.
        val codecKey = String.format(pref.getDefaultString(R.string.KEY_MYSMP_CODEC_), codec)
        // Every codec shares the same fallback until its own key is written.
        return pref.getBoolean(codecKey, R.bool.PREFERENCE_KEY_MYSMP_CODEC_)
    }

    /**
     * Both accessors are `open`, so subclasses may add side effects when soft phone is switched on
     * or off.
     */
    open var isSoftPhoneEnabled: Boolean
        get() =pref.getBoolean(R.string.KEY_MYSMP_ENABLED, R.bool.PREFERENCE_KEY_MYSMP_ENABLED)
        set(value) {
            pref.putBoolean(R.string.KEY_MYSMP_ENABLED, value)
        }

    open var isSoftPhoneEnabledOverCellular: Boolean
        get() =  pref.getBoolean(R.string.KEY_MYSMP_CELLULAR, R.bool.PREFERENCE_KEY_MYSMP_CELLULAR)
        set(enable) =  pref.putBoolean(R.string.KEY_MYSMP_CELLULAR, enable)

    var isSoftPhoneHeadsetEnabled: Boolean
        get() =  pref.getBoolean(R.string.KEY_MYSMP_HEADSET, R.bool.PREFERENCE_KEY_MYSMP_HEADSET)
        set(enable) =  pref.putBoolean(R.string.KEY_MYSMP_HEADSET, enable)

    /**
     * A literal false fallback, not a resource.
     */
    var isSoftPhoneIPv6ModeSet: Boolean
        get() =  pref.getBoolean(R.string.KEY_MYSMP_IPv6, false)
        set(value) {  pref.putBoolean(R.string.KEY_MYSMP_IPv6, value) }

    var isSoftPhoneRegistrationChangeNotification: Boolean
        get() =  pref.getBoolean(R.string.KEY_MYSMP_REGISTRATION_CHANGE_NOTIFICATION,
                R.bool.PREFERENCE_KEY_MYSMP_REGISTRATION_CHANGE_NOTIFICATION)
        set(enable) =  pref.putBoolean(R.string.KEY_MYSMP_REGISTRATION_CHANGE_NOTIFICATION, enable)

    /**
     * A literal true fallback: audio mode is on until explicitly turned off.
     */
    var isSoftPhoneSettingAudioMode: Boolean
        get() =  pref.getBoolean(R.string.KEY_MYSMP_SETTING_AUDIO_MODE, true)
        set(enable) =  pref.putBoolean(R.string.KEY_MYSMP_SETTING_AUDIO_MODE, enable)

    /**
     * The fallback depends on the device, through `softPhoneVoiceRecognitionDefault`.
     */
    var isSoftPhoneUsingVoiceRecognition: Boolean
        get() =  pref.getBoolean(R.string.KEY_MYSMP_SETTING_VOICE_RECOGNITION, softPhoneVoiceRecognitionDefault)
        set(enable) = pref.putBoolean(R.string.KEY_MYSMP_SETTING_VOICE_RECOGNITION, enable)

    /**
     * Uses a separate template from the audio codecs, so a video codec and an audio codec with the
     * same name get distinct keys.
     */
    fun isSoftPhoneVideoCodecEnabled(codec: String): Boolean {
        val codecKey = String.format(pref.getDefaultString(R.string.KEY_MYSMP_VIDEO_CODEC_), codec)
        return pref.getBoolean(codecKey, R.bool.PREFERENCE_KEY_MYSMP_VIDEO_CODEC_)
    }

    var isUserModeEnabled: Boolean
        get() = pref.getBoolean(R.string.KEY_USER_MODE_ENABLED, R.bool.PREFERENCE_KEY_USER_MODE_ENABLED)
        set(enabled) = pref.putBoolean(R.string.KEY_USER_MODE_ENABLED, enabled)

    var isVibrate: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_VIBRATE, R.bool.PREFERENCE_KEY_SETTINGSINFO_VIBRATE)
        set(enable) = pref.putBoolean(R.string.KEY_SETTINGSINFO_VIBRATE, enable)

    var isVibrateIncomingCall: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_VIBRATEINCOMING, R.bool.PREFERENCE_KEY_SETTINGSINFO_VIBRATEINCOMING)
        set(enable) = pref.putBoolean(R.string.KEY_SETTINGSINFO_VIBRATEINCOMING, enable)

    var isVibrateNewTextChat: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_VIBRATENEWTEXTCHAT, R.bool.PREFERENCE_KEY_SETTINGSINFO_VIBRATENEWTEXTCHAT)
        set(enable) = pref.putBoolean(R.string.KEY_SETTINGSINFO_VIBRATENEWTEXTCHAT, enable)

    var isVibrateNewVm: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_VIBRATEUNREADVM, R.bool.PREFERENCE_KEY_SETTINGSINFO_VIBRATEUNREADVM)
        set(enable) = pref.putBoolean(R.string.KEY_SETTINGSINFO_VIBRATEUNREADVM, enable)


    /**
     * This and the two sort flags below are read once at construction, then served from their
     * fields. Setters update both the field and `pref`.
     */
    open var sortImConversationsByDate: Boolean = pref.getBoolean(R.string.KEY_SETTINGSINFO_SORTIMCONVERSATIONSBYDATE,
                R.bool.PREFERENCE_KEY_SETTINGSINFO_SORTIMCONVERSATIONSBYDATE)
        set(enable) {
            field = enable
            pref.putBoolean(R.string.KEY_SETTINGSINFO_SORTIMCONVERSATIONSBYDATE, enable)
        }

    open var sortLastNameFirst: Boolean = pref.getBoolean(R.string.KEY_SETTINGSINFO_SORTNAME,
                R.bool.PREFERENCE_KEY_SETTINGSINFO_SORTNAME)
        set(enable) {
            field = enable
            pref.putBoolean(R.string.KEY_SETTINGSINFO_SORTNAME, enable)
        }

    open var sortUsingPresence: Boolean = pref.getBoolean(R.string.KEY_SETTINGSINFO_SORTUSINGPRESENCE,
                R.bool.PREFERENCE_KEY_SETTINGSINFO_SORTUSINGPRESENCE)
        set(enable) {
            field = enable
            pref.putBoolean(R.string.KEY_SETTINGSINFO_SORTUSINGPRESENCE, enable)
        }

    // Phonetic sorting only takes effect when the locale supports it; the stored value keeps the user's choice.
    open var sortUsingPhoneticNames: Boolean = pref.getBoolean(R.string.KEY_SETTINGSINFO_SORTUSINGPHONETICNAMES,
                R.bool.PREFERENCE_KEY_SETTINGSINFO_SORTUSINGPHONETICNAMES) && LocaleManager.isSortUsingPhoneticNamesUsed()
        set(enable) {
            // The field turns on only if the locale allows it. Example: with an unsupported
            // locale, setting true leaves the field false but stores true. A later instance built
            // under a supported locale then reads true.
            field = enable && LocaleManager.isSortUsingPhoneticNamesUsed()
            // The raw choice is stored, not the gated value in the field.
            pref.putBoolean(R.string.KEY_SETTINGSINFO_SORTUSINGPHONETICNAMES, enable)
        }

    var ledIncomingCall: Boolean
        get() =  pref.getBoolean(R.string.KEY_SETTINGSINFO_LEDINCOMINGCALL, R.bool.PREFERENCE_KEY_SETTINGSINFO_LEDINCOMINGCALL)
        set(value) =  pref.putBoolean(R.string.KEY_SETTINGSINFO_LEDINCOMINGCALL, value)

    var ledMissedCall: Boolean
        get() =  pref.getBoolean(R.string.KEY_SETTINGSINFO_LEDMISSEDCALL, R.bool.PREFERENCE_KEY_SETTINGSINFO_LEDMISSEDCALL)
        set(value) =  pref.putBoolean(R.string.KEY_SETTINGSINFO_LEDMISSEDCALL, value)

    /**
     * The colour is a plain int, with no format check here. The same holds for
     * `ledNewTextChatColor`.
     */
    var ledMissedCallColor: Int
        get() =  pref.getInt(R.string.KEY_SETTINGSINFO_LEDMISSEDCALL_COLOR, R.integer.PREFERENCE_KEY_SETTINGSINFO_LEDMISSEDCALL_COLOR)
        set(value) =  pref.putInt(R.string.KEY_SETTINGSINFO_LEDMISSEDCALL_COLOR, value)

    var ledNewTextChat: Boolean
        get() =  pref.getBoolean(R.string.KEY_SETTINGSINFO_LEDNEWTEXTCHAT, R.bool.PREFERENCE_KEY_SETTINGSINFO_LEDNEWTEXTCHAT)
        set(value) = pref.putBoolean(R.string.KEY_SETTINGSINFO_LEDNEWTEXTCHAT, value)

    var ledNewTextChatColor: Int
        get() = pref.getInt(R.string.KEY_SETTINGSINFO_LEDNEWTEXTCHAT_COLOR, R.integer.PREFERENCE_KEY_SETTINGSINFO_LEDNEWTEXTCHAT_COLOR)
        set(value) = pref.putInt(R.string.KEY_SETTINGSINFO_LEDNEWTEXTCHAT_COLOR, value)

    var ledNewVm: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_LEDNEWVM, R.bool.PREFERENCE_KEY_SETTINGSINFO_LEDNEWVM)
        set(value) = pref.putBoolean(R.string.KEY_SETTINGSINFO_LEDNEWVM, value)

    var ledNotification: Boolean
        get() = pref.getBoolean(R.string.KEY_SETTINGSINFO_LED, R.bool.PREFERENCE_KEY_SETTINGSINFO_LED)
        set(value) = pref.putBoolean(R.string.KEY_SETTINGSINFO_LED, value)

    open fun setLoginInfo(url: String?, userName: String?, password: String?) {
        // Writes only when all three values are non-null and non-empty, and then writes all three
        // in one call. If any is missing, nothing is stored and the earlier values remain.
        if (!url.isNullOrEmpty() && !userName.isNullOrEmpty() && !password.isNullOrEmpty()) {
            pref.putString(R.string.KEY_USERINFO_URL to url, R.string.KEY_USERINFO_NAME to userName, R.string.KEY_USERINFO_PASSWORD to password)
        }
    }

    fun setSoftPhoneCodecEnabled(codec: String, enable: Boolean) {
        // Builds the key the same way `isSoftPhoneCodecEnabled` does, so a flag written here is
        // read back there for the same codec name.
        val codecKey = String.format(pref.getDefaultString(R.string.KEY_MYSMP_CODEC_), codec)
        pref.putBoolean(codecKey, enable)
    }

    fun setSoftPhoneVideoCodecEnabled(codec: String, enable: Boolean) {
        // Must match the key built in `isSoftPhoneVideoCodecEnabled`; both format the video codec
        // template with the codec name.
        val codecKey = String.format(pref.getDefaultString(R.string.KEY_MYSMP_VIDEO_CODEC_), codec)
        pref.putBoolean(codecKey, enable)
    }

    /**
     * Falls back to whatever `defaultUserSessionName` holds at the moment of the read, so changing
     * that field changes what an unset key returns.
     */
    var userSessionName: String
        get() = pref.getString(R.string.KEY_USERINFO_SESSIONNAME, defaultUserSessionName)
        set(inVal) {
            // Empty values and values equal to the default are never written. Assigning the
            // default therefore leaves any earlier stored name in place rather than resetting it.
            if (inVal.isNotEmpty() && inVal != defaultUserSessionName)
                pref.putString(R.string.KEY_USERINFO_SESSIONNAME, inVal)
        }

    /**
     * Empty until a caller sets it. Only `userSessionName` uses it: as its read fallback and as
     * the value its setter refuses to store.
     */
    var defaultUserSessionName: String = ""

    /**
     * An inner class, so each instance keeps a reference to its outer manager. `defaultDevice`
     * copies four of these fields to and from `pref`; `macAddress` is not among them.
     */
    inner class AddressPreference {
        var displayName: String=""
        var number: String=""
        var type: String=""
        var userId: String=""
        var macAddress: String=""
    }
}
