/*
 * Starts from a stored app version older than the current build, so the EULA must show again
 * before the login screen. From the login screen's drawer, the test then opens About and Help.
 * About is checked for the version, the build info dialog, the password-gated log and two rounds
 * of log configuration. Help is checked for the page its web view loads.
 */
package com.zenlabex.univerge3c.mclib.ui.about

import android.app.Activity
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import com.zenlabex.univerge3c.mclib.BuildConfig
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.UiSession
import com.zenlabex.univerge3c.mclib.ui.eula.EulaActivity
import com.zenlabex.univerge3c.mclib.ui.log.LogActivity
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new version shows the EULA again; About (version, password-gated log and its configuration) and Help from the login screen's drawer. */
@RunWith(RobolectricTestRunner::class)
class AboutHelpTest {
    private val ui = UiSession()

    /**
     * Presses the show-log button, types [text] into the password dialog, confirms it, and idles
     * 200 ms so any activity it starts is queued.
     */
    private fun password(screen: Activity, text: String) {
        ui.press(screen.findViewById(R.id.about_showlogbutton))
        ui.confirm(screen.getString(R.string.LOG_PASSWORD_TITLE), text)
        ui.waitFor(200) { false }
    }

    @Test
    fun eulaAgainAfterUpdateThenAboutAndHelp() {
        // Stored as the version that last accepted the EULA, so the launcher must route to the
        // EULA again.
        ApplicationSettings.preferencesManager.currentAppVersion = "10.3.0" // accepted by the previous version
        val app = ui.app
        ui.start<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        ui.waitFor(200) { false }
        val eula = ui.next()!!
        assertEquals(EulaActivity::class.java.name, eula.component!!.className)
        // loginScreen starts the launcher again and this time accepts the EULA.
        val login = ui.loginScreen() // the EULA accepted again

        ui.drawer(login, R.id.nav_about)
        val about = ui.start<Activity>(ui.next()!!)
        assertTrue(about.findViewById<TextView>(R.id.about_version).text.contains(BuildConfig.VERSION_NAME))
        // a long press on the version shows the build info: each label with its value
        ui.longPress(about.findViewById(R.id.about_version))
        val info = ui.dialogWith("Build time")
        // texts walks the dialog in layout order, so all three labels must come before the three
        // values.
        assertEquals(listOf("Build", "Last change", "Build time") + listOf(R.string.ABOUT_BUILD_INFO_BUILD, R.string.ABOUT_BUILD_INFO_LAST_CHANGELIST,
            R.string.ABOUT_BUILD_INFO_TIME).map { about.getString(it) }, ui.texts(info.window!!.decorView))
        info.onBackPressed()
        // This password is refused: no activity is started.
        password(about, "1234")
        assertNull(shadowOf(about).nextStartedActivity)
        // This password opens the log screen.
        password(about, "6633222")
        val log = ui.start(shadowOf(about).nextStartedActivity) as LogActivity
        assertTrue(log.findViewById<TextView>(R.id.log_content_view).text.isNotEmpty())
        // the log configuration: trace logging switched and saved
        val traceLog = ApplicationSettings.preferencesManager.isTraceLogSetting
        ui.press(log.findViewById(R.id.logconfig_imagebutton))
        val config = ui.start<Activity>(shadowOf(log).nextStartedActivityForResult.intent)
        ui.press(config.findViewById(R.id.tracelogsetting_switch))
        ui.press(config.findViewById(R.id.toolbar_right_button))
        // Saving from the toolbar must store the switched trace setting, the opposite of the value
        // read before.
        assertEquals(!traceLog, ApplicationSettings.preferencesManager.isTraceLogSetting)
        // more lines kept, with the softphone engine's trace already in the log
        LogManager.orcaDebug("engine trace")
        ui.press(log.findViewById(R.id.logconfig_imagebutton))
        val bigger = ui.start<Activity>(shadowOf(log).nextStartedActivityForResult.intent)
        val lines = bigger.findViewById<Spinner>(R.id.logmaxlines_spinner)
        // Picks the next option after the current one in the max-lines spinner.
        lines.setSelection(lines.selectedItemPosition + 1)
        ui.press(bigger.findViewById(R.id.toolbar_right_button))
        // Saving finishes the configuration screen.
        assertTrue(bigger.isFinishing)

        // The login activity is still in place, so its drawer can be used again.
        ui.drawer(login, R.id.nav_help)
        val help = ui.start<Activity>(ui.next()!!)
        val page = shadowOf(help.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The help page must load from the documentation address for the en-us language.
        assertTrue(page, page.startsWith("http://docs.example/help/en-us/"))
    }
}
