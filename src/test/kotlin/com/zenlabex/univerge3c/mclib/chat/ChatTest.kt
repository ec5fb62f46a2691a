package com.zenlabex.univerge3c.mclib.chat

import android.app.AlertDialog
import android.widget.DatePicker
import android.widget.TextView
import com.zenlabex.univerge3c.mclib.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar

/** One-to-one chat: an offline message after login, the chat in the communication list, send and receive. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @Test
    fun chatWithAContact() {
        val server = Login.server()
        try {
            val bob = Peer(server, "bob", "bob123")
            bob.chat("alice", "while you were away")
            val main = Login.login(server, "alice", "alice123")
            Login.tap(main, "Chats")
            // the offline message is in the communication list; the chat opens from it
            Login.waitText(main, "while you were away")
            Login.tap(main, "Baker, Bob")
            Login.waitText(main, "while you were away")
            main.findViewById<TextView>(R.id.chat_edit).text = "hello Bob"
            main.findViewById<android.view.View>(R.id.chat_send).performClick()
            Login.waitText(main, "hello Bob")
            // the stand-in delivers it to Bob, who answers in the same chat
            var events = ""
            assertTrue(Login.waitFor { events += bob.events(); events.contains("<chatText>hello Bob</chatText>") })
            bob.chat("alice", "hi Alice", Peer.value(events.substringBefore("<chatText>hello Bob").substringAfterLast("<newChatTextEvent>"), "chatSessionId"))
            Login.waitText(main, "hi Alice")
            // the history of the last month holds the chat; a range that ends yesterday holds none of it
            Login.options(main)
            Login.pick(main.getString(R.string.ACTION_SHOWIMHISTORY))
            Login.waitText(main, "hi Alice")
            main.findViewById<android.view.View>(R.id.filter_holder).performClick()
            val filter = ShadowAlertDialog.getLatestAlertDialog()
            filter.findViewById<android.view.View>(R.id.end_date_container).performClick()
            val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
            filter.findViewById<DatePicker>(R.id.date_picker)
                .updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
            filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            assertTrue(Login.waitFor { Login.layout(main); Login.find(main.window.decorView, "hi Alice") == null })
            assertNull(Login.find(main.window.decorView, "while you were away"))
        } finally {
            server.stop()
        }
    }
}
