/*
 * Checks the status bar notifications the app posts against a stub server that offers API versions
 * up to 3.65. After login, the test starts the status service itself from the intent the main
 * screen asked for and reads its foreground notification. Bob's chat messages then raise chat
 * notifications, and their Reply and Mark as read actions are fired through their pending intents.
 * With the main screen paused and stopped, Bob's call raises an incoming call notification that
 * opens the call, and his hangup leaves a missed call notification.
 */
package com.zenlabex.univerge3c.mclib.chat

import com.zenlabex.univerge3c.mclib.ui.Peer
import com.zenlabex.univerge3c.mclib.ui.UiSession
import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import com.zenlabex.stubs.server.SoapServer
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.repository.ApiRepository
import com.zenlabex.univerge3c.mclib.services.MCService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The status bar: the service's status, a new chat with Reply and Mark as read, an incoming call, a missed call. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // a server of a release without push notifications (3.65): the program posts chat notifications itself
    private val ui = UiSession(SoapServer().apiVersions("3.65", "3.5", "3.4", "3.1", "2.8", "2.4", "2.0"))

    /**
     * Finds the first posted notification whose main text contains text, and returns null once
     * that notification is cancelled; the incoming call notification is found the same way, by its
     * message.
     */
    private fun chatNotification(text: String): Notification? = shadowOf(manager).allNotifications
        .firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.contains(text) == true }

    /**
     * Fires the action whose title is the label string. With a reply, the text goes into a fill-in
     * intent under the first remote input's result key, as a typed reply would. The pending intent
     * is then sent and the main looper idled so the app handles it.
     */
    private fun act(n: Notification, label: Int, reply: String? = null) {
        val action = n.actions.first { it.title == app.getString(label) }
        val fill = Intent()
        reply?.let { RemoteInput.addResultsToIntent(action.remoteInputs, fill, Bundle().apply { putCharSequence(action.remoteInputs[0].resultKey, it) }) }
        action.actionIntent.send(app, 0, fill)
        ui.idle()
    }

    @Test
    fun statusChatAndMissedCallNotifications() {
        val server = ui.server
        try {
            val main = ui.mainFrame("alice", "alice123")
            assertEquals("the version the server offers", ApiRepository.API_VERSION_3_65, DataManager.provideRepository(ApiRepository::class.java).apiVersion)
            // the main screen starts the status service: it shows that the user is signed in
            val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == MCService::class.java.name }
            // The started service is not run by the test framework on its own, so the main
            // screen's MCService intent is taken from the shadow's queue, and the service is
            // built, created and given one start command.
            val service = Robolectric.buildService(MCService::class.java, start).create().startCommand(0, 1).get()
            assertEquals(app.getString(R.string.STATUSBAR_SIGNEDIN_MESSAGE),
                shadowOf(service).lastForegroundNotification.extras.getCharSequence(Notification.EXTRA_TEXT))

            val bob = Peer(server, "bob", "bob123")
            bob.chat("alice", "are you there")
            assertTrue(ui.waitFor { chatNotification("are you there") != null })
            act(chatNotification("are you there")!!, R.string.STATUSBAR_REPLY, "on my way")
            var events = ""
            assertTrue(ui.waitFor { events += bob.events(); events.contains("<chatText>on my way</chatText>") })
            // Replying cancels the original chat notification.
            assertNull(chatNotification("are you there"))
            // The chat session id comes from the newChatTextEvent that carried Alice's reply, so
            // Bob's next message belongs to the same chat.
            bob.chat("alice", "call me", Peer.value(events.substringBefore("<chatText>on my way").substringAfterLast("<newChatTextEvent>"), "chatSessionId"))
            assertTrue(ui.waitFor { chatNotification("call me") != null })
            act(chatNotification("call me")!!, R.string.STATUSBAR_MARK_AS_READ)
            assertNull(chatNotification("call me"))
            // Alice leaves the main screen; Bob calls: the call shows in the status bar, and a tap on it opens the call
            InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnStop(main) }
            // A second of looper time runs after the stop, so work queued by pause and stop
            // finishes before the call comes in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The call id is parsed from makeCall's response; it is later matched against the
            // opened activity and used to hang up.
            val call = Peer.value(bob.call("makeCall", "<session>${bob.session}</session><number>2001</number>"), "call")
            assertTrue(ui.waitFor { chatNotification(app.getString(R.string.STATUSBAR_INCOMINGCALL_MESSAGE)) != null })
            chatNotification(app.getString(R.string.STATUSBAR_INCOMINGCALL_MESSAGE))!!.contentIntent.send()
            // The opened activity's CALL_ID_KEY extra (-1 when it is absent) must equal that id as
            // text.
            assertEquals(call, shadowOf(app).nextStartedActivity.getIntExtra("CALL_ID_KEY", -1).toString())
            // Bob hangs up before Alice answers: a missed call
            bob.call("hangupCall", "<session>${bob.session}</session><call>$call</call>")
            // The missed call is recognised by its sub-text, not by its main text.
            assertTrue(ui.waitFor { shadowOf(manager).allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_SUB_TEXT) == app.getString(R.string.SETTING_STSBAR_MISSEDCALL_TITLE) } })
        } finally {
            server.stop()
        }
    }
}
