package com.zenlabex.univerge3c.mclib.dialermode

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.zenlabex.univerge3c.mclib.BuildConfig
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.dialermode.ui.DMMainFrameActivity
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.SplashActivity
import com.zenlabex.univerge3c.mclib.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Dialer mode turned on from the login screen's drawer opens the dialer's main screen; its drawer turns it off again. */
@RunWith(RobolectricTestRunner::class)
class DialerModeTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun next(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun dialerModeOnAndOff() {
        ApplicationSettings.preferencesManager.currentAppVersion = BuildConfig.VERSION_NAME
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val login = start(next()) as LoginActivity
        login.onNavigationItemSelected(login.navView.menu.findItem(R.id.nav_dialer_enable))
        assertTrue(ApplicationSettings.preferencesManager.isDialerModeEnabled)
        start(next())
        val dialer = start(next()) as DMMainFrameActivity

        dialer.findViewById<View>(R.id.nav_disable_dialer).performClick()
        assertFalse(ApplicationSettings.preferencesManager.isDialerModeEnabled)
        start(next())
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
    }
}
