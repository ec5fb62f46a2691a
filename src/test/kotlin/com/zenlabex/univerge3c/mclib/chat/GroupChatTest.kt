package com.zenlabex.univerge3c.mclib.chat

import com.zenlabex.univerge3c.mclib.ui.Peer
import com.zenlabex.univerge3c.mclib.ui.UiSession
import android.view.View
import android.widget.TextView
import com.zenlabex.univerge3c.mclib.R
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Group chat: create a room with a participant, who joins; send and receive in it; its members; delete it. */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {
    @Test
    fun groupChatRoom() {
        val ui = UiSession()
        val server = ui.server
        try {
            val bob = Peer(server, "bob", "bob123")
            val main = ui.mainFrame("alice", "alice123")
            ui.tap(main, "Chats")
            ui.options(main)
            ui.pick(main.getString(R.string.GROUP_CHAT_CREATE_TITLE))
            main.findViewById<TextView>(R.id.name).text = "Team"
            main.findViewById<View>(R.id.add_participant).performClick()
            ui.idle()
            main.findViewById<TextView>(R.id.group_chat_search).text = "Bob"
            main.findViewById<View>(R.id.group_chat_search_button).performClick()
            ui.tap(main, "Baker, Bob")
            ui.options(main)
            ui.waitText(main, "Baker, Bob")
            ui.options(main)
            // the new room opens, under the name that the user gave it
            assertTrue(ui.waitFor { main.findViewById<View>(R.id.chat_edit) != null })
            ui.waitText(main, "Team")
            // Bob joins the room he is invited to; each sees what the other writes
            var events = ""
            assertTrue(ui.waitFor { events += bob.events(); events.contains("Team_") })
            val room = Regex("Team_[^<]*").find(events)!!.value
            bob.call("groupChatRoomAction", "<session>${bob.session}</session><chatRoomName>$room</chatRoomName><chatRoomAction>Join</chatRoomAction>")
            main.findViewById<TextView>(R.id.chat_edit).text = "hello team"
            main.findViewById<View>(R.id.chat_send).performClick()
            ui.waitText(main, "hello team")
            assertTrue(ui.waitFor { events += bob.events(); events.contains("<message>hello team</message>") })
            bob.call("sendGroupChatMessage", "<session>${bob.session}</session><chatRoomName>$room</chatRoomName><message>hi all</message>")
            ui.waitText(main, "hi all")
            // the owner sees the members in the room's settings and deletes the room: its members are told
            ui.options(main)
            ui.pick(main.getString(R.string.GROUP_CHAT_SETTINGS))
            ui.waitText(main, "Baker, Bob")
            ui.options(main)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            assertTrue(ui.waitFor { events += bob.events(); events.contains("Destroyed") })
        } finally {
            server.stop()
        }
    }
}
