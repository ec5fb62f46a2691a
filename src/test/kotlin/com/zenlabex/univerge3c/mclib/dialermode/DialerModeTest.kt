/*
 * Runs dialer mode end to end, with the test starting each screen itself. Every activity the app
 * asks for is taken from the shadow application's queue and built with Robolectric, and all of
 * them are torn down after each test. A registered contacts provider supplies the one device
 * contact used by the favourites test. The SIP test points the account at a local SIP peer and
 * drives registration through EngineServices. Most steps wait on the UI with a polling helper that
 * advances the main looper, because screens, fragments and list rows appear only after queued work
 * runs.
 */
package com.zenlabex.univerge3c.mclib.dialermode

import com.zenlabex.android.endd.univerge.st.orca.EngineServices
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.DatabaseUtils
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import com.zenlabex.stubs.sippeer.SipPeer
import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.mclib.BuildConfig
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.datamodels.LoginDataModel
import com.zenlabex.univerge3c.mclib.data.repository.PreferencesRepository
import com.zenlabex.univerge3c.mclib.dialermode.ui.DMMainFrameActivity
import com.zenlabex.univerge3c.mclib.dialermode.ui.contacts.DMDeviceContactInfoFragment
import com.zenlabex.univerge3c.mclib.dialermode.ui.dialpad.DMDialPadFragment
import com.zenlabex.univerge3c.mclib.dialermode.ui.preferences.categories.DMAccountPreferenceFragment
import com.zenlabex.univerge3c.mclib.dialermode.ui.preferences.categories.DMSoftPhonePreferenceFragment
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.UiSession
import com.zenlabex.univerge3c.mclib.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Dialer mode turned on from the login screen's drawer opens the dialer's main screen: its contacts
 * tab shows the device's contacts, a contact's options add it to and remove it from the favourites
 * (favorites_db, Favorites tab); its drawer turns dialer mode off again.
 */
@RunWith(RobolectricTestRunner::class)
class DialerModeTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Every controller that start builds, kept so close can pause, stop and destroy them, newest
     * first.
     */
    private val started = mutableListOf<ActivityController<Activity>>()

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        // The class to build is read from the intent's component, so the intent must name one;
        // setup takes the activity through to resumed and visible, and then the main looper is
        // idled.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { started += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Closes the test's screens, as the process does before the next run's screens open. */
    @After
    fun close() = started.asReversed().forEach { it.pause().stop().destroy() }

    /**
     * The next activity intent the app started, or null if there is none; start(next()) therefore
     * follows the app's own navigation one screen at a time.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /** The device's contacts provider with one contact, Ann Lee, and her mobile number (no e-mail, address or company). */
    class DeviceContacts : ContentProvider() {
        /**
         * Ann's single row, by column name; any column a query asks for that is not in this map
         * comes back null.
         */
        private val ann = mapOf(ContactsContract.Contacts._ID to 7, ContactsContract.Contacts.LOOKUP_KEY to "ann",
            ContactsContract.Contacts.DISPLAY_NAME to "Ann Lee", Phone.NUMBER to "5550107", Phone.TYPE to Phone.TYPE_MOBILE)
        override fun onCreate() = true
        /**
         * A query without a projection gets all of the map's keys as columns.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection ?: ann.keys.toTypedArray()).apply {
                // The row is left out for the emails and postals paths, and for any query whose
                // arguments name a vnd.android.cursor.item/ type, so those queries return an empty
                // cursor; every other query returns Ann's row.
                if (uri.lastPathSegment !in listOf("emails", "postals") && args?.any { it.startsWith("vnd.android.cursor.item/") } != true) addRow(columnNames.map { ann[it] })
            }
        override fun getType(uri: Uri): String? = null
        /**
         * Writes change nothing: insert returns null, and delete and update report 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Polls get up to 400 times; each round runs 25 ms of main looper time and sleeps 25 ms of
     * real time, so it gives up after about 10 s of sleep with an AssertionError naming what. It
     * returns the first non-null result.
     */
    private fun <T> await(what: String, get: () -> T?): T {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25))
            get()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out: $what")
    }

    /**
     * The view followed by all its descendants, depth first, each parent before its children.
     */
    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())

    /**
     * The first shown TextView whose whole text equals text, or null.
     */
    private fun Activity.shown(text: String) = window.decorView.all().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    private val ui = UiSession()

    /** The row of the preference [key] in [f]'s list, scrolled to as a finger would. */
    private fun row(f: PreferenceFragmentCompat, key: Int): View {
        // The key is a string resource, so the preference is looked up by that string; a missing
        // preference fails at once.
        val p = f.findPreference<Preference>(f.getString(key))!!
        f.scrollToPreference(p)
        return await(p.title.toString()) {
            ui.layout(f.requireActivity())
            // A row exists only once the list has bound it, so this stays null, and await keeps
            // polling, until the adapter position from the callback has a view holder.
            f.listView.findViewHolderForAdapterPosition((f.listView.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(p))?.itemView
        }
    }

    /** Ann's name on the screen ("Lee, Ann" or "Ann Lee", as the name order setting gives). */
    private fun Activity.ann() = await("Ann Lee") { ui.layout(this); window.decorView.all().firstOrNull { it is TextView && it.isShown && it.text.contains("Ann") } }

    /** Taps the contact's row, then in its info screen (her name and number shown) the options button and [option]. */
    private fun DMMainFrameActivity.favourite(option: Int) {
        var row: View = ann()
        // The text found by ann may not take taps itself, so the loop climbs its parents to the
        // first clickable one.
        while (!row.isClickable) row = row.parent as View
        ui.press(row)
        // Collects fragments at every depth, since the contact info fragment may sit in a child
        // fragment manager.
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        // The last resumed DMDeviceContactInfoFragment is the info screen just opened.
        val info = await("contact info") { supportFragmentManager.all().filterIsInstance<DMDeviceContactInfoFragment>().lastOrNull { it.isResumed } }
        // Waits until the info view's texts hold 5550107 and some text with Ann, so the options
        // menu opens on a loaded contact.
        await("her name and number") { ui.layout(this); ui.texts(info.requireView()).takeIf { it.contains("5550107") && it.any { t -> t.contains("Ann") } } }
        ui.options(this)
        ui.choose(getString(option))
        ui.press(findViewById<ViewGroup>(R.id.navigation).findViewWithTag(0)) // the Favorites tab
    }

    /**
     * Counts the rows of the favorites table straight from the app's database file, which is
     * opened read only and closed after the count.
     */
    private fun favourites() = SQLiteDatabase.openDatabase(app.getDatabasePath("favorites_db").path, null, SQLiteDatabase.OPEN_READONLY)
        .use { DatabaseUtils.queryNumEntries(it, "favorites") }

    @Test
    fun dialerModeOnAndOff() {
        ApplicationSettings.preferencesManager.currentAppVersion = BuildConfig.VERSION_NAME
        ApplicationSettings.preferencesManager.displayDeviceContacts = true // as the General preferences' switch sets it
        // The provider is registered under the contacts authority, so the app's contacts queries
        // reach DeviceContacts.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // The launcher activity is started first; the activity it starts next is the login screen.
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val login = start(next()) as LoginActivity
        ui.drawer(login, R.id.nav_dialer_enable)
        assertTrue(ApplicationSettings.preferencesManager.isDialerModeEnabled)
        // The screen started after dialer mode is turned on is started in turn, and the one it
        // starts is the dialer's main screen.
        start(next())
        val dialer = start(next()) as DMMainFrameActivity

        dialer.favourite(R.string.CONTACTLISTMANAGEMENT_ADD_TO_FAVORITES)
        // Ann's name on the Favorites tab confirms the add, together with the single row in the
        // database.
        dialer.ann() // in the favourites
        assertEquals(1L, favourites())
        dialer.favourite(R.string.CONTACTLISTMANAGEMENT_REMOVE_FROM_FAVORITES)
        // After the removal, the Favorites tab shows its empty message and the table has no rows.
        await("no favourites") { dialer.shown(dialer.getString(R.string.CONTACT_NO_FAVORITE_CONTACTS)) }
        assertEquals(0L, favourites())

        ui.drawer(dialer, R.id.nav_disable_dialer)
        assertFalse(ApplicationSettings.preferencesManager.isDialerModeEnabled)
        // Turning dialer mode off starts a screen that in turn starts the login screen.
        start(next())
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
    }

    /** The SIP account's server port cleared in its settings and saved: the account is stored with no port. */
    @Test
    fun serverPortCleared() {
        ApplicationSettings.preferencesManager.currentAppVersion = BuildConfig.VERSION_NAME
        ApplicationSettings.preferencesManager.isDialerModeEnabled = true // as the login screen's drawer sets it
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val dialer = start(next()) as DMMainFrameActivity
        // On the first start the app asks for the SIP account; confirming leads to the softphone
        // settings.
        ui.confirm(dialer.getString(R.string.ACCOUNT_SETUP_MESSAGE))
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        fun <T : Fragment> find(c: Class<T>) = await(c.simpleName) { dialer.supportFragmentManager.all().filterIsInstance(c).lastOrNull { it.isResumed } }
        // The SMP row opens the account settings, where the port row is found.
        ui.press(row(find(DMSoftPhonePreferenceFragment::class.java), R.string.KEY_MYSMP_MAC))
        val account = find(DMAccountPreferenceFragment::class.java)
        ui.press(row(account, R.string.KEY_DIALER_SERVER_PORT))
        // The port is confirmed with an empty value; the assert below expects the saved account to
        // hold port 0.
        ui.confirm(account.findPreference<Preference>(dialer.getString(R.string.KEY_DIALER_SERVER_PORT))!!.title.toString(), "")
        ui.tap(dialer, dialer.getString(R.string.BUTTON_SAVE_LABEL))
        val stored = (DataManager.provideDataModel(LoginDataModel::class.java).getRepository(PreferencesRepository::class.java) as PreferencesRepository).dialerAddress
        assertEquals(0, stored.sipServerPort)
    }

    /**
     * Dialer mode's first start asks for the SIP account: entered in the softphone settings and saved, it is
     * stored and the phone starts with it. Dialed while that account is not registered, the dial pad
     * offers the cellphone, which hands the number to the device's phone; registered (behind the
     * engine's activation check), calls are dialled and received through the engine.
     */
    @Test
    fun sipAccountSetUpAndDial() {
        // Storage and camera permissions and notification policy access are granted before the
        // phone starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        EngineServices.start(true)
        // The peer's port is read from peer.port when the account is entered below.
        val peer = SipPeer(0)
        ApplicationSettings.preferencesManager.currentAppVersion = BuildConfig.VERSION_NAME
        ApplicationSettings.preferencesManager.isDialerModeEnabled = true // as the login screen's drawer sets it
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val dialer = start(next()) as DMMainFrameActivity
        ui.confirm(dialer.getString(R.string.ACCOUNT_SETUP_MESSAGE))
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        fun <T : Fragment> find(c: Class<T>) = await(c.simpleName) { dialer.supportFragmentManager.all().filterIsInstance(c).lastOrNull { it.isResumed } }
        ui.press(row(find(DMSoftPhonePreferenceFragment::class.java), R.string.KEY_MYSMP_MAC))
        val account = find(DMAccountPreferenceFragment::class.java)
        // Each account field is set by tapping its row, then confirming the dialog titled with
        // that preference's title with the value.
        mapOf(R.string.KEY_DIALER_USER_ID to "2001", R.string.KEY_DIALER_PASSWORD to "pw2001", R.string.KEY_DIALER_SERVER_ADDRESS to "127.0.0.1",
            R.string.KEY_DIALER_SERVER_PORT to "${peer.port}", R.string.KEY_DIALER_REGISTER_SERVER_ADDRESS to "localhost", R.string.KEY_DIALER_DOMAIN_NAME to "127.0.0.1").forEach { (key, value) ->
            ui.press(row(account, key))
            ui.confirm(account.findPreference<Preference>(dialer.getString(key))!!.title.toString(), value)
        }
        ui.tap(dialer, dialer.getString(R.string.BUTTON_SAVE_LABEL))
        // The account's user id appears on screen once the save has gone through.
        await("the account's number") { dialer.shown("2001") }
        val stored = (DataManager.provideDataModel(LoginDataModel::class.java).getRepository(PreferencesRepository::class.java) as PreferencesRepository).dialerAddress
        // The stored account is compared field by field: user id, password, SIP server, port,
        // registrar.
        assertEquals(listOf("2001", "pw2001", "127.0.0.1", peer.port, "localhost"),
            listOf(stored.smpAddressNumber, stored.password, stored.sipServer, stored.sipServerPort, stored.registrarServer))
        // Tapping the enabled row starts the soft phone; await polls its state until Started.
        ui.press(row(find(DMSoftPhonePreferenceFragment::class.java), R.string.KEY_MYSMP_ENABLED))
        val phone = OrcaSoftPhone.getInstance()
        await("the phone starts") { phone.phoneState.takeIf { it == OrcaSoftPhone.SoftPhoneState.Started } }

        ui.press(dialer.findViewById<ViewGroup>(R.id.navigation).findViewWithTag(2)) // the Dial pad tab
        // Below, each digit indexes a list of three key ids, so only digits 0 to 2 can be dialled:
        // 2002 presses two, zero, zero, two.
        val pad = find(DMDialPadFragment::class.java).requireView()
        "2002".forEach { d -> ui.press(ui.shown(pad, listOf(R.id.dial_zero, R.id.dial_one, R.id.dial_two)[d - '0'])!!) }
        ui.press(ui.shown(pad, R.id.call_btn)!!)
        // With the account not registered, the call button offers devices; choosing the cellphone
        // and then cellular dialling hands the number to the device's phone.
        ui.choose(dialer.getString(R.string.DEVICENAME_CELLPHONE))
        ui.choose(dialer.getString(R.string.ACTION_DIALMODE_CELLULAR))
        val call = await("the cellular call") { shadowOf(app).nextStartedActivity }
        // Action and number are compared as one pair: ACTION_CALL with tel:2002.
        assertEquals(Intent.ACTION_CALL to "tel:2002", call.action to call.dataString)

        // behind the activation check the account registers: dialled and received through the engine
        EngineServices.loggedIn()
        // Waits until all the texts are shown at once; takeIf turns false into null, so await
        // keeps polling.
        fun shows(vararg texts: String) = await(texts.joinToString()) { texts.all { dialer.shown(it) != null }.takeIf { it } }
        ui.press(dialer.findViewById<ViewGroup>(R.id.navigation).findViewWithTag(2))
        "2002".forEach { d -> ui.press(ui.shown(pad, listOf(R.id.dial_zero, R.id.dial_one, R.id.dial_two)[d - '0'])!!) }
        ui.press(ui.shown(pad, R.id.call_btn)!!)
        // The peer waits for the INVITE from the engine before it answers.
        peer.await("INVITE", 1, 5000)
        peer.answer()
        shows("2002(2002)", "Connected")
        peer.hangup()
        // The peer then calls in and is shown as 2003; pressing the call button on the ringing
        // screen answers, and the peer waits for the 200 reply.
        peer.call("2001", "2003")
        shows("2003(2003)", "Ringing")
        ui.press(ui.shown(dialer.window.decorView, R.id.call_btn)!!)
        peer.await("200", 2, 5000)
        shows("2003(2003)", "Connected")
        peer.hangup()
        ui.press(dialer.findViewById<ViewGroup>(R.id.navigation).findViewWithTag(4)) // the History tab
        // The History tab's list is awaited until it is shown, then searched for a shown TextView
        // with each number.
        val history = await("the history") { dialer.findViewById<View>(R.id.history_list)?.takeIf { it.isShown } }
        await("both calls listed") { listOf("2002", "2003").all { n -> history.all().any { it is TextView && it.isShown && it.text == n } }.takeIf { it } }

        ui.drawer(dialer, R.id.nav_preference_dialer) // back to the soft phone settings
        // Tapping the enabled row again stops the soft phone; await polls until Stopped.
        ui.press(row(find(DMSoftPhonePreferenceFragment::class.java), R.string.KEY_MYSMP_ENABLED))
        await("the phone stops") { phone.phoneState.takeIf { it == OrcaSoftPhone.SoftPhoneState.Stopped } }
        peer.close()
    }
}
