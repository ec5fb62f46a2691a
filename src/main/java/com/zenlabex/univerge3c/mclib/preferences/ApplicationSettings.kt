/*
 * Holds one preference manager built over shared preferences for the given context, reached
 * through companion accessors that fetch the held instance. On construction, an empty user session
 * name is filled from the device's Bluetooth name secure setting, or a fixed fallback when that
 * read fails.
 */
package com.zenlabex.univerge3c.mclib.preferences

import android.content.Context
import android.provider.Settings
import com.zenlabex.univerge3c.mclib.preferences.base.SharedPreference
import com.zenlabex.univerge3c.mclib.utils.SingletonHolder

class ApplicationSettings private constructor(val context: Context){

    companion object : SingletonHolder<ApplicationSettings, Context>(::ApplicationSettings) {

        fun getPreferencesManager(): PreferenceManager {
            return (get() as ApplicationSettings).settingsManager
        }

        val preferencesManager: PreferenceManager
            @JvmName("preferencesManager") get() = getPreferencesManager()

        fun getBasePreferenceManager(): BasePreferenceManager {
            return (get() as ApplicationSettings).settingsManager
        }
    }

    private var settingsManager: PreferenceManager = PreferenceManager(SharedPreference.create(context))

    init {
        if(settingsManager.userSessionName.isEmpty()) {
            settingsManager.userSessionName = (try {
                // A null result throws here and is caught, so it also yields the fallback.
                Settings.Secure.getString(context.contentResolver, "bluetooth_name")!!
            } catch (e: Exception) {
                "UNKNOWN_DEVICE"
            })
        }
    }
}
