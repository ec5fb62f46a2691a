/*
 * On launch, onCreate gets the login view model, keeps the scheme-specific part of any data URI as
 * a number, starts the service through the application, and migrates preferences once. onStart
 * then picks the next screen, starts it and finishes. An empty stored app version, or one that
 * differs from the installed versionName, leads to the EULA screen. Otherwise dialer mode and
 * login state choose between the dialer main frame, the main frame and the login screen, with the
 * number forwarded as CALL_NUMBER_WITH_MC and then cleared.
 */
package com.zenlabex.univerge3c.mclib.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.dialermode.ui.DMMainFrameActivity
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.services.MCService
import com.zenlabex.univerge3c.mclib.ui.eula.EulaActivity
import com.zenlabex.univerge3c.mclib.ui.login.LoginActivity
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.viewmodel.LoginViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.base.ViewModelManager

/**
 * SplashActivity is responsible for user's preferences migration to encrypted ones if needed and
 * to take a decision on which will be shown next
 */
class SplashActivity : AppCompatActivity() {
    companion object{
        /**
         * Set by AutoStartReceiver. When true it is forwarded to LoginActivity and forces
         * AUTO_LOGIN to true.
         */
        const val AUTO_START_KEY = "AUTO_START"
    }
    private lateinit var loginVM: LoginViewModel
    /**
     * For a tel:123 URI this holds 123. It is empty when the intent has no data.
     */
    private var number = ""
    private val preferences get() = ApplicationProvider.settings.preferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogManager.d("SplashActivity::onCreate")

        loginVM = ViewModelManager.get(this, LoginViewModel::class.java)
        number = intent.data?.schemeSpecificPart ?: ""

        (application as MCApplication).startOrcaService()

        // The flag is saved only after migration returns, so a migration that throws is attempted
        // again on the next launch.
        if (!preferences.preferencesMigrated) {
            preferences.pref.migratePreferencesToSecureAES()
            preferences.preferencesMigrated = true
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // intent extras are read in onStart
        super.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()

        val curVersion = ApplicationSettings.preferencesManager.currentAppVersion
        // If the package is not found, the stored version is reused, so the check below passes
        // whenever that value is not empty.
        val newVersion =
            try { packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName}
            catch (e: PackageManager.NameNotFoundException) { ApplicationSettings.preferencesManager.currentAppVersion }
        this.intent.extras
        // Any launching extras are stored as the push-notification start data.
        intent.extras?.let { ApplicationSettings.preferencesManager.startPushNotification = it }
        // Versions are compared ignoring case, and an empty stored version always leads to the
        // EULA screen.
        val nextIntent = if (curVersion.isNotEmpty() && curVersion.equals(newVersion, true)) {
            if (ApplicationSettings.preferencesManager.isDialerModeEnabled) {
                // In dialer mode the service is started and the login state is not checked.
                MCService.start(this)
                Intent(this, DMMainFrameActivity::class.java)
            } else if(loginVM.isLoggedIn()){
                Intent(this, MainFrameActivity::class.java).apply {
                    if (number.isNotEmpty()) {
                        putExtra("CALL_NUMBER_WITH_MC", number)
                        number = ""
                    }
                }
            } else {
                Intent(this, LoginActivity::class.java).apply {
                    var auto = ApplicationSettings.preferencesManager.autoLogin
                    // This reads the splash activity's own intent, not the one being built inside
                    // apply.
                    if (this@SplashActivity.intent.getBooleanExtra(AUTO_START_KEY, false)) {
                        this.putExtra(AUTO_START_KEY, true)
                        auto = true
                    }
                    putExtra("AUTO_LOGIN", auto)
                    if (number.isNotEmpty()) {
                        putExtra("CALL_NUMBER_WITH_MC", number)
                        number = ""
                    }
                }
            }
        } else Intent(this, EulaActivity::class.java)

        startActivity(nextIntent)
        // Finishing removes the splash screen from the back stack.
        finish()
    }
}
