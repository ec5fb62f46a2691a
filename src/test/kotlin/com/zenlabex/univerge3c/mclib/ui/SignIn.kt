package com.zenlabex.univerge3c.mclib.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenlabex.stubs.server.AndroidCaStore
import com.zenlabex.stubs.server.SoapServer
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.login.LoginActivity
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user's way in: the server's certificate installed, launcher -> (EULA) -> login screen -> main screen. */
object SignIn {
    val app get() = RuntimeEnvironment.getApplication()

    /** Idles the main looper until [done] holds (at most [ms]). */
    fun waitFor(ms: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    fun server(): SoapServer = SoapServer().start(0, 0).also { AndroidCaStore.installUserCertificate(it.certificate()) }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    fun next(): Intent? = shadowOf(app).nextStartedActivity

    /** The launcher, the EULA accepted if it shows, and the login screen. */
    fun loginScreen(): LoginActivity {
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        shadowOf(Looper.getMainLooper()).idle()
        var screen = start(next()!!)
        if (screen.findViewById<View>(R.id.eula_yes) != null) {
            waitFor { screen.findViewById<TextView>(R.id.eula_text).text.isNotEmpty() }
            screen.findViewById<View>(R.id.eula_yes).performClick()
            screen = start(next()!!)
        }
        return screen as LoginActivity
    }

    fun login(server: SoapServer, user: String, password: String): MainFrameActivity {
        val screen = loginScreen()
        screen.findViewById<TextView>(R.id.login_servertext).text = "localhost:${server.port()}"
        screen.findViewById<TextView>(R.id.login_usernametext).text = user
        screen.findViewById<TextView>(R.id.login_passwordText).text = password
        screen.findViewById<View>(R.id.login_signinbutton).performClick()
        var main: Intent? = null
        check(waitFor(20000) { next()?.also { main = it } != null }) { "login did not open the main screen" }
        val frame = start(main!!) as MainFrameActivity
        check(waitFor(30000) { frame.findViewById<TextView>(R.id.nav_username).text.isNotEmpty() }) { "the user's details did not load" }
        return frame
    }

    /** The first visible view under [root] whose text is [text]. */
    fun withText(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) withText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    fun click(root: View, text: String) {
        var view: View = checkNotNull(withText(root, text)) { "no \"$text\" on screen" }
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        waitFor(200) { false }
    }
}
