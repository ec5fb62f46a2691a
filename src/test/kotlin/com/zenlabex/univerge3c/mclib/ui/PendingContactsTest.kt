package com.zenlabex.univerge3c.mclib.ui

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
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
        repeat(2) { OtherClient.federatedSubscribe(ui.server, "alice", "dave@partner.example", "May I see your presence?") } // asked again
        assertTrue("the app tells of the request", ui.waitFor { ui.dialogMessage() == ui.app.getString(R.string.PRESENCE_SUBSCRIPTION_ALERT_MESSAGE) })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("the pending request", ui.waitFor { ui.fragment<PendingContactsFragment>(main)?.view?.let { "dave@partner.example" in ui.texts(it) } == true })
        val list = ui.fragment<PendingContactsFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.pending_subscription_list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_contact_container).performClick()
        assertTrue(ui.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.action_allow)?.isShown == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_allow).performClick()
        assertTrue("the server is told", ui.waitFor { "dave@partner.example" in OtherClient.presenceSubscriptions(ui.server, "alice") })
        assertTrue("the request leaves the list", ui.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the list's swap is delayed
            "dave@partner.example" !in ui.texts(list)
        })
    }
}
