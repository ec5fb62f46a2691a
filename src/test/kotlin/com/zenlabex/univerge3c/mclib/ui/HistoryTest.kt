package com.zenlabex.univerge3c.mclib.ui

import android.view.View
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.stubs.server.OtherClient
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.history.CallHistoryDetailsFragment
import com.zenlabex.univerge3c.mclib.ui.history.CallHistoryFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The History tab: the calls and the voice mail count, the type and date filters, and a call back from an entry. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val ui = UiSession()

    @After
    fun tearDown() = ui.stop()

    @Test
    fun historyFiltersAndCallsBack() {
        OtherClient.pastCall(ui.server, "2002", "2001", false, 0) // bob's call, missed
        OtherClient.pastCall(ui.server, "2001", "2003", true, 0) // alice called carol
        OtherClient.pastCall(ui.server, "2003", "2001", false, 1) // carol's call yesterday, missed
        OtherClient.voiceMails(ui.server, "alice", 2)
        val main = ui.mainFrame()
        val tabs = main.findViewById<View>(R.id.navigation)
        (ui.views(tabs).first { it is TextView && it.text == "History" }.parent as View).performClick()
        assertTrue(ui.waitFor { ui.fragment<CallHistoryFragment>(main)?.view != null })
        val history = ui.fragment<CallHistoryFragment>(main)!!.requireView()
        val list = history.findViewById<RecyclerView>(R.id.history_list)
        assertTrue(ui.waitFor { ui.texts(list).containsAll(listOf("Cooper, Carol(2003)", "Baker, Bob(2002)")) })
        assertTrue(ui.texts(history).contains("2 new voice mails"))

        // the filters: missed calls of today only
        ui.options(main)
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val groups = ui.views(dialog.window!!.decorView).first { it is ExpandableListView } as ExpandableListView
        groups.expandGroup(1)
        assertTrue(ui.waitFor { "Missed call" in ui.texts(groups) })
        (ui.views(groups).first { it is TextView && it.text == "Missed call" }.parent as View).performClick()
        groups.collapseGroup(1)
        groups.expandGroup(2)
        assertTrue(ui.waitFor { dialog.findViewById<View>(R.id.filterbydate_all_button)?.isShown == true })
        dialog.findViewById<View>(R.id.filterbydate_all_button)!!.performClick() // dates: today's, not all
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(ui.waitFor { ui.texts(list).let { "Baker, Bob(2002)" in it && "Cooper, Carol(2003)" !in it } })

        // call back from the entry's details
        ui.views(list).first { it is TextView && it.text == "Baker, Bob(2002)" }.let { (list.findContainingItemView(it) ?: it).performClick() }
        assertTrue(ui.waitFor { ui.fragment<CallHistoryDetailsFragment>(main)?.view != null })
        ui.fragment<CallHistoryDetailsFragment>(main)!!.requireView().findViewById<View>(R.id.info_call).performClick()
        // the device to call from: the user's own phone
        assertTrue(ui.waitFor { ShadowDialog.getLatestDialog()?.let { ui.texts(it.window!!.decorView).contains("Archer, Alice(2001)") } == true })
        val devices = ShadowDialog.getLatestDialog()!!
        (ui.views(devices.window!!.decorView).first { it is ListView } as ListView).let { it.performItemClick(it.getChildAt(0), 0, 0) }
        assertTrue(ui.waitFor { OtherClient.calls(ui.server).contains("2001>2002") })
    }
}
