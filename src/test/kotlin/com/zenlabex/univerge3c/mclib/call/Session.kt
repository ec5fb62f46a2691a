package com.zenlabex.univerge3c.mclib.call

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenlabex.stubs.server.AndroidCaStore
import com.zenlabex.stubs.server.SoapServer
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.security.KeyStore
import java.time.Duration
import java.util.Base64
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/** The stand-in server (its certificate installed as a user would) and the app started from the launcher up to the main screen. */
class Session {
    val app = RuntimeEnvironment.getApplication()
    val server: SoapServer = SoapServer().start(0, 0).also { AndroidCaStore.installUserCertificate(it.certificate()) }

    /** Idles the main looper until [done] holds, for at most [ms] milliseconds. */
    fun waitFor(ms: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    fun next(): Intent? = shadowOf(app).nextStartedActivity

    /** Launcher -> (EULA: accept) -> login screen -> signed in as [user]: the main screen. */
    fun login(user: String, password: String): MainFrameActivity {
        start<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        shadowOf(Looper.getMainLooper()).idle()
        var screen = start<Activity>(next()!!)
        screen.findViewById<TextView>(R.id.eula_text)?.let { text ->
            waitFor { text.text.isNotEmpty() }
            screen.findViewById<View>(R.id.eula_yes).performClick()
            screen = start(next()!!)
        }
        screen.findViewById<TextView>(R.id.login_servertext).text = "localhost:${server.port()}"
        screen.findViewById<TextView>(R.id.login_usernametext).text = user
        screen.findViewById<TextView>(R.id.login_passwordText).text = password
        screen.findViewById<View>(R.id.login_signinbutton).performClick()
        var main: Intent? = null
        check(waitFor(20000) { next()?.also { main = it } != null }) { "login did not open the main screen" }
        return start(main!!)
    }

    /** The shown view under [root] whose text is [text]. */
    fun find(root: View, text: String): TextView? = when {
        !root.isShown -> null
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

    /** Another user's client: one SOAP request [xml] to the server as [user]. */
    fun soap(user: String, password: String, op: String, xml: String): String {
        val keys = KeyStore.getInstance("PKCS12").apply { load(null); setCertificateEntry("server", server.certificate()) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keys) }
        val c = URL("https://localhost:${server.port()}/$op").openConnection() as HttpsURLConnection
        c.sslSocketFactory = SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray()))
        c.outputStream.use { it.write("<Envelope><Body><$op>$xml</$op></Body></Envelope>".toByteArray()) }
        return c.inputStream.use { String(it.readBytes()) }
    }

    /** The list row that holds [v]. */
    fun row(v: View): View = if (v.parent is androidx.recyclerview.widget.RecyclerView) v else row(v.parent as View)

    /** The texts of the shown views under [v]. */
    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun dump(v: View, depth: Int = 0) {
        val id = if (v.id > 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
        println("  ".repeat(depth) + v.javaClass.simpleName + " " + id + (if (v.isShown) "" else " (hidden)") + ((v as? TextView)?.let { " \"${it.text}\"" } ?: ""))
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
