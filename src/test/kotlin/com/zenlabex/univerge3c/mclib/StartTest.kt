/*
 * Drives the app's first start under Robolectric. launch resolves the package's launcher activity,
 * runs it and returns the intent it started. eula builds the EULA screen and polls until its text
 * appears. Accepting must open the login screen, store the build's version name as the current app
 * version and finish the EULA screen, so a second launch goes straight to login. Declining must
 * finish the screen, start nothing and leave the stored version empty. The main looper is idled
 * after each step, because started activities and loaded text only show once queued work has run.
 */
package com.zenlabex.univerge3c.mclib

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.eula.EulaActivity
import com.zenlabex.univerge3c.mclib.ui.UiSession
import com.zenlabex.univerge3c.mclib.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The program's start: launcher -> EULA on a first run -> Accept -> login; Decline closes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each use reads the application Robolectric set up for the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val ui = UiSession()

    private fun launch(): Intent {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the next started intent off the application's queue, so each call sees only what
        // this launch started.
        return shadowOf(app).nextStartedActivity
    }

    private fun eula(): EulaActivity {
        val activity = Robolectric.buildActivity(EulaActivity::class.java).setup().get()
        val text = activity.findViewById<TextView>(R.id.eula_text)
        // Polls up to 200 times, idling the looper and sleeping 10 ms each round, about 2 s in
        // all, since the text is not yet set when setup returns.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (text.text.isNotEmpty()) break
            Thread.sleep(10)
        }
        assertTrue("the EULA text is shown", text.text.isNotBlank())
        return activity
    }

    @Test
    fun firstRunShowsEulaAndAcceptOpensLogin() {
        assertEquals(EulaActivity::class.java.name, launch().component!!.className)
        val activity = eula()
        ui.press(activity.findViewById(R.id.eula_yes))
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(BuildConfig.VERSION_NAME, ApplicationSettings.preferencesManager.currentAppVersion)
        assertTrue(activity.isFinishing)
        // the next start goes straight to the login screen
        assertEquals(LoginActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun declineClosesWithoutStoringTheVersion() {
        launch()
        val activity = eula()
        ui.press(activity.findViewById(R.id.eula_no))
        assertTrue(activity.isFinishing)
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals("", ApplicationSettings.preferencesManager.currentAppVersion)
    }
}
