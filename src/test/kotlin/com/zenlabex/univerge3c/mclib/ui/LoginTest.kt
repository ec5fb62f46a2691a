/*
 * Drives one session through the login screen, with every step taken through UiSession, which taps
 * only views a finger could reach and idles the main looper between checks. A wrong password must
 * bring up the app's authentication error. The right password then passes through the server's
 * banner to the main frame, where the API version, presence events and logout are checked, and the
 * test ends by quitting from the login screen.
 */
package com.zenlabex.univerge3c.mclib.ui

import android.widget.TextView
import com.zenlabex.stubs.server.OtherClient
import com.zenlabex.stubs.server.SoapServer
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.repository.ApiRepository
import com.zenlabex.univerge3c.mclib.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.Assert.assertThrows
import androidx.appcompat.app.AlertDialog
import java.security.Permission
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-in from the login screen against the stand-in server: a wrong password, the banner, the main frame, logout. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    // a server of the newest release (3.95)
    private val ui = UiSession(SoapServer().apiVersions("3.95", "3.9", "3.85", "3.5", "3.4", "3.1", "2.8", "2.4", "2.0"))

    @After
    fun tearDown() = ui.stop()

    @Test
    fun signInReachesMainFrameAndLogsOut() {
        val login = ui.loginScreen()
        ui.signIn(login, "alice", "wrong")
        val authError = ui.app.getString(R.string.AUTHENTICATION_ERROR_MESSAGE)
        // waitFor polls for up to 10 s, because the error dialog arrives only after the sign-in
        // request comes back.
        assertTrue("a wrong password shows the app's error", ui.waitFor { ui.dialogMessage() == authError })

        val main = ui.signInThroughBanner(login, "alice", "alice123") { banner ->
            // the banner tells of the wrong password: the last failed sign-in, its time and this device's address
            val failed = ui.texts(banner.findViewById(R.id.login_banner_failed_time_and_ip_layout))
            assertTrue("$failed", failed.size == 3 && failed[1].isNotBlank() && failed[2] == "127.0.0.1")
        }
        assertTrue(ui.texts(main.findViewById(R.id.navigation)).containsAll(listOf("Contacts", "Dialpad", "Chats", "History")))
        // The server offers 3.95 first among its versions, so the repository must settle on that
        // version and not on an older entry.
        assertEquals("the version the server offers", ApiRepository.API_VERSION_3_95, DataManager.provideRepository(ApiRepository::class.java).apiVersion)
        val presence = main.findViewById<TextView>(R.id.toolbar_presence)
        assertTrue(ui.waitFor { presence.text.toString() == "Online" })
        // the events channel: a change made on another client reaches this screen
        OtherClient.setPresence(ui.server, "alice", "Away")
        assertTrue("the event reaches the app", ui.waitFor { presence.text.toString() == "Away" })

        assertTrue(ui.waitFor { main.findViewById<TextView>(R.id.nav_username).text.toString() == "Archer, Alice" })
        ui.drawer(main, R.id.nav_logout)
        // Logout is seen only as the login screen being started. Peeking leaves that intent
        // queued, so the quit step below can take it.
        assertTrue(ui.waitFor { shadowOf(ui.app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name })
        assertFalse(OtherClient.online(ui.server, "alice"))

        // quit from the login screen: confirmed, the process exits
        val again = ui.start<LoginActivity>(shadowOf(ui.app).nextStartedActivity)
        ui.drawer(again, R.id.nav_quit)
        val dialog = ui.dialogWith(ui.app.getString(R.string.ALERT_CONFIRMEXIT_MESSAGE)) as AlertDialog
        // checkExit throws, so a System.exit call comes back as a SecurityException carrying its
        // status instead of ending the JVM. The empty checkPermission lets every other check pass.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
            override fun checkPermission(perm: Permission) {}
        })
        try {
            // The exit runs while the looper is idled after the press, so the 2 s wait is what
            // lets it happen. The message "exit 0" shows a normal exit status.
            assertEquals("exit 0", assertThrows(SecurityException::class.java) {
                ui.press(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
                ui.waitFor(2000) { false }
            }.message)
        } finally {
            // This is in finally so the exit-blocking manager does not outlive this test, even
            // when the assertion fails.
            System.setSecurityManager(null)
        }
    }
}
