/*
 * Checks the conference tab against the session's server. After sign-in, the tab must list both
 * bridges with their numbers. A tap on the 3001 row opens a chooser, and its first item places the
 * call until the status reads Connected. After going back and pulling the list to refresh, the
 * bridge must count one party, and its disclosure button must list the participant. pullToRefresh
 * fakes the gesture with raw touch events, then calls the layout's listener directly.
 */
package com.zenlabex.univerge3c.mclib.call

import com.zenlabex.univerge3c.mclib.ui.UiSession
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenlabex.univerge3c.mclib.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Conference tab: the bridges listed, one called from the list, its participants shown. */
@RunWith(RobolectricTestRunner::class)
class ConferenceTest {
    private val s = UiSession()

    /**
     * Stops the server this test's session started, after each test.
     */
    @After
    fun stop() = s.server.stop()

    @Test
    fun bridgesListedCalledAndParticipantsShown() {
        val main = s.mainFrame("alice", "alice123")
        val content = main.findViewById<View>(R.id.main_activity_content)
        s.waitFor { content.isShown }
        s.tap(main, "Conference")
        assertTrue("the bridges are listed", s.waitFor { s.texts(content).containsAll(listOf("Conference Bridge 1", "3001", "Conference Bridge 2", "3002")) })
        s.press(s.row(s.find(content, "3001")!!))
        s.waitFor(2000) { ShadowDialog.getLatestDialog() != null }
        s.pick((ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter.getItem(0).toString())
        val status = main.findViewById<android.widget.TextView>(R.id.call_control_status)
        assertTrue("the bridge is called", s.waitFor { status.text == "Connected" })
        main.onBackPressed() // the call view shrinks to its bar above the tabs
        s.tap(main, "Conference")
        s.waitFor { main.findViewById<View>(R.id.conference_refresh_layout)?.isShown == true }
        // Reloads the bridge list so the call just placed is counted.
        pullToRefresh(main.findViewById(R.id.conference_refresh_layout))
        assertTrue("the bridge counts its party", s.waitFor { s.texts(content).contains("1 parties") })
        s.press(s.row(s.find(content, "3001")!!).findViewById(R.id.bridge_disclosure))
        assertTrue("its participants are shown", s.waitFor { s.texts(content).containsAll(listOf("Conference Bridge 1", "Archer, Alice")) })
    }

    /** A pull down the list; the spinner's end (an animation that Robolectric doesn't draw) tells the listener. */
    private fun pullToRefresh(v: SwipeRefreshLayout) {
        // One timestamp for every event, so down, moves and up form a single gesture at x 50.
        val t = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 50f, y, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, 10f)
        // Moves from y 20 to 1000 in steps of 20, 50 events, far enough that the layout starts
        // refreshing, which the next line asserts.
        for (y in 20..1000 step 20) touch(android.view.MotionEvent.ACTION_MOVE, y.toFloat())
        touch(android.view.MotionEvent.ACTION_UP, 1000f)
        assertTrue(v.isRefreshing)
        // The field name belongs to the library's internals, so if a library version renames it,
        // getDeclaredField throws and the test fails here.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(v) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
