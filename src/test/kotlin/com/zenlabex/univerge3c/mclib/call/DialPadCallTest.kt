/*
 * Walks one user through the dial pad and the call controls. type maps each digit character to its
 * key by its offset from '0', so "200" presses the two, zero and zero keys. The test checks
 * suggestions for typed keys and an outside number placed from the first phone offered. It then
 * checks hold, resume and hang-up. Last, an incoming call from the peer bob is answered from the
 * Chats list and handed on to 2003 with the first transfer choice. pick returns every text the
 * dialog showed, title and Cancel included, and then chooses by adapter index.
 */
package com.zenlabex.univerge3c.mclib.call

import com.zenlabex.univerge3c.mclib.ui.Peer
import com.zenlabex.univerge3c.mclib.ui.UiSession
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zenlabex.univerge3c.mclib.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Dial pad: suggestions while typing, a call placed by the server from the user's phone, and the in-call controls. */
@RunWith(RobolectricTestRunner::class)
class DialPadCallTest {
    private val s = UiSession()

    @After
    fun stop() = s.server.stop()

    @Test
    fun dialSuggestsContactsAndControlsTheCall() {
        val main = s.mainFrame("alice", "alice123")
        val content = main.findViewById<View>(R.id.main_activity_content)
        val call = main.findViewById<View>(R.id.call_minimized_view)
        s.waitFor { content.isShown }
        s.tap(main, "Dialpad")
        fun type(digits: String) = digits.forEach { d ->
            s.press(s.shown<View>(content, listOf(R.id.dial_zero, R.id.dial_one, R.id.dial_two, R.id.dial_three, R.id.dial_four,
                R.id.dial_five, R.id.dial_six, R.id.dial_seven, R.id.dial_eight, R.id.dial_nine)[d - '0'])!!)
        }
        // The condition never holds, so this only spends its time, letting the dial pad's contact
        // list fill before the first key.
        s.waitFor(2000) { false }
        val list = main.findViewById<View>(R.id.dial_parent).findViewById<View>(R.id.contacts_list)
        type("1")
        // assertFalse here means neither name may turn up at any point during the wait, not just
        // at its end.
        assertFalse("a key with no letters suggests no one", s.waitFor(2000) { s.texts(list).any { it == "Baker, Bob" || it == "Cooper, Carol" } })
        // A long press on delete clears the whole input, so the next digits start a new number.
        s.reach(content.findViewById(R.id.dial_delete)).performLongClick()
        type("200")
        assertTrue("contacts with 2, 0, 0 are suggested", s.waitFor { s.texts(list).containsAll(listOf("Baker, Bob", "Cooper, Carol")) })

        // an outside number; the server calls it from the phone the user picks
        s.reach(content.findViewById(R.id.dial_delete)).performLongClick()
        type("5550100")
        s.press(s.shown(content, R.id.call_btn)!!)
        // Index 0 is the first adapter item, the user's own number; the shown list also has the
        // dialog's title and Cancel.
        assertEquals(listOf("Call from", "Archer, Alice(2001)", "Cell phone", "Cancel"), pick(0))
        fun status() = s.shown<android.widget.TextView>(call, R.id.call_control_status)?.text?.toString()
        assertTrue("the call is connected", s.waitFor { status() == "Connected" })
        assertTrue(s.texts(call).any { it.contains("5550100") })

        // The same Hold control toggles: the first press holds the call, the second takes it back.
        s.press(s.find(call, "Hold")!!.parent as View)
        assertTrue("the call is held", s.waitFor { status() == "On hold" })
        s.press(s.find(call, "Hold")!!.parent as View)
        assertTrue("the call is taken back", s.waitFor { status() == "Connected" })

        s.press(call.findViewById(R.id.reject_btn))
        assertTrue("the call ends", s.waitFor { status() == "Disconnected" })

        // Bob calls: the call is listed under Chats; the user opens it, answers on the phone picked and hands Bob on to Carol
        Peer(s.server, "bob", "bob123").run { call("makeCall", "<session>$session</session><number>2001</number>") }
        s.tap(main, "Chats")
        assertTrue("the incoming call is listed", s.waitFor { s.find(content, "Baker, Bob(2002)") != null })
        s.press(s.row(s.find(content, "Baker, Bob(2002)")!!).findViewById(R.id.call_layout))
        // Both the full status and the minimized bar's description must read Ringing.
        assertTrue("the call rings", s.waitFor { status() == "Ringing" && call.findViewById<android.widget.TextView>(R.id.cc_mini_description).text == "Ringing" })
        s.press(call.findViewById(R.id.call_btn))
        assertEquals(listOf("Answer with", "Archer, Alice(2001)", "Cancel"), pick(0))
        assertTrue("the call is answered", s.waitFor { status() == "Connected" && s.texts(call).contains("Baker, Bob(2002)") })
        s.press(s.find(call, "Transfer")!!.parent as View)
        // Index 0 is Blind transfer, so dialling 2003 next hands the call on without a consult,
        // and the user's side drops.
        assertEquals(listOf("Transfer", "Blind transfer", "Attended transfer", "Send to conference", "Cancel"), pick(0))
        s.waitFor { s.find(content, "Dialpad") != null }
        s.press(s.find(content, "Dialpad")!!)
        s.waitFor { s.shown<View>(content, R.id.dial_parent) != null }
        type("2003")
        // The input must hold exactly the four digits, so nothing typed earlier is left in the
        // reused pad.
        assertEquals("2003", s.shown<android.widget.TextView>(content, R.id.dial_input)!!.text.toString())
        s.press(s.shown(content, R.id.call_btn)!!)
        assertTrue("the call is handed on", s.waitFor { status() == "Disconnected" })
    }

    /** Picks item [index] of the dialog that opens; returns what the dialog showed. */
    private fun pick(index: Int): List<String> {
        s.waitFor(2000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val shown = s.texts(dialog.window!!.decorView)
        s.pick(dialog.listView.adapter.getItem(index).toString())
        return shown
    }
}
