package com.zenlabex.univerge3c.mclib.call

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zenlabex.univerge3c.mclib.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Dial pad: suggestions while typing, a call placed by the server from the user's phone, and the in-call controls. */
@RunWith(RobolectricTestRunner::class)
class DialPadCallTest {
    private val s = Session()

    @After
    fun stop() = s.server.stop()

    @Test
    fun dialSuggestsContactsAndControlsTheCall() {
        val main = s.login("alice", "alice123")
        val content = main.findViewById<View>(R.id.main_activity_content)
        val call = main.findViewById<View>(R.id.call_minimized_view)
        s.waitFor { content.isShown }
        (s.find(main.window.decorView, "Dialpad")!!.parent as View).performClick()
        fun type(digits: String) = digits.forEach { d ->
            content.findViewById<View>(listOf(R.id.dial_zero, R.id.dial_one, R.id.dial_two, R.id.dial_three, R.id.dial_four,
                R.id.dial_five, R.id.dial_six, R.id.dial_seven, R.id.dial_eight, R.id.dial_nine)[d - '0']).performClick()
        }
        s.waitFor(2000) { false }
        val list = main.findViewById<View>(R.id.dial_parent).findViewById<View>(R.id.contacts_list)
        type("200")
        assertTrue("contacts with 2, 0, 0 are suggested", s.waitFor { s.texts(list).containsAll(listOf("Baker, Bob", "Cooper, Carol")) })

        // an outside number; the server calls it from the phone the user picks
        content.findViewById<View>(R.id.dial_delete).performLongClick()
        type("5550100")
        content.findViewById<View>(R.id.call_btn).performClick()
        s.waitFor(2000) { ShadowDialog.getLatestDialog() != null }
        val devices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(listOf("Archer, Alice(2001)", "Device cellphone"), s.texts(devices))
        devices.performItemClick(devices.getChildAt(0), 0, 0)
        val status = call.findViewById<android.widget.TextView>(R.id.call_control_status)
        assertTrue("the call is connected", s.waitFor { status.text == "Connected" })
        assertTrue(s.texts(call).any { it.contains("5550100") })

        (s.find(call, "Hold")!!.parent as View).performClick()
        assertTrue("the call is held", s.waitFor { status.text == "On hold" })
        (s.find(call, "Hold")!!.parent as View).performClick()
        assertTrue("the call is taken back", s.waitFor { status.text == "Connected" })

        call.findViewById<View>(R.id.reject_btn).performClick()
        assertTrue("the call ends", s.waitFor { status.text == "Disconnected" })
    }
}
