package com.zenlabex.univerge3c.mclib.services

import com.zenlabex.android.endd.univerge.st.orca.EngineServices
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.GroupCallManager
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.PushReceiveService
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController
import com.zenlabex.stubs.server.AndroidCaStore
import com.zenlabex.stubs.server.SoapServer
import com.zenlabex.stubs.sippeer.SipPeer
import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.datamodels.LoginDataModel
import com.zenlabex.univerge3c.mclib.data.repository.PreferencesRepository
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Pushes as Firebase hands them to the app: a new token is stored by the app and by the engine; a
 * register push, with the app not signed in, signs in with the stored login and starts the
 * softphone; behind the engine's activation check, a group-call push reaches GroupCallManager and
 * is announced, and a fetch push has the engine send REGISTER again; a kickoff push stops it.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitFor(ms: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun push(type: String) = RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", type).build()

    @Test
    fun registerPushSignsInAndStartsThePhoneKickoffStopsIt() {
        EngineServices.start(true)
        val peer = SipPeer(0)
        val server = SoapServer().start(0, 0).sipServer("127.0.0.1", peer.port, "sippeer")
        AndroidCaStore.installUserCertificate(server.certificate())
        // what an earlier sign-in and softphone choice left stored
        val stored = DataManager.provideDataModel(LoginDataModel::class.java).getRepository(PreferencesRepository::class.java) as PreferencesRepository
        stored.setLoginInfo("localhost:${server.port()}", "alice", "alice123")
        stored.selectedSoftPhoneNumber = "2001"
        val preferences = ApplicationSettings.preferencesManager
        val service = Robolectric.buildService(MCFirebaseMessagingService::class.java).create().get()

        service.onNewToken("token-1")
        assertEquals("token-1", preferences.deviceToken)
        Robolectric.buildService(PushReceiveService::class.java).create().get().onNewToken("token-2")
        assertEquals("token-2", GuiPreferenceHelper.getFirebaseToken(app))

        service.onMessageReceived(push("register"))
        assertTrue("signed in", waitFor(20000) { preferences.isLoggedIn })
        val phone = OrcaSoftPhone.getInstance()
        assertTrue("the phone starts", waitFor(20000) { phone.phoneState == OrcaSoftPhone.SoftPhoneState.Started })

        // behind the activation check: a group-call push reaches GroupCallManager, a fetch push re-registers
        EngineServices.loggedIn()
        val running = ActivityManager.RunningServiceInfo()
        running.service = ComponentName(app, MainController::class.java)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(running)) // started by the phone, as a device reports it
        val wifi: NetworkCapabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) // the device is on Wi-Fi, which the profile asks for
        val networks: ConnectivityManager = app.getSystemService(ConnectivityManager::class.java)
        for (n in networks.allNetworks) {
            shadowOf(networks).setNetworkCapabilities(n, wifi)
            shadowOf(networks).setLinkProperties(n, LinkProperties())
        }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = notifications.allNotifications.size
        Robolectric.buildService(PushReceiveService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("type", "grp-call").addData("profileId", "1").addData("data", "{\"subtype\":\"incoming\",\"ph-sid\":\"7\",\"calr-no\":\"2002\"}").build())
        assertEquals(listOf("7"), GroupCallManager.getGroupCallList(app).map { it.data.ph_sid })
        assertEquals("the group call is announced", shown + 1, notifications.allNotifications.size)
        service.onMessageReceived(push("fetch"))
        peer.await("REGISTER", 2, 5000)

        service.onMessageReceived(push("kickoff"))
        assertFalse(preferences.isSoftPhoneEnabled)
        assertTrue("the phone stops", waitFor(20000) { phone.phoneState == OrcaSoftPhone.SoftPhoneState.Stopped })
        server.stop()
        peer.close()
    }
}
