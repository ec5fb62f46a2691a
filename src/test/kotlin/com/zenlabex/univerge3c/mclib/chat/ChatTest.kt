package com.zenlabex.univerge3c.mclib.chat

import com.zenlabex.univerge3c.mclib.ui.Peer
import com.zenlabex.univerge3c.mclib.ui.UiSession
import android.app.AlertDialog
import android.widget.DatePicker
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar
import java.util.TimeZone

/** One-to-one chat: an offline message after login, the chat in the communication list, send and receive. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @Test
    fun chatWithAContact() {
        val ui = UiSession()
        val server = ui.server
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")) // a user west of UTC
            val bob = Peer(server, "bob", "bob123")
            bob.chat("alice", "while you were away")
            val main = ui.mainFrame("alice", "alice123")
            ui.tap(main, "Chats")
            // the offline message is in the communication list; the chat opens from it
            ui.waitText(main, "while you were away")
            ui.tap(main, "Baker, Bob")
            ui.waitText(main, "while you were away")
            val screen = main.window.decorView
            ui.type(ui.shown(screen, R.id.chat_edit)!!, "hello Bob")
            ui.press(ui.shown(screen, R.id.chat_send)!!)
            ui.waitText(main, "hello Bob")
            // the stand-in delivers it to Bob, who answers in the same chat
            var events = ""
            assertTrue(ui.waitFor { events += bob.events(); events.contains("<chatText>hello Bob</chatText>") })
            bob.chat("alice", "hi Alice", Peer.value(events.substringBefore("<chatText>hello Bob").substringAfterLast("<newChatTextEvent>"), "chatSessionId"))
            ui.waitText(main, "hi Alice")
            // the history of the last month holds the chat; a range that ends yesterday holds none of it
            ui.options(main)
            ui.pick(main.getString(R.string.ACTION_SHOWIMHISTORY))
            ui.waitText(main, "hi Alice")
            ui.press(ui.shown(screen, R.id.filter_holder)!!)
            val filter = ShadowAlertDialog.getLatestAlertDialog()
            ui.press(filter.findViewById(R.id.end_date_container))
            val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
            (ui.reach(filter.findViewById(R.id.date_picker)) as DatePicker)
                .updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
            ui.press(filter.getButton(AlertDialog.BUTTON_POSITIVE))
            assertTrue(ui.waitFor { ui.layout(main); ui.find(main.window.decorView, "hi Alice") == null })
            assertNull(ui.find(main.window.decorView, "while you were away"))
            // End chat closes it; Bob writes again, and the reopened chat loads the server's log above the new message, oldest first
            main.onBackPressed()
            ui.idle()
            ui.options(main)
            ui.pick(main.getString(R.string.ACTION_ENDTEXTCHAT))
            assertTrue(ui.waitFor { events += bob.events(); events.contains("chatSessionEndedEvent") })
            bob.chat("alice", "back again")
            ui.tap(main, "Baker, Bob")
            ui.waitText(main, "back again")
            ui.press(ui.shown(screen, R.id.ivLoadMore)!!)
            ui.waitText(main, "hello Bob")
            val list = ui.shown<RecyclerView>(screen, R.id.chat_container)!!
            val shown = (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }.flatMap { ui.texts(it) }
            assertEquals(listOf("while you were away", "hello Bob", "hi Alice", "back again"), shown.filter { !it.contains(":") }.distinct())
        } finally {
            TimeZone.setDefault(null)
            server.stop()
        }
    }
}
