/*
 * Drives one chat through file transfers in both directions against the stub server. Bob is a
 * protocol peer: the test polls his chat events, and his file calls go straight to the file
 * server. Alice sends plan.txt, which Bob accepts, downloads and finishes. Bob then offers three
 * files; Alice accepts all of them and cancels the first, and the other two arrive. The
 * transferred-files list is then checked for its order under two sort choices, for opening a file
 * in a viewer, for selection state, and for the sort dialog surviving a recreate. The steps depend
 * on each other, because keys and the chat session are read from earlier events.
 */
package com.zenlabex.univerge3c.mclib.chat

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.ui.Peer
import com.zenlabex.univerge3c.mclib.ui.UiSession
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.utils.FileTransferMessageUtils.TRANSFER_FILE_ACCEPTED
import com.zenlabex.univerge3c.mclib.utils.FileTransferMessageUtils.TRANSFER_FILE_CANCEL
import com.zenlabex.univerge3c.mclib.utils.FileTransferMessageUtils.TRANSFER_FILE_FINISHED
import com.zenlabex.univerge3c.mclib.utils.FileTransferMessageUtils.TRANSFER_FILE_PROGRESS
import com.zenlabex.univerge3c.mclib.utils.FileTransferMessageUtils.TRANSFER_FILE_REQUEST
import com.zenlabex.univerge3c.mclib.utils.FileTransferMessageUtils.TRANSFER_FILE_START_DOWNLOAD
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** File transfer in a one-to-one chat: send (upload), receive (accept, download), cancel, the transferred files (selected, sorted). */
@RunWith(RobolectricTestRunner::class)
class FileTransferTest {
    @Test
    fun transferFilesInAChat() {
        // the app reaches the file server on the login server's host at its file transfer port
        val ui = UiSession(filePort = 9443)
        val server = ui.server
        try {
            val bob = Peer(server, "bob", "bob123")
            bob.chat("alice", "files for you")
            val main = ui.mainFrame("alice", "alice123")
            ui.tap(main, "Chats")
            ui.tap(main, "Baker, Bob")
            ui.waitText(main, "files for you")
            var events = ""
            // events accumulates every batch that bob.events() returns, so later searches still
            // see earlier events; await keeps adding to it until text appears, and fails with text
            // as the message if waitFor's 20000 limit passes first.
            fun await(text: String) = assertTrue(text, ui.waitFor(20000) { events += bob.events(); events.contains(text) })

            // send: the picked document is offered; Bob accepts, the upload worker stores it, Bob downloads it
            val doc = File(main.cacheDir, "plan.txt").apply { writeText("the plan") }
            val screen = main.window.decorView
            ui.press(ui.shown(screen, R.id.ibSelectFile)!!)
            // The select button starts an activity for a result; the shadow answers that request
            // with the document's content URI from the app's file provider, as a picker would.
            shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                Intent().setData(FileProvider.getUriForFile(main, "com.zenlabex.android.endd.univerge3c.mcp.fileprovider", doc)))
            ui.waitText(main, "plan.txt")
            ui.press(ui.shown(screen, R.id.chat_send)!!)
            // "the plan" is 8 characters, so the sent message shows plan.txt (8 B).
            ui.waitText(main, "plan.txt (8 B)")
            await(TRANSFER_FILE_REQUEST)
            // The chat session id is read from the last newChatTextEvent that opens before the
            // request marker, that is, the event carrying the request.
            val chat = Peer.value(events.substringBefore(TRANSFER_FILE_REQUEST).substringAfterLast("<newChatTextEvent>"), "chatSessionId")
            // The transfer key is the file name plus the 23 characters that follow the request
            // marker in the events; each later marker is sent or awaited with this key appended.
            val sent = "plan.txt" + events.substringAfter(TRANSFER_FILE_REQUEST).take(23)
            // Bob accepts by sending a chat message in the same session: the marker followed by
            // the key.
            bob.chat("alice", TRANSFER_FILE_ACCEPTED + sent, chat)
            await(TRANSFER_FILE_START_DOWNLOAD + sent)
            assertTrue(events.contains("$TRANSFER_FILE_PROGRESS$sent,4")) // half way: uploaded, not yet downloaded
            // Bob fetches the uploaded file by its key, and its body must hold the document's
            // text.
            assertTrue(String(bob.file("GET", sent)).contains("the plan"))
            bob.chat("alice", TRANSFER_FILE_FINISHED + sent, chat)
            ui.waitText(main, main.getString(R.string.FILE_TRANSFER_SUCCESS))

            // receive: Bob offers files; Alice accepts (and cancels the first), Bob uploads, the download worker saves them
            for ((name, text) in listOf("draft.txt" to "a draft", "notes.txt" to "some notes for the meeting", "agenda.txt" to "the agenda")) {
                // Builds a key shaped like the sent one: the name plus 23 hex digits taken from a
                // random UUID with its dashes removed.
                val file = name + java.util.UUID.randomUUID().toString().replace("-", "").take(23)
                // The offer is the marker, the id part of the key, a newline, then the name and
                // the byte length in brackets; for notes.txt the text has 26 characters, so Alice
                // sees notes.txt (26 B).
                bob.chat("alice", "$TRANSFER_FILE_REQUEST${file.substring(name.length)}\n$name (${text.length})", chat)
                ui.waitText(main, "$name (${text.length} B)")
                ui.tap(main, main.getString(R.string.FILE_TRANSFER_ACCEPT))
                await(TRANSFER_FILE_ACCEPTED + file)
                // draft.txt is accepted and then cancelled, so it is never uploaded, and the list
                // later holds only agenda.txt and notes.txt.
                if (name == "draft.txt") {
                    ui.tap(main, main.getString(R.string.FILE_TRANSFER_CANCEL))
                    await(TRANSFER_FILE_CANCEL + file)
                    ui.waitText(main, main.getString(R.string.FILE_TRANSFER_CANCELED))
                    continue
                }
                // Bob's client uploads as this one does: the file as one multipart/form-data part
                bob.file("PUT", file, okio.Buffer().also { MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addPart(text.toRequestBody("multipart/form-data".toMediaType())).build().writeTo(it) }.readByteArray())
                // Bob announces the finished upload; the test then waits for Alice's side to send
                // FINISHED with the same key.
                bob.chat("alice", TRANSFER_FILE_START_DOWNLOAD + file, chat)
                await(TRANSFER_FILE_FINISHED + file)
            }

            // the transferred files, sorted by name, then by size, largest first; a tap opens one in the device's viewer
            val app = main.application
            // An activity that takes ACTION_VIEW with the default category for any MIME type is
            // registered in the shadow package manager, so the file's view intent resolves to an
            // activity.
            val viewer = ComponentName("com.example.viewer", "com.example.viewer.ViewActivity")
            shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
            shadowOf(app.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
            ui.waitText(main, main.getString(R.string.FILE_TRANSFER_OPEN))
            ui.options(main)
            ui.pick(main.getString(R.string.FILE_TRANSFER_LIST_FILES))
            ui.waitText(main, "notes.txt")
            val list = main.findViewById<RecyclerView>(R.id.rvTransferedFiles)
            fun names() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTransferedFileName).text.toString() }
            // By name, ascending: agenda.txt before notes.txt.
            assertEquals(listOf("agenda.txt", "notes.txt"), names())
            ui.options(main)
            val sort = ShadowDialog.getLatestDialog()
            // By size, descending: notes.txt (26 bytes) goes above agenda.txt (10 bytes).
            for (word in listOf(R.string.FILE_TRANSFER_SORT_BY_SIZE, R.string.FILE_TRANSFER_SORT_DESCENDENT))
                ui.press(ui.find(sort.window!!.decorView, main.getString(word))!!)
            ui.press(sort.findViewById(R.id.btOk))
            // layout runs on each poll so the RecyclerView rebinds its children before their names
            // are read.
            assertTrue(ui.waitFor { ui.layout(main); names() == listOf("notes.txt", "agenda.txt") })
            ui.tap(main, "notes.txt")
            // The tap on notes.txt starts a view intent; its data URI is read back through the
            // content resolver to check that it holds the downloaded text.
            val open = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, open.action)
            assertEquals("some notes for the meeting", app.contentResolver.openInputStream(open.data!!)!!.use { String(it.readBytes()) })

            // agenda.txt selected, the selection cancelled, then notes.txt selected: agenda.txt is not checked again
            ui.longPress(ui.row(ui.waitText(main, "agenda.txt")))
            // The selection mode's cancel control is found by its content description among the
            // shown views, and the same view is pressed for both cancellations.
            val cancel = ui.views(main.window.decorView).first { it.isShown && it.contentDescription == main.getString(R.string.ALERT_CANCEL_LABEL) }
            ui.press(cancel)
            ui.longPress(ui.row(ui.waitText(main, "notes.txt")))
            fun checked(name: String) = ui.row(ui.waitText(main, name)).findViewById<CheckBox>(R.id.cbFile).isChecked
            // Selecting notes.txt after the cancelled selection must leave agenda.txt unchecked.
            assertTrue(ui.waitFor { ui.layout(main); checked("notes.txt") && !checked("agenda.txt") })
            ui.press(cancel)

            // the sort dialog kept while the screen turns: by size, smallest first, picked after it
            ui.options(main)
            // The last fragment in the activity's manager is taken to be the sort dialog just
            // opened; after recreate, the test reads strings and the list from the activity this
            // fragment reports.
            val dialog = main.supportFragmentManager.fragments.last()
            main.recreate()
            ui.idle()
            val turned = dialog.requireActivity()
            // The latest dialog is the one shown after the recreate.
            val again = ShadowDialog.getLatestDialog()
            for (word in listOf(R.string.FILE_TRANSFER_SORT_BY_SIZE, R.string.FILE_TRANSFER_SORT_ASCENDENT))
                ui.press(ui.find(again.window!!.decorView, turned.getString(word))!!)
            ui.press(again.findViewById(R.id.btOk))
            val rows = turned.findViewById<RecyclerView>(R.id.rvTransferedFiles)
            fun shown() = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvTransferedFileName).text.toString() }
            // By size, ascending: agenda.txt (10 bytes) before notes.txt (26 bytes).
            assertTrue(ui.waitFor { ui.layout(turned); shown() == listOf("agenda.txt", "notes.txt") })
        } finally {
            // The stub server is stopped even when an assertion fails.
            server.stop()
        }
    }
}
