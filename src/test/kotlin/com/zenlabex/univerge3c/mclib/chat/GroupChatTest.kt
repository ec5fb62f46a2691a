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

/**
 * Group chat: create a room with a participant, who joins; send and receive in it; its history; add and remove a
 * member; delete it, then read it in the archive; leave a room that another user made.
 */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {
    private val ui = UiSession()

    @Test
    fun groupChatRoom() {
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
            // the room's history shows what was said in it
            ui.options(main)
            ui.pick(main.getString(R.string.ACTION_SHOWIMHISTORY))
            ui.waitText(main, main.getString(R.string.IMHISTORY_VIEW_TITLE) + "-Team")
            ui.waitText(main, "hello team")
            back(main)
            // the owner sees the members in the room's settings, adds Carol and removes her again
            ui.options(main)
            ui.pick(main.getString(R.string.GROUP_CHAT_SETTINGS))
            ui.waitText(main, "Baker, Bob")
            // (earlier screens stay, hidden, under the one on top)
            ui.shown<View>(main.window.decorView, R.id.add_participant)!!.performClick()
            ui.idle()
            ui.shown<TextView>(main.window.decorView, R.id.group_chat_search)!!.text = "Carol"
            ui.shown<View>(main.window.decorView, R.id.group_chat_search_button)!!.performClick()
            ui.tap(main, "Cooper, Carol")
            ui.options(main)
            ui.waitText(main, "3 members")
            ui.row(ui.waitText(main, "Cooper, Carol")).findViewById<View>(R.id.contact_remove).performClick()
            ui.idle()
            confirm()
            assertTrue(ui.waitFor { ui.layout(main); ui.find(main.window.decorView, "Cooper, Carol") == null })
            // the owner deletes the room: its members are told, and it is in the archive
            ui.options(main)
            confirm()
            assertTrue(ui.waitFor { events += bob.events(); events.contains("Destroyed") })
            ui.waitText(main, main.getString(R.string.GROUP_CHAT_HAS_BEEN_DELETED))
            back(main)
            ui.options(main)
            ui.pick(main.getString(R.string.GROUP_CHAT_ARCHIVE_TITLE))
            ui.tap(main, "Team")
            ui.waitText(main, "hi all")
            back(main)
            back(main)
            // Bob makes a room with Alice in it; she leaves it from its settings
            bob.call("createChatRoom", "<session>${bob.session}</session><chatRoomName>Trip@conference.localhost</chatRoomName><participants><string>alice</string></participants>")
            ui.tap(main, "Trip")
            ui.options(main)
            ui.pick(main.getString(R.string.GROUP_CHAT_SETTINGS))
            ui.options(main)
            confirm()
            assertTrue(ui.waitFor { events += bob.events(); events.contains("<username>alice</username></participant><affiliation>Member</affiliation><role>None</role>") })
        } finally {
            server.stop()
        }
    }

    private fun back(a: android.app.Activity) {
        a.onBackPressed()
        ui.idle()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ui.idle()
    }
}
