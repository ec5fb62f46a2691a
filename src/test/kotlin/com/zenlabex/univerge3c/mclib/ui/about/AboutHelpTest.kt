package com.zenlabex.univerge3c.mclib.ui.about

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.navigation.NavigationView
import com.zenlabex.univerge3c.mclib.BuildConfig
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.UiSession
import com.zenlabex.univerge3c.mclib.ui.eula.EulaActivity
import com.zenlabex.univerge3c.mclib.ui.log.LogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A new version shows the EULA again; About (version, password-gated log and its configuration) and Help from the login screen's drawer. */
@RunWith(RobolectricTestRunner::class)
class AboutHelpTest {
    private val ui = UiSession()

    private fun editText(v: View): EditText? = v as? EditText
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    private fun password(text: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editText(dialog.window!!.decorView)!!.setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ui.waitFor(200) { false }
    }

    @Test
    fun eulaAgainAfterUpdateThenAboutAndHelp() {
        ApplicationSettings.preferencesManager.currentAppVersion = "10.3.0" // accepted by the previous version
        val app = ui.app
        ui.start<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        ui.waitFor(200) { false }
        val eula = ui.next()!!
        assertEquals(EulaActivity::class.java.name, eula.component!!.className)
        val login = ui.loginScreen() // the EULA accepted again
        val drawer = login.findViewById<NavigationView>(R.id.nav_view).menu

        drawer.performIdentifierAction(R.id.nav_about, 0)
        val about = ui.start<Activity>(ui.next()!!)
        assertTrue(about.findViewById<TextView>(R.id.about_version).text.contains(BuildConfig.VERSION_NAME))
        about.findViewById<View>(R.id.about_showlogbutton).performClick()
        password("1234")
        assertNull(shadowOf(about).nextStartedActivity)
        about.findViewById<View>(R.id.about_showlogbutton).performClick()
        password("6633222")
        val log = ui.start(shadowOf(about).nextStartedActivity) as LogActivity
        assertTrue(log.findViewById<TextView>(R.id.log_content_view).text.isNotEmpty())
        // the log configuration: trace logging switched and saved
        val traceLog = ApplicationSettings.preferencesManager.isTraceLogSetting
        log.findViewById<View>(R.id.logconfig_imagebutton).performClick()
        val config = ui.start<Activity>(shadowOf(log).nextStartedActivityForResult.intent)
        config.findViewById<View>(R.id.tracelogsetting_switch).performClick()
        config.findViewById<View>(R.id.toolbar_right_button).performClick()
        assertEquals(!traceLog, ApplicationSettings.preferencesManager.isTraceLogSetting)

        drawer.performIdentifierAction(R.id.nav_help, 0)
        val help = ui.start<Activity>(ui.next()!!)
        val page = shadowOf(help.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(page, page.startsWith("http://docs.example/help/en-us/"))
    }
}
