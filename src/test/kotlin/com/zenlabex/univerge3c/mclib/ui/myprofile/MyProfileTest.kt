package com.zenlabex.univerge3c.mclib.ui.myprofile

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenlabex.stubs.server.OtherClient
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.UiSession
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** My profile from the main screen's drawer: each setting edited, saved on the server and shown. */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {
    private val ui = UiSession()

    private fun editText(v: View): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    @Test
    fun editsTheProfile() {
        val server = ui.server
        try {
            val main = ui.mainFrame("alice", "alice123")
            val view = { id: Int -> main.findViewById<View>(id) }
            val text = { id: Int -> main.findViewById<TextView>(id)?.text?.toString() }
            val done = main.getString(R.string.BUTTON_DONE_LABEL)
            fun edit(row: Int, field: Int, value: String) {
                view(row).performClick()
                assertTrue(ui.waitFor { view(field) != null })
                main.findViewById<EditText>(field).setText(value)
                ui.tap(main, done)
            }
            fun see(id: Int, value: String) = assertTrue("${text(id)}", ui.waitFor { text(id) == value })
            view(R.id.nav_my_profile).performClick()
            see(R.id.info_display_name, "Archer, Alice")

            edit(R.id.userProfile_message_layout, R.id.message_edit, "Back at 3")
            see(R.id.userProfile_message_text, "Back at 3")
            edit(R.id.userProfile_location_layout, R.id.location_edit, "Room 12")
            see(R.id.userProfile_location_text, "Room 12")

            // presence Away from the toolbar, then its note
            view(R.id.toolbar_presence_layout).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.away_layout).performClick()
            assertTrue(ui.waitFor { view(R.id.userProfile_presenceNote_layout).visibility == View.VISIBLE })
            edit(R.id.userProfile_presenceNote_layout, R.id.message_edit, "At lunch")
            see(R.id.userProfile_presenceNote_text, "At lunch")

            // forwarding: a profile forced, then mobile forwarding to a number
            view(R.id.userProfile_forwarding_layout).performClick()
            assertTrue(ui.waitFor { ui.find(main.window.decorView, "Office") != null })
            ui.tap(main, "Office")
            val options = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
            options.performItemClick(null, 0, 0) // Forced
            assertTrue(ui.waitFor { ui.find(main.window.decorView, main.getString(R.string.EDITFORWARDINGPROFILE_STATE_FORCED)) != null })
            main.onBackPressedDispatcher.onBackPressed()
            see(R.id.userProfile_forwarding_text, "Office")
            edit(R.id.userProfile_mobileForwarding_layout, R.id.destination_input, "09012345678")
            see(R.id.userProfile_mobileForwarding_text, "09012345678")

            // default device chosen by hand
            view(R.id.userProfile_defaultDevice_layout).performClick()
            assertTrue(ui.waitFor { view(R.id.automatic_active_device_switch) != null })
            view(R.id.automatic_active_device_switch).performClick()
            // the rows turn selectable once the list is bound again
            assertTrue(ui.waitFor { ui.find(view(R.id.automatic_list_view), "Archer, Alice(2001)")?.let { ui.row(it).isEnabled } == true })
            ui.tap(main, "Archer, Alice(2001)")
            main.onBackPressedDispatcher.onBackPressed()
            see(R.id.userProfile_defaultDevice_text, "Archer, Alice(2001)")

            // call offering turned off for the extension
            view(R.id.userProfile_callOffer_layout).performClick()
            assertTrue(ui.waitFor { ui.find(main.window.decorView, "Archer, Alice(2001)") != null })
            ui.tap(main, "Archer, Alice(2001)")
            ui.tap(main, main.getString(R.string.BUTTON_SAVE_LABEL))
            see(R.id.userProfile_callOffer_text, "")

            // account activity: the other device's session closed, this one renamed
            OtherClient.signIn(server, "alice")
            view(R.id.userProfile_userSessions_layout).performClick()
            assertTrue(ui.waitFor { ui.find(main.window.decorView, "desk") != null })
            (ui.find(main.window.decorView, "desk")!!.parent as View).findViewById<View>(R.id.session_dismiss).performClick()
            assertTrue(ui.waitFor { view(R.id.sessions_list_empty_warning).visibility == View.VISIBLE })
            view(R.id.current_session_row).performClick()
            val rename = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            editText(rename.window!!.decorView)!!.setText("Phone")
            rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(ui.waitFor { main.findViewById<View>(R.id.current_session_row).findViewById<TextView>(R.id.session_name).text == "Phone" })
        } finally {
            server.stop()
        }
    }
}
