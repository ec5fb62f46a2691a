package com.zenlabex.univerge3c.mclib.api

import com.zenlabex.stubs.server.AndroidCaStore
import com.zenlabex.stubs.server.SoapServer
import com.zenlabex.univerge3c.mclib.api.models.data.SessionResult
import com.zenlabex.univerge3c.mclib.api.models.request.SendUserTextChatRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartChatSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartSessionRequest
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.datamodels.LoginDataModel
import com.zenlabex.univerge3c.mclib.data.repository.ApiRepository
import com.zenlabex.univerge3c.mclib.data.repository.EventsRepository
import com.zenlabex.univerge3c.mclib.data.repository.SessionRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The event channel: text that another user sends reaches the logged-in user's long poll, through
 * the app's api layer (SOAP envelope, XML/JSON conversion, TLS with the device's CA store).
 */
@RunWith(RobolectricTestRunner::class)
class EventChannelTest {

    /** A second client of the server, built by the app's own api manager. */
    private class OtherClient(host: String, user: String, password: String) : RepositoryProvider {
        val session = SessionRepository(this).apply { this.host = host; userID = user; userPassword = password }
        val api = UserModeApiManager(ApiManagerLogger, this)
        override fun provideApiService() = api.userModeService
        override fun provideEventService() = api.eventService()
        override fun provideFileTransferService() = api.fileTransferService()
        @Suppress("UNCHECKED_CAST")
        override fun <T : BaseRepository> provideRepository(repositoryClass: Class<T>): T = session as T
    }

    @Test
    fun anotherUsersChatTextArrivesOnTheEventChannel() {
        val server = SoapServer().start(0, 0)
        try {
            AndroidCaStore.installUserCertificate(server.certificate())
            val host = "localhost:${server.port()}"
            DataManager.provideDataModel(LoginDataModel::class.java).setLoginData(host, "alice", "alice123")
            DataManager.provideRepository(ApiRepository::class.java).retrieveApiVersion(false).getApiCall().blockingFirst()
            val alice = DataManager.provideRepository(SessionRepository::class.java)
            assertEquals(SessionResult.Success, alice.startSession().blockingFirst().result)

            val bob = OtherClient(host, "bob", "bob123")
            bob.session.session = bob.api.userModeService.startSession(StartSessionRequest()).blockingFirst().session!!
            val chat = bob.api.userModeService.startChatSession(StartChatSessionRequest().apply { destinationUser = "alice" }).blockingFirst()
            bob.api.userModeService.sendUserTextChat(SendUserTextChatRequest().apply {
                chatSessionId = chat.chatSessionId
                text = "Hello <alice> & all"
            }).blockingFirst()

            val events = DataManager.provideRepository(EventsRepository::class.java).getEvents(ApiManagerLogger).blockingFirst()
            val text = events.mapNotNull { it.newChatTextEvent }.single()
            assertEquals("Hello <alice> & all", text.chatText)
            assertEquals("bob", text.sendingUser?.username)
            assertEquals(chat.chatSessionId, events.mapNotNull { it.newChatSessionEvent }.single().chatSessionId)
            assertEquals(SessionResult.Success, alice.endSession().blockingFirst().result)
        } finally {
            // What the app does once logged out, so that later tests start logged out.
            DataManager.provideDataModel(LoginDataModel::class.java).handleClearData()
            server.stop()
        }
    }
}
