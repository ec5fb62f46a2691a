package com.zenlabex.univerge3c.mclib.chat

import com.zenlabex.univerge3c.mclib.ui.Peer
import com.zenlabex.univerge3c.mclib.ui.UiSession
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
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
            val screen = main.window.decorView
            // (earlier screens stay, hidden, under the one on top)
            ui.type(ui.shown(screen, R.id.name)!!, "Team")
            ui.press(ui.shown(screen, R.id.add_participant)!!)
            ui.type(ui.shown(screen, R.id.group_chat_search)!!, "Bob")
            ui.press(ui.shown(screen, R.id.group_chat_search_button)!!)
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
            ui.type(ui.shown(screen, R.id.chat_edit)!!, "hello team")
            ui.press(ui.shown(screen, R.id.chat_send)!!)
            ui.waitText(main, "hello team")
            assertTrue(ui.waitFor { events += bob.events(); events.contains("<message>hello team</message>") })
            bob.call("sendGroupChatMessage", "<session>${bob.session}</session><chatRoomName>$room</chatRoomName><message>hi all</message>")
            ui.waitText(main, "hi all")
            assertEquals(listOf("hello team", "hi all"), said(main))
            // the room's history shows what was said in it, in the same order
            ui.options(main)
            ui.pick(main.getString(R.string.ACTION_SHOWIMHISTORY))
            ui.waitText(main, main.getString(R.string.IMHISTORY_VIEW_TITLE) + "-Team")
            ui.waitText(main, "hello team")
            assertEquals(listOf("hello team", "hi all"), said(main))
            back(main)
            // the owner sees the members in the room's settings, adds Carol and removes her again
            ui.options(main)
            ui.pick(main.getString(R.string.GROUP_CHAT_SETTINGS))
            ui.waitText(main, "Baker, Bob")
            ui.press(ui.shown(screen, R.id.add_participant)!!)
            ui.type(ui.shown(screen, R.id.group_chat_search)!!, "Carol")
            ui.press(ui.shown(screen, R.id.group_chat_search_button)!!)
            ui.tap(main, "Cooper, Carol")
            ui.options(main)
            ui.waitText(main, "3 members")
            ui.press(ui.row(ui.waitText(main, "Cooper, Carol")).findViewById(R.id.contact_remove))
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
            ui.waitText(main, "Team")
            ui.tap(main, "Team")
            ui.waitText(main, "hi all")
            assertEquals(listOf("hello team", "hi all"), said(main))
            back(main)
            back(main)
            // Bob makes a room with Alice in it; she leaves it from its settings
            bob.call("createChatRoom", "<session>${bob.session}</session><chatRoomName>Trip@conference.localhost</chatRoomName><participants><string>alice</string></participants>")
            ui.waitText(main, "Trip")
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

    private fun confirm() = ui.press((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))

    /** The messages of the shown chat list, top to bottom. */
    private fun said(a: android.app.Activity): List<String> {
        val list = ui.shown<RecyclerView>(a.window.decorView, R.id.chat_container)!!
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }.flatMap { ui.texts(it) }.filter { it == "hello team" || it == "hi all" }
    }
}
