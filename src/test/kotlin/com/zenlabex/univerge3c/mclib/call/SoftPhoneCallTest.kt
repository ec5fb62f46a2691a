package com.zenlabex.univerge3c.mclib.call

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Process
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenlabex.android.endd.univerge.st.orca.EngineServices
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController
import com.zenlabex.stubs.server.SoapServer
import com.zenlabex.stubs.sippeer.SipPeer
import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.datamodels.LoginDataModel
import com.zenlabex.univerge3c.mclib.data.repository.PreferencesRepository
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.UiSession
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Softphone calls against the SIP peer, the engine logged in behind its activation check: dialled from the dial pad
 * with the softphone as the device (answered, or rejected by the peer), the call screen's hold, mute, DTMF keypad and
 * audio route, and calls that come in, answered or rejected.
 */
@RunWith(RobolectricTestRunner::class)
class SoftPhoneCallTest {
    private val peer = SipPeer(0)
    private val s = UiSession(SoapServer().sipServer("127.0.0.1", peer.port, "127.0.0.1"))

    @After
    fun stop() {
        s.stop()
        peer.close()
    }

    @Test
    fun softPhoneCallsFromDialPadAndCallScreen() {
        val main = softPhoneMainFrame(s)
        val content = main.findViewById<View>(R.id.main_activity_content)
        val call = main.findViewById<View>(R.id.call_minimized_view)
        fun shows(vararg texts: String) = s.waitFor { s.texts(call).containsAll(texts.toList()) }
        fun tap(label: String) = s.press(s.find(call, label)!!.parent as View)
        fun dial(number: String) = dial(s, main.window.decorView, content, number)

        dial("2002")
        assertTrue("the call rings", shows("Outgoing", "Baker, Bob(2002)"))
        peer.answer()
        assertTrue("the call is connected", shows("Connected", "Baker, Bob(2002)"))
        tap("Hold")
        assertTrue(shows("On hold") && SipPeer.body(peer.await("INVITE", 2, 5000)).contains("a=sendonly"))
        tap("Hold")
        assertTrue(shows("Connected") && SipPeer.body(peer.await("INVITE", 3, 5000)).contains("a=sendrecv"))
        s.waitFor(500) { false } // the call's last updates reach the screen (each one closes the keypad)
        tap("Keypad")
        s.press(s.shown<View>(call, R.id.dial_nine)!!)
        s.press(s.find(call, "#")!!.parent as View)
        s.press(s.find(call, "*")!!.parent as View)
        s.shown<EditText>(call, R.id.dial_input)!!.setSelection(1) // the caret put back after the 9
        s.press(s.shown<View>(call, R.id.dial_five)!!)
        peer.await("INFO", 4, 5000)
        assertEquals(listOf("9", "#", "*", "5"), peer.received("INFO").map { SipPeer.body(it).substringAfter("Signal=").take(1) })
        s.press(s.shown<View>(call, R.id.keypad_btn)!!) // the keypad closes
        tap("Mute")
        tap("Speaker")
        assertTrue("the engine mutes and routes to the speaker", s.waitFor { MainController.getTelephoneStateStatic().run { micMute == 1 && audioDevice == 1 } })
        s.press(s.shown<View>(call, R.id.reject_btn)!!)
        peer.await("BYE", 1, 5000)
        assertTrue("the call ends", shows("Disconnected"))

        peer.setRejectStatus(486)
        dial("2003")
        peer.await("INVITE", 4, 5000)
        assertTrue("a rejected number ends the call", shows("Disconnected", "Cooper, Carol(2003)"))

        peer.call("2001", "2002")
        assertTrue("the call comes in", shows("Ringing", "Baker, Bob(2002)"))
        s.press(s.shown<View>(call, R.id.call_btn)!!)
        peer.await("200", 1, 5000)
        assertTrue("it is answered", shows("Connected", "Baker, Bob(2002)"))
        s.press(s.shown<View>(call, R.id.reject_btn)!!)
        peer.await("BYE", 2, 5000)
        peer.call("2001", "2003")
        assertTrue(shows("Ringing", "Cooper, Carol(2003)"))
        s.press(s.shown<View>(call, R.id.reject_btn)!!)
        peer.await("603", 1, 5000)

        // the engine asked to end a call when none is up (as the softphone's stop asks it) fails that event; more
        // than a minute passes with nothing to do, and the next call still comes in
        var engine: IMainController? = null
        s.app.bindService(Intent(s.app, MainController::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) { engine = IMainController.Stub.asInterface(service) }
            override fun onServiceDisconnected(name: ComponentName) {}
        }, Context.BIND_AUTO_CREATE)
        s.waitFor(500) { false }
        assertTrue(engine!!.dropCall())
        s.waitFor(500) { false }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        peer.call("2001", "2002")
        assertTrue("the call comes in", shows("Ringing", "Baker, Bob(2002)"))
        assertFalse("the app is not ended", ShadowProcess.wasKilled(Process.myPid()))

        // the peer hangs up, and a call that comes in during the busy tone after it keeps its wake lock past the tone's 5 s
        s.press(s.shown<View>(call, R.id.call_btn)!!)
        assertTrue(shows("Connected", "Baker, Bob(2002)"))
        peer.hangup()
        assertTrue(shows("Disconnected", "Baker, Bob(2002)"))
        peer.call("2001", "2003")
        assertTrue(shows("Ringing", "Cooper, Carol(2003)"))
        s.press(s.shown<View>(call, R.id.call_btn)!!)
        assertTrue(shows("Connected", "Cooper, Carol(2003)"))
        val wakeLock = ShadowPowerManager.getLatestWakeLock()
        s.waitFor(6000) { false }
        assertTrue("the call keeps its wake lock", wakeLock.isHeld)
    }

    companion object {
        val DIGITS = listOf(R.id.dial_zero, R.id.dial_one, R.id.dial_two, R.id.dial_three, R.id.dial_four,
            R.id.dial_five, R.id.dial_six, R.id.dial_seven, R.id.dial_eight, R.id.dial_nine)

        /** Dials number on the dial pad that the Dialpad button found in tabs opens in content. */
        fun dial(s: UiSession, tabs: View, content: View, number: String) {
            s.waitFor { s.find(tabs, "Dialpad") != null }
            s.press(s.find(tabs, "Dialpad")!!.parent as View)
            s.waitFor { s.shown<View>(content, R.id.dial_parent) != null }
            number.forEach { s.press(s.shown<View>(content, DIGITS[it - '0'])!!) }
            s.press(s.shown<View>(content, R.id.call_btn)!!)
        }

        /**
         * Alice signed in with her softphone chosen and on (as an earlier sign-in left them), the app's start of the
         * softphone refused at the engine's activation check and the engine then logged in behind it.
         */
        fun softPhoneMainFrame(s: UiSession): MainFrameActivity {
            EngineServices.start(true)
            shadowOf(s.app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
            val stored = DataManager.provideDataModel(LoginDataModel::class.java).getRepository(PreferencesRepository::class.java) as PreferencesRepository
            stored.setLoginInfo("localhost:${s.server.port()}", "alice", "alice123")
            stored.selectedSoftPhoneNumber = "2001"
            ApplicationSettings.preferencesManager.isSoftPhoneEnabled = true
            val main = s.mainFrame()
            check(s.waitFor(20000) { OrcaSoftPhone.getInstance().phoneState == OrcaSoftPhone.SoftPhoneState.Started }) { "the softphone did not start" }
            EngineServices.loggedIn()
            return main
        }
    }
}
