package com.zenlabex.univerge3c.mclib.ui

import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zenlabex.stubs.server.OtherClient
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.Assert.assertThrows
import androidx.appcompat.app.AlertDialog
import com.google.android.material.navigation.NavigationView
import org.robolectric.shadows.ShadowDialog
import java.security.Permission
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-in from the login screen against the stand-in server: a wrong password, the banner, the main frame, logout. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val ui = UiSession()

    @After
    fun tearDown() = ui.stop()

    @Test
    fun signInReachesMainFrameAndLogsOut() {
        val login = ui.loginScreen()
        ui.signIn(login, "alice", "wrong")
        val authError = ui.app.getString(R.string.AUTHENTICATION_ERROR_MESSAGE)
        assertTrue("a wrong password shows the app's error", ui.waitFor { ui.dialogMessage() == authError })

        val main = ui.signInThroughBanner(login, "alice", "alice123")
        assertTrue(ui.texts(main.findViewById(R.id.navigation)).containsAll(listOf("Contacts", "Dialpad", "Chats", "History")))
        val presence = main.findViewById<TextView>(R.id.toolbar_presence)
        assertTrue(ui.waitFor { presence.text.toString() == "Online" })
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        assertTrue(ui.texts(main.findViewById(R.id.nav_view)).contains("Archer, Alice"))
        // the events channel: a change made on another client reaches this screen
        OtherClient.setPresence(ui.server, "alice", "Away")
        assertTrue("the event reaches the app", ui.waitFor { presence.text.toString() == "Away" })

        main.findViewById<View>(R.id.nav_logout).performClick()
        assertTrue(ui.waitFor { shadowOf(ui.app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name })
        assertFalse(OtherClient.online(ui.server, "alice"))

        // quit from the login screen: confirmed, the process exits
        val again = ui.start<LoginActivity>(shadowOf(ui.app).nextStartedActivity)
        again.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_quit, 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(ui.app.getString(R.string.ALERT_CONFIRMEXIT_MESSAGE), ui.dialogMessage())
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
            override fun checkPermission(perm: Permission) {}
        })
        try {
            assertEquals("exit 0", assertThrows(SecurityException::class.java) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                ui.waitFor(2000) { false }
            }.message)
        } finally {
            System.setSecurityManager(null)
        }
    }
}
