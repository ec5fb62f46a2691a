/*
 * Checks that an incoming call can be handled while the device is locked. The peer bob places the
 * call, and Peer.value takes its id from the reply. Once the Chats list shows the call, the
 * keyguard is marked locked and CallActivity is started directly with that id. The screen must ask
 * to show over the lock and turn the screen on, and it must ring with the caller's name. It must
 * close once the first answering phone is chosen, and the server must then report the call
 * connected.
 */
package com.zenlabex.univerge3c.mclib.call

import android.app.KeyguardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.Peer
import com.zenlabex.univerge3c.mclib.ui.UiSession
import com.zenlabex.univerge3c.mclib.ui.call.CallActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A call that comes in while the device is locked: its call screen shown over the lock screen and answered there. */
@RunWith(RobolectricTestRunner::class)
class LockScreenCallTest {
    private val s = UiSession()

    @After
    fun stop() = s.server.stop()

    @Test
    fun callScreenOverTheLockScreen() {
        val main = s.mainFrame("alice", "alice123")
        val bob = Peer(s.server, "bob", "bob123")
        val content = main.findViewById<View>(R.id.main_activity_content)
        s.waitFor { content.isShown }
        // The id is kept as text and turned into an Int for the screen's extra.
        val id = Peer.value(bob.call("makeCall", "<session>${bob.session}</session><number>2001</number>"), "call")!!
        s.tap(main, "Chats")
        assertTrue("the app has the call", s.waitFor { s.find(content, "Baker, Bob(2002)") != null })
        // Locked only after the app has the call, so sign-in and call setup run as on an unlocked
        // device.
        shadowOf(s.app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // what the incoming call's full-screen notification opens
        val screen = s.start<CallActivity>(Intent(s.app, CallActivity::class.java).putExtra(CallActivity.IDENTIFIER, id.toInt())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        assertTrue("shown over the lock screen", shadowOf(screen).showWhenLocked && shadowOf(screen).turnScreenOn)
        val root = screen.window.decorView
        assertTrue("the call rings", s.waitFor {
            s.shown<TextView>(root, R.id.call_control_status)?.text == "Ringing" && s.texts(root).contains("Baker, Bob(2002)")
        })
        s.reach(screen.findViewById(R.id.unlock_button))

        s.press(s.shown(root, R.id.call_btn)!!)
        s.waitFor(2000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        s.pick((ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter.getItem(0).toString())
        assertTrue("answered on the desk phone, the screen closes", s.waitFor { screen.isFinishing })
        // Confirms on the server side, through bob's session, that answering on the desk phone
        // connected the call.
        assertTrue(bob.call("terminalStatus", "<session>${bob.session}</session>").contains("<state>Connected</state>"))
    }
}
