/*
 * Walks the whole My profile screen for one signed-in user against the server from the session.
 * Each row is opened, edited with the done button or backed out of, and its summary text is then
 * awaited. The rows covered are message, location (typed, then looked up with a failing geocoder),
 * presence note, forwarding and mobile forwarding, default device, call offering and the session
 * list. Server state made at the start, an ended session and one failed sign-in, is what the
 * account activity section checks at the end. The server is stopped in finally, so a failed step
 * still stops it.
 */
package com.zenlabex.univerge3c.mclib.ui.myprofile

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.zenlabex.stubs.server.OtherClient
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.Peer
import com.zenlabex.univerge3c.mclib.ui.UiSession
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.IOException

/** My profile from the main screen's drawer: each setting edited, saved on the server and shown; the current location looked up. */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {
    private val ui = UiSession()

    /** The device's geocoder with no network: every lookup fails. */
    @Implements(Geocoder::class)
    class OfflineGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = throw IOException("Service not Available")
    }

    @Test
    @Config(shadows = [OfflineGeocoder::class])
    fun editsTheProfile() {
        val server = ui.server
        try {
            // another device signs in and out, then a wrong password is typed on it
            Peer(server, "alice", "alice123").run { call("endSession", "<session>$session</session>") }
            Peer(server, "alice", "Alice123")
            val main = ui.mainFrame("alice", "alice123")
            val view = { id: Int -> main.findViewById<View>(id) }
            val text = { id: Int -> main.findViewById<TextView>(id)?.text?.toString() }
            val done = main.getString(R.string.BUTTON_DONE_LABEL)
            // open scrolls a profile row into view and then presses it.
            val open = { row: Int -> ui.press(ui.scrollTo(view(row))) }
            @Suppress("DEPRECATION") val back = { main.onBackPressed() } // the back key
            // edit opens a row, waits for its field, types the value, checks that no
            // TextInputLayout shows an error and taps the done label. Callers then confirm the
            // saved summary with see.
            fun edit(row: Int, field: Int, value: String) {
                open(row)
                assertTrue(ui.waitFor { view(field) != null })
                ui.type(main.findViewById(field), value)
                assertNull(ui.views(main.window.decorView).filterIsInstance<TextInputLayout>().firstNotNullOfOrNull { it.error }) // no length warning
                ui.tap(main, done)
            }
            // The assertion message carries the text actually shown, so a timeout reports what was
            // on screen.
            fun see(id: Int, value: String) = assertTrue("${text(id)}", ui.waitFor { text(id) == value })
            ui.drawer(main, R.id.nav_my_profile)
            see(R.id.info_display_name, "Archer, Alice")

            edit(R.id.userProfile_message_layout, R.id.message_edit, "Back at 3")
            see(R.id.userProfile_message_text, "Back at 3")
            edit(R.id.userProfile_message_layout, R.id.message_edit, "back at 3") // only the case changed
            see(R.id.userProfile_message_text, "back at 3")
            edit(R.id.userProfile_location_layout, R.id.location_edit, "Room 12")
            see(R.id.userProfile_location_text, "Room 12")
            // the current location looked up with no network: the failed lookup is told
            shadowOf(ui.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            val locations = main.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            open(R.id.userProfile_location_layout)
            assertTrue(ui.waitFor { view(R.id.location_current) != null })
            ui.press(view(R.id.location_current))
            shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                // Both timestamps are filled from the current clocks, so the fix is dated now.
                latitude = 35.68; longitude = 139.76; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            assertTrue(ui.waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.LOCATION_FAILED_LOOKUP_GEOLOOKUP) })
            // Backing out after the failed lookup must leave the typed location in place, which
            // the next line checks.
            back()
            see(R.id.userProfile_location_text, "Room 12")

            // presence Away from the toolbar, then its note
            ui.press(view(R.id.toolbar_presence_layout))
            // Picks Away in the latest dialog; the presence note row is awaited as visible only
            // after this.
            ui.press(ShadowDialog.getLatestDialog().findViewById(R.id.away_layout))
            assertTrue(ui.waitFor { view(R.id.userProfile_presenceNote_layout).visibility == View.VISIBLE })
            edit(R.id.userProfile_presenceNote_layout, R.id.message_edit, "At lunch")
            see(R.id.userProfile_presenceNote_text, "At lunch")

            // forwarding: a profile forced, then mobile forwarding to a number
            open(R.id.userProfile_forwarding_layout)
            ui.tap(main, "Office")
            // Forced is picked for the Office profile, and the Forced label must appear before the
            // screen is left.
            ui.choose(main.getString(R.string.EDITFORWARDINGPROFILE_STATE_FORCED))
            assertTrue(ui.waitFor { ui.find(main.window.decorView, main.getString(R.string.EDITFORWARDINGPROFILE_STATE_FORCED)) != null })
            back()
            see(R.id.userProfile_forwarding_text, "Office")
            edit(R.id.userProfile_mobileForwarding_layout, R.id.destination_input, "09012345678")
            see(R.id.userProfile_mobileForwarding_text, "09012345678")

            // default device chosen by hand
            open(R.id.userProfile_defaultDevice_layout)
            assertTrue(ui.waitFor { view(R.id.automatic_active_device_switch) != null })
            ui.press(view(R.id.automatic_active_device_switch))
            // the rows turn selectable once the list is bound again
            assertTrue(ui.waitFor { ui.find(view(R.id.automatic_list_view), "Archer, Alice(2001)")?.let { ui.row(it).isEnabled } == true })
            ui.tap(main, "Archer, Alice(2001)")
            back()
            see(R.id.userProfile_defaultDevice_text, "Archer, Alice(2001)")

            // call offering turned off for the extension
            open(R.id.userProfile_callOffer_layout)
            ui.tap(main, "Archer, Alice(2001)")
            ui.tap(main, main.getString(R.string.BUTTON_SAVE_LABEL))
            // After the extension row is tapped and the change saved, the call-offer summary is
            // expected to be empty.
            see(R.id.userProfile_callOffer_text, "")

            // account activity: the other device's session closed, this one renamed
            OtherClient.signIn(server, "alice")
            open(R.id.userProfile_userSessions_layout)
            // the sign-in record: the last good and the last failed sign-in (time and address), one failure
            val record = { ui.texts(view(R.id.activity_last_details_container)) }
            // The last text of the record is the failure count, 1 from the mistyped password at
            // the start.
            assertTrue(ui.waitFor { record().lastOrNull() == "1" })
            // Eight texts, none blank, with the loopback address twice: both the good and the
            // failed sign-in came from 127.0.0.1.
            assertTrue("${record()}", record().size == 8 && record().none { it.isBlank() } && record().count { it == "127.0.0.1" } == 2)
            ui.press(ui.row(ui.waitText(main, "desk")).findViewById(R.id.session_dismiss))
            assertTrue(ui.waitFor { view(R.id.sessions_list_empty_warning).visibility == View.VISIBLE })
            // Layout is rerun on each poll so that the removed row has left the view tree before
            // it is searched for.
            assertTrue(ui.waitFor { ui.layout(main); ui.find(main.window.decorView, "desk") == null }) // its row gone
            ui.press(view(R.id.current_session_row))
            // Renames the current session through its rename dialog; the row's session_name must
            // then read Phone.
            ui.confirm(main.getString(R.string.SESSIONRENAME_VIEW_TITLE), "Phone")
            assertTrue(ui.waitFor { main.findViewById<View>(R.id.current_session_row).findViewById<TextView>(R.id.session_name).text == "Phone" })
        } finally {
            server.stop()
        }
    }
}
