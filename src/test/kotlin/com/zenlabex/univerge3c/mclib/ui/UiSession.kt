package com.zenlabex.univerge3c.mclib.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenlabex.stubs.server.AndroidCaStore
import com.zenlabex.stubs.server.SoapServer
import com.zenlabex.univerge3c.mclib.BuildConfig
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.login.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.robolectric.shadows.ShadowDialog
import com.zenlabex.univerge3c.mclib.ui.login.LoginBannerActivity
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity

/** The stand-in server with its certificate installed, and the app started as a user starts it up to the login screen. */
class UiSession {
    val app = RuntimeEnvironment.getApplication()
    val server: SoapServer = SoapServer().start(0, 0)

    init {
        AndroidCaStore.installUserCertificate(server.certificate())
        ApplicationSettings.preferencesManager.currentAppVersion = BuildConfig.VERSION_NAME // as EulaActivity stores it
    }

    /** Idles the main looper until [done] holds, for at most [ms] milliseconds. */
    fun waitFor(ms: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The launcher's activity and what it starts: the login screen. */
    fun loginScreen(): LoginActivity {
        val launcher = start<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        shadowOf(Looper.getMainLooper()).idle()
        return start(shadowOf(launcher).nextStartedActivityForResult.intent)
    }

    fun signIn(login: LoginActivity, user: String, password: String) {
        login.findViewById<TextView>(R.id.login_servertext).text = "localhost:${server.port()}"
        login.findViewById<TextView>(R.id.login_usernametext).text = user
        login.findViewById<TextView>(R.id.login_passwordText).text = password
        login.findViewById<View>(R.id.login_signinbutton).performClick()
    }

    /** The message of the dialog on screen, or null. */
    fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Launches the app and signs in (with push notifications on by default, no banner is shown). */
    fun mainFrame(user: String = "alice", password: String = user + "123"): MainFrameActivity {
        signIn(loginScreen(), user, password)
        check(waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == MainFrameActivity::class.java.name })
        return start(shadowOf(app).nextStartedActivity)
    }

    /** The shown fragment of class [T] in [activity]. */
    inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        fragments(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.isVisible }

    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Signs in from the login screen (a failed attempt first turns push notifications off, so the
     * server's banner is shown): the banner is scrolled and accepted, and the main frame comes up.
     */
    fun signInThroughBanner(login: LoginActivity, user: String, password: String): MainFrameActivity {
        signIn(login, user, password)
        check(waitFor { shadowOf(app).peekNextStartedActivityForResult()?.intent?.component?.className == LoginBannerActivity::class.java.name })
        val request = shadowOf(app).nextStartedActivityForResult
        val banner = start<LoginBannerActivity>(request.intent)
        banner.findViewById<View>(R.id.banner_scroll_view).scrollTo(0, Int.MAX_VALUE)
        shadowOf(Looper.getMainLooper()).idle()
        banner.findViewById<View>(R.id.banner_accept_button).performClick()
        shadowOf(login).receiveResult(request.intent, shadowOf(banner).resultCode, shadowOf(banner).resultIntent)
        check(waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == MainFrameActivity::class.java.name })
        return start(shadowOf(app).nextStartedActivity)
    }

    /** The texts that [root] shows: its shown text views, in order. */
    fun texts(root: View): List<String> = if (!root.isShown) emptyList() else when (root) {
        is TextView -> listOf(root.text.toString())
        is android.view.ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** [root] and the views under it. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Waits for a dialog that shows [text] and returns it. */
    fun dialogWith(text: String): android.app.Dialog {
        check(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { text in texts(it.window!!.decorView) } == true }) { "no dialog with $text" }
        return ShadowDialog.getLatestDialog()
    }

    /** Picks the option [text] in the list dialog on screen. */
    fun choose(text: String) {
        val list = views(dialogWith(text).window!!.decorView).first { it is android.widget.ListView } as android.widget.ListView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        list.performItemClick(list.getChildAt(position), position, position.toLong())
    }

    /** Types [input] (when given) into the dialog on screen that shows [text], and presses its positive button. */
    fun confirm(text: String, input: String? = null) {
        val dialog = dialogWith(text)
        if (input != null) (views(dialog.window!!.decorView).first { it is android.widget.EditText } as TextView).text = input
        (dialog as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.performClick()
            ?: (dialog as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    }

    fun stop() = server.stop()
}
