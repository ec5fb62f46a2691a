package com.zenlabex.univerge3c.mclib.call

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenlabex.univerge3c.mclib.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A second party called from the call screen while the first waits: the transfer completed, or the two calls joined. */
@RunWith(RobolectricTestRunner::class)
class ConsultCallTest {
    private val s = Session()

    @After
    fun stop() = s.server.stop()

    @Test
    fun consultThenCompleteTransferOrJoin() {
        val main = s.login("alice", "alice123")
        val content = main.findViewById<View>(R.id.main_activity_content)
        val call = main.findViewById<View>(R.id.call_minimized_view)
        s.waitFor { content.isShown }
        fun status() = s.shown<TextView>(call, R.id.call_control_status)?.text?.toString()
        fun tap(label: String) = (s.find(call, label)!!.parent as View).performClick()

        // Bob calls; the user answers on her phone, puts Bob on hold by calling Carol, who answers
        fun consultCarol() {
            s.soap("bob", "bob123", "makeCall", "<number>2001</number>")
            (s.find(main.window.decorView, "Chats")!!.parent as View).performClick()
            assertTrue(s.waitFor { s.find(content, "Baker, Bob(2002)") != null })
            s.row(s.find(content, "Baker, Bob(2002)")!!).findViewById<View>(R.id.call_layout).performClick()
            assertTrue(s.waitFor { status() == "Ringing" })
            call.findViewById<View>(R.id.call_btn).performClick()
            pick("Archer, Alice(2001)")
            assertTrue("Bob's call is answered", s.waitFor { status() == "Connected" })
            tap("Transfer")
            pick("Attended transfer")
            s.waitFor { s.find(content, "Dialpad") != null }
            (s.find(content, "Dialpad")!!.parent as View).performClick()
            s.waitFor { s.shown<View>(content, R.id.dial_parent) != null }
            listOf(R.id.dial_two, R.id.dial_zero, R.id.dial_zero, R.id.dial_three).forEach { s.shown<View>(content, it)!!.performClick() }
            s.shown<View>(content, R.id.call_btn)!!.performClick()
            assertTrue("Carol is called", s.waitFor { status() == "Outgoing" && s.texts(call).contains("Cooper, Carol(2003)") })
            val carol = Regex("<call>(\\d+)</call>").findAll(s.soap("carol", "carol123", "terminalStatus", "")).last().groupValues[1]
            s.soap("carol", "carol123", "answerCall", "<call>$carol</call>")
            assertTrue("Carol answers", s.waitFor { status() == "Connected" })
        }

        consultCarol()
        tap("Transfer")
        pick("Complete transfer")
        pick("Baker, Bob(2002)")
        assertTrue("the user leaves the call", s.waitFor { status() == "Disconnected" })
        assertTrue("Bob talks to Carol", s.soap("bob", "bob123", "terminalStatus", "").contains("<value>2003</value>"))
        s.soap("bob", "bob123", "hangupCall", "<call>" + Regex("<call>(\\d+)</call>").find(s.soap("bob", "bob123", "terminalStatus", ""))!!.groupValues[1] + "</call>")

        consultCarol()
        tap("Join call")
        pick("Baker, Bob(2002)")
        assertTrue("the calls are joined", s.waitFor { s.texts(call).any { it.contains("Baker, Bob(2002)") && it.contains("Cooper, Carol(2003)") } })
    }

    /** Picks the item shown as [label] in the dialog that opens. */
    private fun pick(label: String) {
        s.waitFor(2000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { s.find(it.listView, label) } != null }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val index = (0 until list.childCount).first { s.texts(list.getChildAt(it)).contains(label) }
        list.performItemClick(list.getChildAt(index), index, 0)
    }
}
