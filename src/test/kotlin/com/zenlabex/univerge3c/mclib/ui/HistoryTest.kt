/*
 * Seeds the stub server with three past calls involving 2001 and two voice mails for alice, opens
 * the History tab, and checks the list and the voice mail count. The filter dialog is then set to
 * keep only today's missed calls. Bob's entry is opened and its call button pressed, with Alice's
 * own phone picked, and the server must record a call from 2001 to 2002.
 */
package com.zenlabex.univerge3c.mclib.ui

import android.view.View
import android.widget.ExpandableListView
import android.widget.ListView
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
        ui.tap(main, "History")
        assertTrue(ui.waitFor { ui.fragment<CallHistoryFragment>(main)?.view != null })
        val history = ui.fragment<CallHistoryFragment>(main)!!.requireView()
        val list = history.findViewById<RecyclerView>(R.id.history_list)
        // Both callers show at this point, so the list starts unfiltered.
        assertTrue(ui.waitFor { ui.texts(list).containsAll(listOf("Cooper, Carol(2003)", "Baker, Bob(2002)")) })
        assertTrue(ui.texts(history).contains("2 new voice mails"))

        // the filters: missed calls of today only
        ui.options(main)
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val groups = ui.views(dialog.window!!.decorView).first { it is ExpandableListView } as ExpandableListView
        // Tapping the type group opens it. The second tap on it below closes it again before the
        // date group is opened.
        ui.tapRow(groups, main.getString(R.string.FILTER_HISTORY_TYPE_TITLE))
        assertTrue(ui.waitFor { "Missed call" in ui.texts(groups) })
        ui.press(ui.find(groups, "Missed call")!!.parent as View)
        ui.tapRow(groups, main.getString(R.string.FILTER_HISTORY_TYPE_TITLE))
        ui.tapRow(groups, main.getString(R.string.FILTER_DATE_TITLE))
        assertTrue(ui.waitFor { dialog.findViewById<View>(R.id.filterbydate_all_button)?.isShown == true })
        ui.press(dialog.findViewById(R.id.filterbydate_all_button)) // dates: today's, not all
        // The positive button applies the chosen filters.
        ui.press(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE))
        // Worked trace: Bob's call is missed and from today, so it passes both filters. Alice's
        // call to Carol is outgoing, so it fails the type filter. Carol's missed call is from
        // yesterday, so it fails the date filter.
        assertTrue(ui.waitFor { ui.texts(list).let { "Baker, Bob(2002)" in it && "Cooper, Carol(2003)" !in it } })

        // call back from the entry's details
        ui.press(ui.row(ui.find(list, "Baker, Bob(2002)")!!))
        // The call button is pressed only once it is shown in the details fragment.
        assertTrue(ui.waitFor { ui.fragment<CallHistoryDetailsFragment>(main)?.view?.findViewById<View>(R.id.info_call)?.isShown == true })
        ui.press(ui.fragment<CallHistoryDetailsFragment>(main)!!.requireView().findViewById(R.id.info_call))
        // the device to call from: the user's own phone
        assertTrue(ui.waitFor { ShadowDialog.getLatestDialog()?.let { ui.texts(it.window!!.decorView).contains("Archer, Alice(2001)") } == true })
        ui.tapRow(ui.views(ShadowDialog.getLatestDialog()!!.window!!.decorView).first { it is ListView } as ListView, "Archer, Alice(2001)")
        // The server's call log is read as caller>callee, so this entry is Alice's phone calling
        // Bob.
        assertTrue(ui.waitFor { OtherClient.calls(ui.server).contains("2001>2002") })
    }
}
