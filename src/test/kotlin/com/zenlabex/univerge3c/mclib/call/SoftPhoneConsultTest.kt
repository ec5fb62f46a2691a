/*
 * Repeats the consult flow with the softphone as the user's device and checks the SIP traffic the
 * peer received. softPhoneMainFrame signs in with the engine logged in. consultCarol answers a
 * call from 2002, starts an attended transfer and dials 2003, which the peer answers. Completing
 * the transfer must send a REFER in the dialog of the first INVITE, with the second INVITE's
 * Call-ID inside Refer-To. Joining must re-INVITE the held call offering sendrecv.
 */
package com.zenlabex.univerge3c.mclib.call

import android.view.View
import android.widget.TextView
import com.zenlabex.stubs.server.SoapServer
import com.zenlabex.stubs.sippeer.SipPeer
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.UiSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.URLDecoder
import javax.sip.header.CallIdHeader
import javax.sip.message.Message

/**
 * Two softphone calls from the call screen, the engine logged in behind its activation check: a second party called
 * while the first waits, then the attended transfer completed (REFER with Replaces on the first call's dialog), or
 * the two calls joined.
 */
@RunWith(RobolectricTestRunner::class)
class SoftPhoneConsultTest {
    private val peer = SipPeer(0)
    /**
     * The server's SIP setting uses this peer's port, so the peer field must be created first, as
     * the field order does.
     */
    private val s = UiSession(SoapServer().sipServer("127.0.0.1", peer.port, "127.0.0.1"))

    @After
    fun stop() {
        s.stop()
        peer.close()
    }

    @Test
    fun attendedTransferAndJoinOfSoftPhoneCalls() {
        val main = SoftPhoneCallTest.softPhoneMainFrame(s)
        val content = main.findViewById<View>(R.id.main_activity_content)
        val call = main.findViewById<View>(R.id.call_minimized_view)
        fun status() = s.shown<TextView>(call, R.id.call_control_status)?.text?.toString()
        fun tap(label: String) = s.press(s.find(call, label)!!.parent as View)
        // The Call-ID identifies a dialog, so equal ids mean two messages belong to the same call.
        fun callId(m: Message) = (m.getHeader(CallIdHeader.NAME) as CallIdHeader).callId
        fun pick(label: String) {
            s.waitFor(2000) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { s.find(it.window!!.decorView, label) } != null }
            s.pick(label)
        }

        // Bob calls; the user answers, puts Bob on hold by calling Carol, who answers
        fun consultCarol() {
            peer.call("2001", "2002")
            assertTrue(s.waitFor { s.texts(call).containsAll(listOf("Ringing", "Baker, Bob(2002)")) })
            s.press(s.shown<View>(call, R.id.call_btn)!!)
            assertTrue("Bob's call is answered", s.waitFor { status() == "Connected" })
            tap("Transfer")
            pick("Attended transfer")
            SoftPhoneCallTest.dial(s, content, content, "2003")
            assertTrue("Carol is called", s.waitFor { status() == "Outgoing" && s.texts(call).contains("Cooper, Carol(2003)") })
            peer.answer()
            assertTrue("Carol answers", s.waitFor { status() == "Connected" })
        }

        consultCarol()
        tap("Transfer")
        pick("Complete transfer")
        pick("Baker, Bob(2002)")
        val refer = peer.await("REFER", 1, 5000)
        assertEquals("REFER on Bob's call", callId(peer.await("INVITE", 1, 5000)), callId(refer))
        // Refer-To is URL-decoded first, since the Replaces part carried inside its URI is
        // escaped.
        assertTrue("replacing Carol's", URLDecoder.decode(refer.getHeader("Refer-To").toString(), "UTF-8").contains(callId(peer.await("INVITE", 2, 5000))))
        peer.await("BYE", 2, 5000)
        assertTrue("the user leaves the calls", s.waitFor { status() == "Disconnected" })

        consultCarol()
        tap("Join call")
        pick("Baker, Bob(2002)")
        assertTrue("the calls are joined", s.waitFor { s.texts(call).contains("Baker, Bob(2002) & Cooper, Carol(2003)") })
        val resumed = peer.await("INVITE", 5, 5000)
        // The fifth INVITE must share the third's Call-ID and offer sendrecv, which marks the held
        // call from 2002 being resumed by the join.
        assertTrue("Bob's call is taken off hold", callId(resumed) == callId(peer.await("INVITE", 3, 5000)) && SipPeer.body(resumed).contains("a=sendrecv"))
    }
}
