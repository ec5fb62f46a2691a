/*
 * Logs in once through the real login screen against a SOAP server over TLS, then runs five checks
 * in sequence through view models owned by that activity. Each check attaches an observer to a
 * view model's LiveData before starting its load. It then polls with await, idling the main
 * looper, until a successful Resource with the expected data arrives. The call-history check first
 * drives the server directly over HTTPS as another user to create a call and a voicemail. The last
 * check reads the saved login preferences both as raw XML and through a new PreferenceManager.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import com.zenlabex.univerge3c.mclib.ui.AddressBook
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LiveData
import com.zenlabex.stubs.server.AndroidCaStore
import com.zenlabex.stubs.server.SoapServer
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfile
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfileState
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.preferences.PreferenceManager
import com.zenlabex.univerge3c.mclib.preferences.base.SharedPreference
import com.zenlabex.univerge3c.mclib.ui.login.LoginActivity
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.base.ViewModelManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.security.KeyStore
import java.util.Base64
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * The data jobs through the view models, called as their screens call them, for alice logged in on
 * the login screen against the stand-in server: buddy lists and a contact's details, call
 * history and voicemail count, forwarding profiles, presence and DND, and the encrypted
 * preferences read back after a restart. One login serves them all (the session lives in the
 * process's data models).
 */
@RunWith(RobolectricTestRunner::class)
class DataJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started when the test class is built; port() gives the address typed into the login screen
     * and used by the direct HTTPS calls.
     */
    private val server = SoapServer().start(0, 0)
    private lateinit var login: LoginActivity

    /**
     * Polls up to 400 times, 25 ms apart, about 10 s plus the time spent idling. Each pass runs
     * the main looper's pending work so that posted LiveData updates are delivered, and returns
     * the first non-null get() result. After the last pass it throws an AssertionError naming what
     * was awaited.
     */
    private fun <T> await(what: String, get: () -> T?): T {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out: $what")
    }

    /** The values that the screen's observer receives. */
    private fun <T> LiveData<T>.values() = mutableListOf<T>().also { list -> observe(login) { list += it } }

    /**
     * Returns the data of the latest SUCCESS entry that satisfies ok. Loading and error entries,
     * and successes that fail ok, are skipped, and the wait goes on until one passes.
     */
    private fun <T> MutableList<Resource<T>>.awaitData(what: String, ok: (T) -> Boolean): T =
        await(what) { lastOrNull { it.status == Resource.Status.SUCCESS && it.data?.let(ok) == true }?.data }

    /**
     * Every view model is requested with the login activity as its owner.
     */
    private fun <T : BaseViewModel> vm(cls: Class<T>) = ViewModelManager.get(login, cls)

    @After
    fun stop() = server.stop()

    @Test
    fun dataJobs() {
        // The contacts provider is registered before login so that contact queries made during the
        // jobs reach AddressBook.
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        // Installs the server's certificate as a user certificate before the login screen
        // connects.
        AndroidCaStore.installUserCertificate(server.certificate())
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.login_servertext).setText("localhost:${server.port()}")
        login.findViewById<EditText>(R.id.login_usernametext).setText("alice")
        login.findViewById<EditText>(R.id.login_passwordText).setText("alice123")
        login.findViewById<View>(R.id.login_signinbutton).performClick()
        // Login counts as done once MainFrameActivity is the next activity started; await polls
        // until Robolectric records one.
        assertEquals(MainFrameActivity::class.java.name, await("login") { shadowOf(app).nextStartedActivity }.component!!.className)

        // Run in sequence on the one login; the preferences check comes last and reads the login
        // saved by the sign-in above.
        buddyListsAndContactDetails()
        callHistoryAndVoicemailCount()
        forwardingProfiles()
        presenceAndDnd()
        preferencesEncryptedAndReadBackAfterRestart()
    }

    private fun buddyListsAndContactDetails() {
        val groups = vm(ContactGroupsViewModel::class.java)
        // The group list itself is read here: the data model's updates may reach the list's
        // observable out of order (each is posted on its own computation thread).
        await("buddy lists") { groups.getGroupContactsCount("Colleagues").takeIf { it == 2 } }
        val bob = groups.getAllContactsGroup().contactsInfo.first { it.identifier == "bob" }.identifier!!
        val info = vm(ContactInfoViewModel::class.java)
        // The observer is attached before the request is made, and the list keeps each value it
        // receives.
        val details = info.getInfoForIDObservable(bob).values()
        info.getInfoForID(bob)
        details.awaitData("bob's details") { it is UserInfo && it.number == "2002" }
    }

    /** Bob calls alice from his phone (on the server) and diverts the call to her voicemail. */
    private fun callHistoryAndVoicemailCount() {
        // Trusts only the server's certificate for these direct calls. load(null) creates an empty
        // in-memory PKCS12 store, which then holds that certificate as its one entry.
        val trust = TrustManagerFactory.getInstance("PKIX").apply {
            init(KeyStore.getInstance("PKCS12").apply { load(null); setCertificateEntry("s", server.certificate()) })
        }
        val ssl = SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }
        fun soap(op: String, body: String): String {
            // Each operation sends a minimal SOAP envelope to /s/<op> with HTTP Basic credentials
            // for the other user. Setting doOutput makes HttpURLConnection send it as a POST.
            val c = URL("https://localhost:${server.port()}/s/$op").openConnection() as HttpsURLConnection
            c.sslSocketFactory = ssl.socketFactory
            c.doOutput = true
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("bob:bob123".toByteArray()))
            c.outputStream.use { it.write("<Envelope><Body><$op>$body</$op></Body></Envelope>".toByteArray()) }
            return c.inputStream.use { String(it.readBytes()) }
        }
        // The call id is read from the first <call> element of the makeCall reply; without one, !!
        // fails the test here.
        val call = Regex("<call>(\\d+)</call>").find(soap("makeCall", "<number>2001</number>"))!!.groupValues[1]
        soap("sendToVoicemail", "<call>$call</call>")

        val history = vm(CallHistoryViewModel::class.java)
        val log = history.getHistoryLog().values()
        val voicemail = history.getVoiceMailCount().values()
        // Both loads start after the observers are attached. The history must show the caller's
        // number 2002, and the voicemail count must reach exactly one unread message.
        history.getCallLogHistory(false)
        history.refreshVoiceMailCount()
        log.awaitData("history") { list -> list.any { it.number == "2002" } }
        voicemail.awaitData("voicemail count") { it.unreadMessages == 1L }
    }

    private fun forwardingProfiles() {
        val profile = vm(UserProfileViewModel::class.java)
        val profiles = mutableListOf<Resource<ArrayList<ForwardingProfile>>>()
        // Updates are collected through the view model's own observe callback rather than
        // values().
        profile.observeForwardingProfiles(login) { profiles += it }
        profile.getForwardingProfiles(true)
        profiles.awaitData("profiles") { list -> list.any { it.name == "Office" } }
        profile.updateForwardingProfileState("Office", ForwardingProfileState.Forced)
        await("Office active") { profile.getActiveForwardingProfileName().takeIf { it == "Office" } }
        // Setting a temporary forward to 2003 must produce a Forced temporary profile whose first
        // condition targets 2003. It must also make MobileTemp the active profile name.
        profile.updateTemporaryProfile("2003")
        val temporary = await("temporary forwarding") {
            profile.getTemporaryForwardingProfile()?.takeIf { it.state == ForwardingProfileState.Forced }
        }
        assertEquals("2003", temporary.conditions!!.forwardingConditions!![0].forwardingAddressnumber)
        await("temporary profile active") { profile.getActiveForwardingProfileName().takeIf { it == "MobileTemp" } }
    }

    /** As the presence and DND menu sets them (PresenceDndListener), seen in the user's info. */
    private fun presenceAndDnd() {
        val profile = vm(UserProfileViewModel::class.java)
        val info = mutableListOf<Resource<UserInfo>>().also { list -> profile.observeMyUserInfo(login) { list += it } }
        // The info is loaded once with false before the changes; the wait passes on any later
        // successful value showing Busy with DND on.
        profile.getMyUserInfo(false)
        profile.setPresence(PresenceState.Busy)
        profile.setDnd(true)
        info.awaitData("busy, DND") { it.presence == PresenceState.Busy && it.dnd == true }
    }

    /** The login screen saved the login: the file holds none of it in plain text; a new instance reads it. */
    private fun preferencesEncryptedAndReadBackAfterRestart() {
        // The raw shared-preferences XML must not contain the password, the server address or the
        // user name. >alice< looks for an element value, so other text merely containing the name
        // does not fail the check.
        val file = File(app.dataDir, "shared_prefs/USERINFO.xml").readText()
        for (plain in listOf("alice123", "localhost:${server.port()}", ">alice<")) assertFalse(plain, file.contains(plain))
        // A new PreferenceManager over a freshly created SharedPreference reads the login back;
        // indices 1 to 3 must hold server, user name and password in that order.
        val restarted = PreferenceManager(SharedPreference.create(app)).loginInfo
        assertEquals(listOf("localhost:${server.port()}", "alice", "alice123"), (1..3).map { restarted[it] })
    }
}
