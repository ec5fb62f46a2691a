/*
 * Covers two ways the app starts without the user. The boot test turns auto-start on and sets the
 * stored app version to the build's version. It then broadcasts BOOT_COMPLETED and idles the main
 * looper so the receiver runs, and expects SplashActivity to start. It sets that splash up from
 * the same intent and expects a LoginActivity whose AUTO_LOGIN extra is true. The hook test writes
 * NVRAM values and commits them, reports a line state change, and sends hook events. No activity
 * may start on false, and a SplashActivity in the package written to NVRAM must start on true.
 */
package com.zenlabex.univerge3c.mclib.ui

import android.content.Intent
import android.os.Looper
import com.gs.nvram.NvramManager
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramItemMap
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsPhoneService
import com.zenlabex.univerge3c.mclib.BuildConfig
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device's boot starts the app to its login screen; the desk phone's hook events start the phone app. */
@RunWith(RobolectricTestRunner::class)
class BootStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun bootWithAutoStartOpensLogin() {
        ApplicationSettings.preferencesManager.currentAppVersion = BuildConfig.VERSION_NAME
        ApplicationSettings.preferencesManager.isAutoStart = true
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Idling the main looper lets the broadcast reach its receiver, and lets any start it
        // posts run, before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)

        // The splash is built from the very intent the receiver sent, so whatever extras it
        // carried reach it.
        Robolectric.buildActivity(SplashActivity::class.java, splash).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("AUTO_LOGIN", false))
    }

    @Test
    fun offHookStartsThePhoneApp() {
        val service = Robolectric.buildService(GsPhoneService::class.java).create().get()
        val nvram = NvramManager.instance()
        nvram.set("22289", "com.zenlabex.android.endd.univerge.st.st500")
        nvram.set(GsNvramItemMap.getId(77, 1).toString(), "1")
        // The values are committed before the service gets any event, so they are in place when
        // the service handles its events.
        nvram.commit()

        service.onLineStateChanged(1, 2)
        service.onHookEvent(false)
        // A false hook event must start nothing, so the queue of started activities is still empty
        // here.
        assertNull(shadowOf(app).nextStartedActivity)
        service.onHookEvent(true)
        // Reading the queue consumes it, so this entry can only be the start caused by the true
        // hook event.
        assertEquals("com.zenlabex.android.endd.univerge.st.st500.SplashActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }
}
