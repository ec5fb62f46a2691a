/*
 * Searches the directory from the main frame's search button. A term that matches nothing must
 * show "No results". The term "room" must show a first page, and scrolling to its end must load
 * the rest of the 60 rooms the server is given.
 */
package com.zenlabex.univerge3c.mclib.ui

import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.stubs.server.OtherClient
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.contacts.search.SearchFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Directory search from the main frame's search button: results, and the next page as the list is scrolled. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val ui = UiSession()

    @After
    fun tearDown() = ui.stop()

    @Test
    fun searchShowsResultsAndPages() {
        // 60 rooms are more than one page, so paging is exercised: 50 come first and 10 follow.
        OtherClient.addRooms(ui.server, 60)
        val main = ui.mainFrame()
        ui.press(main.findViewById(R.id.toolbar_right_button))
        assertTrue(ui.waitFor { ui.fragment<SearchFragment>(main)?.view != null })
        val search = ui.fragment<SearchFragment>(main)!!.requireView()
        ui.type(search.findViewById(R.id.search_text), "nobody")
        ui.press(search.findViewById(R.id.image_search_icon))
        ui.waitText(main, "No results")
        ui.type(search.findViewById(R.id.search_text), "room")
        ui.press(search.findViewById(R.id.image_search_icon))
        val list = search.findViewById<RecyclerView>(R.id.contacts_list)
        assertTrue("the first page", ui.waitFor { ui.texts(list).contains("Room 4000") })
        // The first page stops at 50 even though 60 rooms match.
        assertTrue(list.adapter!!.itemCount == 50)
        list.scrollToPosition(49)
        // Scrolling to the last of the 50 rows requests the next page, which brings the total to
        // 60 (50 + 10).
        assertTrue("the next page", ui.waitFor { list.adapter!!.itemCount == 60 })
        // The last row, "Room 4059", must be scrolled into view before its text is bound and
        // shown.
        list.scrollToPosition(59)
        assertTrue(ui.waitFor { ui.texts(list).contains("Room 4059") })
    }
}
