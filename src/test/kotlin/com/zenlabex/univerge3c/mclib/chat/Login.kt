package com.zenlabex.univerge3c.mclib.chat

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenlabex.stubs.server.AndroidCaStore
import com.zenlabex.stubs.server.SoapServer
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user's way in: the server's certificate installed, launcher -> EULA -> login screen -> main screen. */
object Login {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (at most [ms]). */
    fun waitFor(ms: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The shown view whose text is [text], if any. */
    fun find(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Waits until a view shows [text] on the activity's screen. */
    fun waitText(a: Activity, text: String, ms: Long = 10000): View {
        var found: View? = null
        waitFor(ms) { layout(a); find(a.window.decorView, text)?.also { found = it } != null }
        return found ?: error("\"$text\" is not on the screen")
    }

    /** Lays the window out as a phone screen does, so lists bind their rows. */
    fun layout(a: Activity) {
        val root = a.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /** Taps the view with [text], or its nearest clickable parent. */
    fun tap(a: Activity, text: String) {
        var v: View? = waitText(a, text)
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    /** Taps the sub toolbar's right button (the screen's options) of the screen on top. */
    fun options(a: Activity) {
        val bars = ArrayList<View>()
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is com.zenlabex.univerge3c.mclib.widgets.SubToolbarView) bars.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(a.window.decorView)
        val field = com.zenlabex.univerge3c.mclib.widgets.SubToolbarView::class.java.getDeclaredField("rightContainer")
        field.isAccessible = true
        val button = field.get(bars.last()) as android.view.ViewGroup
        // the user waits for the button to show
        check(waitFor { (0 until button.childCount).any { button.getChildAt(it).visibility == View.VISIBLE && it != 1 } }) { "no options button" }
        button.performClick()
        idle()
    }

    /** Picks the item [text] in the list dialog on top. */
    fun pick(text: String) {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<android.widget.ListView>(android.R.id.list)
            ?: (dialog as androidx.appcompat.app.AlertDialog).listView
        val at = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        list.performItemClick(list, at, at.toLong())
        idle()
    }

    fun server(s: SoapServer = SoapServer(), filePort: Int = 0): SoapServer = s.start(0, filePort).also { AndroidCaStore.installUserCertificate(it.certificate()) }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun login(server: SoapServer, user: String, password: String): MainFrameActivity {
        val app = RuntimeEnvironment.getApplication()
        // the user has granted what the program asks for
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        idle()
        var screen = start(next()!!)
        if (screen.findViewById<View>(R.id.eula_yes) != null) {
            waitFor { screen.findViewById<TextView>(R.id.eula_text).text.isNotEmpty() }
            screen.findViewById<View>(R.id.eula_yes).performClick()
            screen = start(next()!!)
        }
        screen.findViewById<TextView>(R.id.login_servertext).text = "localhost:${server.port()}"
        screen.findViewById<TextView>(R.id.login_usernametext).text = user
        screen.findViewById<TextView>(R.id.login_passwordText).text = password
        screen.findViewById<View>(R.id.login_signinbutton).performClick()
        var main: Intent? = null
        check(waitFor(20000) { next()?.also { main = it } != null }) { "login did not open the main screen" }
        return start(main!!) as MainFrameActivity
    }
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

/** A second user on the stand-in server, with a SOAP client of its own: sends chats and reads its events. */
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
    val session = value(call("startSession", "<clientType>Other</clientType>"), "session")!!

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
