package com.zenlabex.univerge3c.mclib.chat

import android.view.View
import android.widget.TextView
import com.zenlabex.univerge3c.mclib.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Group chat: create a room with a participant, who joins; send and receive in it. */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {
    @Test
    fun groupChatRoom() {
        val server = Login.server()
        try {
            val bob = Peer(server, "bob", "bob123")
            val main = Login.login(server, "alice", "alice123")
            Login.tap(main, "Chats")
            Login.options(main)
            Login.pick(main.getString(R.string.GROUP_CHAT_CREATE_TITLE))
            main.findViewById<TextView>(R.id.name).text = "Team"
            main.findViewById<View>(R.id.add_participant).performClick()
            Login.idle()
            main.findViewById<TextView>(R.id.group_chat_search).text = "Bob"
            main.findViewById<View>(R.id.group_chat_search_button).performClick()
            Login.tap(main, "Baker, Bob")
            Login.options(main)
            Login.waitText(main, "Baker, Bob")
            Login.options(main)
            // the new room opens, under the name that the user gave it
            assertTrue(Login.waitFor { main.findViewById<View>(R.id.chat_edit) != null })
            Login.waitText(main, "Team")
            // Bob joins the room he is invited to; each sees what the other writes
            var events = ""
            assertTrue(Login.waitFor { events += bob.events(); events.contains("Team_") })
            val room = Regex("Team_[^<]*").find(events)!!.value
            bob.call("groupChatRoomAction", "<session>${bob.session}</session><chatRoomName>$room</chatRoomName><chatRoomAction>Join</chatRoomAction>")
            main.findViewById<TextView>(R.id.chat_edit).text = "hello team"
            main.findViewById<View>(R.id.chat_send).performClick()
            Login.waitText(main, "hello team")
            assertTrue(Login.waitFor { events += bob.events(); events.contains("<message>hello team</message>") })
            bob.call("sendGroupChatMessage", "<session>${bob.session}</session><chatRoomName>$room</chatRoomName><message>hi all</message>")
            Login.waitText(main, "hi all")
        } finally {
            server.stop()
        }
    }
}
