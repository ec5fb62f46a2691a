/*
 * Checks that a presence request from a federated address reaches the signed-in user. It must
 * appear as an alert, then as a row in the pending list, and approving that row must be recorded
 * on the server and remove the row. The Robolectric looper is idled by hand throughout, so each
 * wait also drives the app's delayed work.
 */
package com.zenlabex.univerge3c.mclib.ui

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.stubs.server.OtherClient
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.contacts.ContactsFragment
import com.zenlabex.univerge3c.mclib.ui.contacts.federated.PendingContactsFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A federated user's request to see the user's presence: shown as pending, approved, and the server told. */
@RunWith(RobolectricTestRunner::class)
class PendingContactsTest {
    private val ui = UiSession()

    @After
    fun tearDown() = ui.stop()

    @Test
    fun approvePendingFederatedSubscription() {
        val main = ui.mainFrame()
        assertTrue(ui.waitFor { ui.fragment<ContactsFragment>(main)?.view != null })
        // The same request is sent twice. The check at the end passes only once no row shows the
        // address, so a second row left by the repeated request would keep it failing.
        repeat(2) { OtherClient.federatedSubscribe(ui.server, "alice", "dave@partner.example", "May I see your presence?") } // asked again
        val alert = ui.app.getString(R.string.PRESENCE_SUBSCRIPTION_ALERT_MESSAGE, "dave@partner.example")
        assertTrue("the app tells who asks", ui.waitFor { ui.dialogMessage() == alert })
        ui.confirm(alert)
        assertTrue("the pending request", ui.waitFor { ui.fragment<PendingContactsFragment>(main)?.view?.let { "dave@partner.example" in ui.texts(it) } == true })
        // The !! holds because the wait above has just seen this fragment visible.
        val list = ui.fragment<PendingContactsFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.pending_subscription_list)
        ui.press(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.item_contact_container))
        // The row press opens a dialog, and its allow action must actually be shown before it can
        // be pressed.
        assertTrue(ui.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.action_allow)?.isShown == true })
        ui.press(ShadowDialog.getLatestDialog().findViewById(R.id.action_allow))
        assertTrue("the server is told", ui.waitFor { "dave@partner.example" in OtherClient.presenceSubscriptions(ui.server, "alice") })
        assertTrue("the request leaves the list", ui.waitFor {
            // Each poll moves the clock on by a further 100 ms, on top of waitFor's 20 ms, so the
            // delayed list swap gets its turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the list's swap is delayed
            "dave@partner.example" !in ui.texts(list)
        })
        ui.waitText(main, ui.app.getString(R.string.PRESENCE_REQUESTS_EMPTY))
    }
}
