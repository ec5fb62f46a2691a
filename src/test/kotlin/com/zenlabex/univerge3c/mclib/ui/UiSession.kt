package com.zenlabex.univerge3c.mclib.ui

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenlabex.stubs.server.AndroidCaStore
import com.zenlabex.stubs.server.SoapServer
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.base.main.DrawerToolbarActivity
import com.zenlabex.univerge3c.mclib.ui.login.LoginActivity
import com.zenlabex.univerge3c.mclib.ui.login.LoginBannerActivity
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import com.zenlabex.univerge3c.mclib.widgets.SubToolbarView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The user's way in: the stand-in server (started when first used) with its certificate installed as a user
 * would, and the app started from the launcher, the EULA accepted if it shows, up to the login and main screens.
 */
class UiSession(private val given: SoapServer = SoapServer(), private val filePort: Int = 0) {
    val app = RuntimeEnvironment.getApplication()
    val server: SoapServer by lazy { given.start(0, filePort).also { AndroidCaStore.installUserCertificate(it.certificate()) } }

    /** Runs what is due on the main looper, the clock moved on by 20 ms. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Idles the main looper until [done] holds, for at most [ms] milliseconds. */
    fun waitFor(ms: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    fun next(): Intent? = shadowOf(app).nextStartedActivity

    /** The launcher's activity and what it starts: the EULA, accepted if it shows, and the login screen. */
    fun loginScreen(): LoginActivity {
        start<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        shadowOf(Looper.getMainLooper()).idle()
        var screen = start<Activity>(next()!!)
        screen.findViewById<TextView>(R.id.eula_text)?.let { text ->
            waitFor { text.text.isNotEmpty() }
            press(screen.findViewById(R.id.eula_yes))
            screen = start(next()!!)
        }
        return screen as LoginActivity
    }

    fun signIn(login: LoginActivity, user: String, password: String) {
        type(login.findViewById(R.id.login_servertext), "localhost:${server.port()}")
        type(login.findViewById(R.id.login_usernametext), user)
        type(login.findViewById(R.id.login_passwordText), password)
        press(login.findViewById(R.id.login_signinbutton))
    }

    /**
     * Launches the app, the permissions it asks for granted and the device's address book empty, and signs in
     * (with push notifications on by default, no banner is shown): the main screen with the user's details.
     */
    fun mainFrame(user: String = "alice", password: String = user + "123"): MainFrameActivity {
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        signIn(loginScreen(), user, password)
        var main: Intent? = null
        check(waitFor(20000) { next()?.also { main = it } != null }) { "login did not open the main screen" }
        val frame = start<MainFrameActivity>(main!!)
        check(waitFor(30000) { frame.findViewById<TextView>(R.id.nav_username).text.isNotEmpty() }) { "the user's details did not load" }
        return frame
    }

    /**
     * Signs in from the login screen (a failed attempt first turns push notifications off, so the
     * server's banner is shown): the banner, once [seen], is scrolled and accepted, and the main frame comes up.
     */
    fun signInThroughBanner(login: LoginActivity, user: String, password: String, seen: (LoginBannerActivity) -> Unit = {}): MainFrameActivity {
        signIn(login, user, password)
        check(waitFor { shadowOf(app).peekNextStartedActivityForResult()?.intent?.component?.className == LoginBannerActivity::class.java.name })
        val request = shadowOf(app).nextStartedActivityForResult
        val banner = start<LoginBannerActivity>(request.intent)
        // the user reads the banner to its end
        check(waitFor { banner.findViewById<TextView>(R.id.banner_text_view).text.isNotEmpty() }) { "no banner text" }
        seen(banner)
        layout(banner)
        banner.findViewById<View>(R.id.banner_scroll_view).scrollTo(0, Int.MAX_VALUE)
        shadowOf(Looper.getMainLooper()).idle()
        press(banner.findViewById(R.id.banner_accept_button))
        shadowOf(login).receiveResult(request.intent, shadowOf(banner).resultCode, shadowOf(banner).resultIntent)
        check(waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == MainFrameActivity::class.java.name })
        return start(shadowOf(app).nextStartedActivity)
    }

    /** Opens the drawer of [a] with the toolbar's drawer button and taps its entry [id] (a view of the drawer or a menu item). */
    fun drawer(a: DrawerToolbarActivity, id: Int) {
        // the drawer slides as the screen's frames draw it
        val slide = { open: Boolean -> waitFor { a.drawerLayout.computeScroll(); a.drawerLayout.isDrawerOpen(a.navView) == open } }
        press(views(a.toolbar).first { it is android.widget.ImageButton })
        check(slide(true)) { "the drawer did not open" }
        layout(a)
        var entry: View = a.navView.findViewById(id) ?: a.navView.menu.findItem(id).title.toString().let { find(a.navView, it) ?: error("$it is not in the drawer") }
        while (!entry.isClickable) entry = entry.parent as View
        press(entry)
        slide(false)
    }

    /** The message of the dialog on screen, or null. */
    fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The shown fragment of class [T] in [activity]. */
    inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        fragments(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.isVisible }

    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The texts that [root] shows: its shown text views, in order. */
    fun texts(root: View): List<String> = if (!root.isShown) emptyList() else when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** [root] and the views under it. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The first visible view under [root] whose text is [text]. */
    fun find(root: View, text: String): TextView? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView -> root.takeIf { it.text.toString() == text }
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** The shown view under [root] with [id]. */
    fun <T : View> shown(root: View, id: Int): T? = when {
        !root.isShown -> null
        root.id == id -> @Suppress("UNCHECKED_CAST") (root as T)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shown<T>(root.getChildAt(it), id) }
        else -> null
    }

    /** The list row that holds [v]. */
    fun row(v: View): View = if (v.parent is androidx.recyclerview.widget.RecyclerView) v else row(v.parent as View)

    /** Lays the window out as a phone screen does, so lists bind their rows. */
    fun layout(a: Activity) = layout(a.window.decorView)

    fun layout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /** Waits until a view shows [text] on the activity's screen. */
    fun waitText(a: Activity, text: String, ms: Long = 10000): View {
        var found: View? = null
        waitFor(ms) { layout(a); find(a.window.decorView, text)?.also { found = it } != null }
        return found ?: error("\"$text\" is not on the screen")
    }

    /** The word that [v] carries: its text, hint or content description, its field's hint, or a shown child's word. */
    fun word(v: View): String? = listOfNotNull((v as? TextView)?.text, (v as? TextView)?.hint, v.contentDescription,
        (v.parent?.parent as? com.google.android.material.textfield.TextInputLayout)?.hint).map { it.toString() }.firstOrNull { it.isNotBlank() }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.filter { it.isShown }.firstNotNullOfOrNull { word(it) } }

    /**
     * What a finger can reach: [v]'s window laid out on a 1080x1920 phone screen, [v] shown on it (not scrolled or
     * clipped away) with a width and a height, enabled, and carrying a word. Fails otherwise.
     */
    fun reach(v: View): View {
        val root = v.rootView
        val height = if (root.layoutParams?.height == ViewGroup.LayoutParams.MATCH_PARENT) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, height))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        val name = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)
        val r = android.graphics.Rect(0, 0, v.width, v.height)
        var c = v
        while (c.parent is ViewGroup) {
            val p = c.parent as ViewGroup
            r.offset(c.left - p.scrollX, c.top - p.scrollY)
            check(r.intersect(0, 0, p.width, p.height)) { "$name lies outside its parent's shown area" }
            c = p
        }
        check(v.isShown && v.width > 0 && v.height > 0 && r.intersect(0, 0, 1080, 1920)) { "$name is not on the screen (${v.width}x${v.height})" }
        check(v.isEnabled) { "$name is disabled" }
        check(word(v) != null) { "$name carries no word" }
        return v
    }

    /** Taps [v] as a finger does: it must be within reach ([reach]). */
    fun press(v: View) {
        reach(v).performClick()
        idle()
    }

    /** Long-presses [v] as a finger does: it must be within reach ([reach]). */
    fun longPress(v: View) { reach(v).performLongClick(); idle() }

    /** Types [text] into the field [v] as a user does: it must be within reach ([reach]). */
    fun type(v: TextView, text: String) {
        reach(v)
        v.text = text
    }

    /** Taps the view with [text] on the activity's screen, or its nearest clickable parent. */
    fun tap(a: Activity, text: String) {
        var v: View = waitText(a, text)
        while (!v.isClickable && v.parent is View) v = v.parent as View
        press(v)
        waitFor(200) { false }
    }

    /** Taps the sub toolbar's right button (the screen's options) of the screen on top. */
    fun options(a: Activity) {
        val bar = views(a.window.decorView).filter { it.isShown && it is SubToolbarView }.last()
        val field = SubToolbarView::class.java.getDeclaredField("rightContainer")
        field.isAccessible = true
        val button = field.get(bar) as ViewGroup
        // the user waits for the button to show
        check(waitFor { (0 until button.childCount).any { button.getChildAt(it).visibility == View.VISIBLE && it != 1 } }) { "no options button" }
        press(button)
    }

    /** Picks the item [text] in the list dialog on top. */
    fun pick(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<android.widget.ListView>(android.R.id.list)
            ?: (dialog as androidx.appcompat.app.AlertDialog).listView
        tapRow(list, text)
    }

    /** Taps the row of [list] that shows [text], as a finger does: the row must be within reach ([reach]). */
    fun tapRow(list: android.widget.ListView, text: String) {
        val row = reach((0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { find(it, text) != null } ?: error("$text is not shown in the list"))
        val at = list.firstVisiblePosition + list.indexOfChild(row)
        list.performItemClick(row, at, list.adapter.getItemId(at))
        idle()
    }

    /** Scrolls the screen as a finger does, until [v] is on it. */
    fun scrollTo(v: View): View {
        layout(v.rootView)
        v.requestRectangleOnScreen(android.graphics.Rect(0, 0, v.width, v.height), true)
        return v
    }

    /** Waits for a dialog that shows [text] and returns it. */
    fun dialogWith(text: String): android.app.Dialog {
        check(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { text in texts(it.window!!.decorView) } == true }) { "no dialog with $text" }
        return ShadowDialog.getLatestDialog()
    }

    /** Waits for the list dialog that shows [text] and picks that option. */
    fun choose(text: String) {
        dialogWith(text)
        pick(text)
    }

    /** Types [input] (when given) into the dialog on screen that shows [text], and presses its positive button. */
    fun confirm(text: String, input: String? = null) {
        val dialog = dialogWith(text)
        if (input != null) type(views(dialog.window!!.decorView).first { it is android.widget.EditText } as TextView, input)
        press((dialog as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
            ?: (dialog as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE))
    }

    fun stop() = server.stop()
}

/** The device's address book, empty. */
class AddressBook : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(p ?: arrayOf())
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** A second user on the stand-in server, with a SOAP client of its own (no session when its password is wrong): makes calls, sends chats and reads its events. */
class Peer(private val server: SoapServer, private val user: String, password: String) {
    private val auth = "Basic " + java.util.Base64.getEncoder().encodeToString("$user:$password".toByteArray())
    private val ssl = javax.net.ssl.SSLContext.getInstance("TLS").apply {
        val ks = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType())
        ks.load(null, null)
        ks.setCertificateEntry("server", server.certificate())
        val tmf = javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm())
        tmf.init(ks)
        init(null, tmf.trustManagers, null)
    }
    val session = value(call("startSession", "<clientType>Other</clientType>"), "session")

    fun call(op: String, body: String): String {
        val c = java.net.URL("https://localhost:${server.port()}/sphericallservice/$op").openConnection() as javax.net.ssl.HttpsURLConnection
        c.sslSocketFactory = ssl.socketFactory
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", auth)
        c.setRequestProperty("Content-Type", "text/xml")
        c.outputStream.use {
            it.write(("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" +
                "<ns:$op xmlns:ns=\"http://ws.spherecom.com/\">$body</ns:$op></soap:Body></soap:Envelope>").toByteArray())
        }
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).readBytes().toString(Charsets.UTF_8)
    }

    /** Starts a chat with [to] and sends [text]; returns the chat session id. */
    fun chat(to: String, text: String, chatId: String? = null): String {
        val id = chatId ?: value(call("startChatSession", "<session>$session</session><destinationUser>$to</destinationUser>"), "chatSessionId")!!
        call("sendUserTextChat", "<session>$session</session><chatSessionId>$id</chatSessionId><text>$text</text>")
        return id
    }

    /** A [method] request for [name] on the file server with the file transfer account in the system settings. */
    fun file(method: String, name: String, body: ByteArray? = null): ByteArray {
        val ft = call("getSystemSetting", "<settingNames><string>KEY_FT_USER_ID</string><string>KEY_FT_PASS</string></settingNames>")
        val c = java.net.URL("https://localhost:${server.filePort()}/$name").openConnection() as javax.net.ssl.HttpsURLConnection
        c.sslSocketFactory = ssl.socketFactory
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(
            Regex("<settingValue>([^<]*)</settingValue>").findAll(ft).joinToString(":") { it.groupValues[1] }.toByteArray()))
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body) } }
        check(c.responseCode < 300) { "$method $name: ${c.responseCode}" }
        return c.inputStream.readBytes()
    }

    /** The events the server has queued for this user (waits up to [seconds]). */
    fun events(seconds: Int = 1) = call("fetchEvents", "<session>$session</session><timeout>$seconds</timeout>")

    companion object {
        fun value(xml: String, tag: String) = Regex("<$tag>([^<]*)</$tag>").find(xml)?.groupValues?.get(1)
    }
}
