package com.zenlabex.univerge3c.mclib.chat

import android.view.View
import android.widget.TextView
import com.zenlabex.univerge3c.mclib.R
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Group chat: create a room with a participant, who joins; send and receive in it; its history; add and remove a
 * member; delete it, then read it in the archive; leave a room that another user made.
 */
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
            // the room's history shows what was said in it
            Login.options(main)
            Login.pick(main.getString(R.string.ACTION_SHOWIMHISTORY))
            Login.waitText(main, main.getString(R.string.IMHISTORY_VIEW_TITLE) + "-Team")
            Login.waitText(main, "hello team")
            back(main)
            // the owner sees the members in the room's settings, adds Carol and removes her again
            Login.options(main)
            Login.pick(main.getString(R.string.GROUP_CHAT_SETTINGS))
            Login.waitText(main, "Baker, Bob")
            shown(main, R.id.add_participant).performClick()
            Login.idle()
            (shown(main, R.id.group_chat_search) as TextView).text = "Carol"
            shown(main, R.id.group_chat_search_button).performClick()
            Login.tap(main, "Cooper, Carol")
            Login.options(main)
            Login.waitText(main, "3 members")
            val row = Login.waitText(main, "Cooper, Carol").parent as View
            row.findViewById<View>(R.id.contact_remove).performClick()
            Login.idle()
            confirm()
            assertTrue(Login.waitFor { Login.layout(main); Login.find(main.window.decorView, "Cooper, Carol") == null })
            // the owner deletes the room: its members are told, and it is in the archive
            Login.options(main)
            confirm()
            assertTrue(Login.waitFor { events += bob.events(); events.contains("Destroyed") })
            Login.waitText(main, main.getString(R.string.GROUP_CHAT_HAS_BEEN_DELETED))
            back(main)
            Login.options(main)
            Login.pick(main.getString(R.string.GROUP_CHAT_ARCHIVE_TITLE))
            Login.tap(main, "Team")
            Login.waitText(main, "hi all")
            back(main)
            back(main)
            // Bob makes a room with Alice in it; she leaves it from its settings
            bob.call("createChatRoom", "<session>${bob.session}</session><chatRoomName>Trip@conference.localhost</chatRoomName><participants><string>alice</string></participants>")
            Login.tap(main, "Trip")
            Login.options(main)
            Login.pick(main.getString(R.string.GROUP_CHAT_SETTINGS))
            Login.options(main)
            confirm()
            assertTrue(Login.waitFor { events += bob.events(); events.contains("<username>alice</username></participant><affiliation>Member</affiliation><role>None</role>") })
        } finally {
            server.stop()
        }
    }

    /** The view [id] on the screen (earlier screens stay, hidden, under it). */
    private fun shown(a: android.app.Activity, id: Int): View = Login.layout(a).let {
        generateSequence(listOf(a.window.decorView)) { it.flatMap { v -> if (v is android.view.ViewGroup && v.visibility == View.VISIBLE) (0 until v.childCount).map(v::getChildAt) else listOf() } }
            .takeWhile { it.isNotEmpty() }.flatten().first { it.id == id && it.isShown }
    }

    private fun back(a: android.app.Activity) {
        a.onBackPressed()
        Login.idle()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Login.idle()
    }
}
