/*
 * Exercises consultation from the call screen, with the app's user and two Peer clients that drive
 * the server's calls directly. consultCarol runs twice. In it, the peer bob's incoming call is
 * answered, an attended transfer is started, 2003 is dialled and carol's peer answers the newest
 * call. The first round completes the transfer and checks that bob's terminal status names 2003.
 * Bob then hangs up, which clears the way for the second round, where the held call is joined
 * instead.
 */
package com.zenlabex.univerge3c.mclib.call

import android.view.View
import android.widget.TextView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.Peer
import com.zenlabex.univerge3c.mclib.ui.UiSession
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A second party called from the call screen while the first waits: the transfer completed, or the two calls joined. */
@RunWith(RobolectricTestRunner::class)
class ConsultCallTest {
    private val s = UiSession()

    @After
    fun stop() = s.server.stop()

    @Test
    fun consultThenCompleteTransferOrJoin() {
        val main = s.mainFrame("alice", "alice123")
        val bob = Peer(s.server, "bob", "bob123")
        val carol = Peer(s.server, "carol", "carol123")
        // Collects every call id in the peer's terminalStatus reply in order; for example, a reply
        // holding <call>7</call><call>9</call> gives [7, 9].
        fun calls(p: Peer) = Regex("<call>(\\d+)</call>").findAll(p.call("terminalStatus", "<session>${p.session}</session>")).map { it.groupValues[1] }.toList()
        val content = main.findViewById<View>(R.id.main_activity_content)
        val call = main.findViewById<View>(R.id.call_minimized_view)
        s.waitFor { content.isShown }
        fun status() = s.shown<TextView>(call, R.id.call_control_status)?.text?.toString()
        // The control is the parent of its label, so the label's parent gets the press.
        fun tap(label: String) = s.press(s.find(call, label)!!.parent as View)

        // Bob calls; the user answers on her phone, puts Bob on hold by calling Carol, who answers
        fun consultCarol() {
            bob.call("makeCall", "<session>${bob.session}</session><number>2001</number>")
            s.tap(main, "Chats")
            assertTrue(s.waitFor { s.find(content, "Baker, Bob(2002)") != null })
            s.press(s.row(s.find(content, "Baker, Bob(2002)")!!).findViewById(R.id.call_layout))
            assertTrue(s.waitFor { status() == "Ringing" })
            s.press(call.findViewById(R.id.call_btn))
            pick("Archer, Alice(2001)")
            assertTrue("Bob's call is answered", s.waitFor { status() == "Connected" })
            tap("Transfer")
            pick("Attended transfer")
            s.waitFor { s.find(content, "Dialpad") != null }
            s.press(s.find(content, "Dialpad")!!)
            s.waitFor { s.shown<View>(content, R.id.dial_parent) != null }
            // Dials 2003, the number that carol's row must show in the next assertion.
            listOf(R.id.dial_two, R.id.dial_zero, R.id.dial_zero, R.id.dial_three).forEach { s.press(s.shown(content, it)!!) }
            s.press(s.shown(content, R.id.call_btn)!!)
            assertTrue("Carol is called", s.waitFor { status() == "Outgoing" && s.texts(call).contains("Cooper, Carol(2003)") })
            // Answers the last id in carol's list, taken as the call just placed to her.
            carol.call("answerCall", "<session>${carol.session}</session><call>${calls(carol).last()}</call>")
            assertTrue("Carol answers", s.waitFor { status() == "Connected" })
        }

        consultCarol()
        tap("Transfer")
        pick("Complete transfer")
        pick("Baker, Bob(2002)")
        assertTrue("the user leaves the call", s.waitFor { status() == "Disconnected" })
        assertTrue("Bob talks to Carol", bob.call("terminalStatus", "<session>${bob.session}</session>").contains("<value>2003</value>"))
        // single() throws unless bob has exactly one call, so a call left over from the transfer
        // stops the test here.
        bob.call("hangupCall", "<session>${bob.session}</session><call>${calls(bob).single()}</call>")

        consultCarol()
        tap("Join call")
        pick("Baker, Bob(2002)")
        assertTrue("the calls are joined", s.waitFor { s.texts(call).any { it.contains("Baker, Bob(2002)") && it.contains("Cooper, Carol(2003)") } })
    }

    /** Picks the item [label] in the dialog that opens. */
    private fun pick(label: String) {
        // Waits until a showing dialog contains the label, so a dialog that is closing or still
        // filling its items is not picked from.
        s.waitFor(2000) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { s.find(it.window!!.decorView, label) } != null }
        s.pick(label)
    }
}
