package com.zenlabex.univerge3c.mclib.app

import android.app.Application
import android.telephony.TelephonyManager
import android.util.Log
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gs.common.client.ApiClient
import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.LogUncaughtExceptionHandler
import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.repository.IMRepository
import com.zenlabex.univerge3c.mclib.networking.NetworkConnection
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.PreferenceManager
import com.zenlabex.univerge3c.mclib.services.FileDownloadWorkerFactory
import com.zenlabex.univerge3c.mclib.services.FileUploadWorkerFactory
import com.zenlabex.univerge3c.mclib.services.NotificationService
import com.zenlabex.univerge3c.mclib.utils.TelecomFrameworkCallHandler

/**
 * Application init class for global Application context.
 */
class MCApplication : Application(), Configuration.Provider {

    companion object {
        // Place holder for global Application context.
        lateinit var application: MCApplication
    }

    private val listenerKey = "MCApplication"

    /**
     * ApplicationSettings.create() runs inside ApplicationProvider.initialize(), and onCreate
     * reads these preferences only after that call.
     */
    private val preferences: PreferenceManager
        get() {
            return ApplicationSettings.preferencesManager
        }

    override fun onCreate() {
        super.onCreate()
        // Catch uncaught crashes with Firebase crashlytics
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        NotificationService.init(applicationContext)
        // Initialize helper for Telecom framework (call handling service)
        TelecomFrameworkCallHandler.init(applicationContext)
        AppCommonSetting.packageName = applicationContext.packageName
        // Set Application context and exception handler
        application = this
        Thread.setDefaultUncaughtExceptionHandler(LogUncaughtExceptionHandler())
        // Initialize network connection monitoring
        NetworkConnection.init(applicationContext)
        // Initialize all activity listeners to notify any changes in the application state.
        ApplicationProvider.initialize()
        // Initialize the softphone SDK
        OrcaSoftPhone.getInstance().initialize(applicationContext)
        // Mark the device as cellular capable if it has a phone radio
        val telephonyManager: TelephonyManager? = getSystemService(TELEPHONY_SERVICE) as? TelephonyManager
        // This only ever sets the flag to true. A device without a phone radio keeps whatever
        // value was stored.
        if (telephonyManager != null && telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_NONE) {
            preferences.isDeviceCellularCapable = true
        }
        // Get the application service reference
        ApplicationProvider.inject()
        // Reset the logged-in state on start
        preferences.isLoggedIn = false

        // These notification settings are written on every start, so any change the user makes is
        // reset at the next launch.
        if (preferences.isDeviceGT890) {
            // create service manager with app context to build application interfaces
            ApiClient.builder
                .setContext(this)
                .addApi("BaseAccountApi")
                .addApi("BaseCallApi")
                .addApi("BaseLineApi")
                .build()

            // Disable bring-to-front, status bar, LED and vibration notifications
            preferences.isBringToFront = false
            preferences.statusBarIncomingCall = false
            preferences.statusBarMissedCall = false
            preferences.statusBarNewVm = false
            preferences.ledNotification = false
            preferences.ledIncomingCall = false
            preferences.ledMissedCall = false
            preferences.ledNewTextChat = false
            preferences.ledNewVm = false
            preferences.isVibrate = false
            preferences.isVibrateIncomingCall = false
            preferences.isVibrateNewTextChat = false
            preferences.isVibrateNewVm = false
        }

        // Cancel any existing work.
        WorkManager.getInstance(this).cancelAllWork()
        // Prune finished work from the database.
        WorkManager.getInstance(this).pruneWork()
    }

    /**
     * Each read builds a new factory. Workers it creates call downloadFile or uploadFile on the
     * repository returned by DataManager. WorkManager logs only errors.
     */
    override fun getWorkManagerConfiguration(): Configuration {
            val delegatingWorkerFactory = DelegatingWorkerFactory()

            delegatingWorkerFactory.addFactory(FileDownloadWorkerFactory(DataManager
                .provideRepository(IMRepository::class.java)::downloadFile
            ))
            delegatingWorkerFactory.addFactory(FileUploadWorkerFactory(DataManager
                .provideRepository(IMRepository::class.java)::uploadFile
            ))
            return Configuration.Builder()
                .setMinimumLoggingLevel(Log.ERROR)
                .setWorkerFactory(delegatingWorkerFactory)
                .build()
        }

    fun startOrcaService() {
        NotificationService.registerForNotifications()
    }

}
